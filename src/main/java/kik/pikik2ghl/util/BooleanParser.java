package kik.pikik2ghl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reading the flags, numbers and pictures of gallery media.
 */
public final class BooleanParser {
    private BooleanParser() {
    }

    /**
     * "1" or "true" (any case) is true; anything else, null included, is false.
     */
    public static boolean parse(String value) {
        return value != null && (value.equals("1") || value.equalsIgnoreCase("true"));
    }

    /**
     * 0 for a null or unparsable number.
     */
    public static long parseValue(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * One of the retriever's METADATA_KEY_ values as an int; 0 when absent or not a number.
     */
    public static int readIntMetadata(MediaMetadataRetriever retriever, int key) {
        return (int) readLongMetadata(retriever, key);
    }

    public static long readLongMetadata(MediaMetadataRetriever retriever, int key) {
        return parseValue(retriever.extractMetadata(key));
    }

    /**
     * Whether the file's extension names a video type.
     */
    public static boolean isVideoFile(String path) {
        if (path == null) {
            return false;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null && type.startsWith("video/");
    }

    /**
     * Decodes a picture given as a file path or a content/file URI; a video file gives its first
     * frame (the share and camera attachments' previews). Null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String location) {
        if (location == null) {
            return null;
        }
        Uri uri = Uri.parse(location);
        if (uri.getScheme() == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(location);
                Bitmap frame = retriever.getFrameAtTime(0L);
                if (frame != null) {
                    return frame;
                }
            } catch (RuntimeException notAVideo) {
                // a picture: decoded below
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
            return BitmapFactory.decodeFile(location);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
