package kik.pikik2ghl;

import android.content.Context;

import com.fenterex.imageutil.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Keeps copies of content that has no file of its own (a stream from another app) in the app's
 * cache, so that it can be handled like a local file.
 */
public final class KikFileProvider {
    /** Copies the stream into a new cache file and closes it; null when the copy fails. */
    public static File copyToCache(Context context, InputStream in) {
        if (in == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), UUID.randomUUID().toString());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            StreamUtil.copy(in, out);
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        } finally {
            StreamUtil.closeQuietly(out);
            StreamUtil.closeQuietly(in);
        }
    }
}
