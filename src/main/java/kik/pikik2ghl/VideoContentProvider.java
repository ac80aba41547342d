package kik.pikik2ghl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets a VideoView read the app's own video files: a content URI is CONTENT_URI followed by the
 * file's encoded path, and opening it gives that file, read-only.
 */
public final class VideoContentProvider extends ContentProvider {
    public static final String AUTHORITY = "kik.pikik2ghl.videocontentprovider";
    public static final String CONTENT_URI = "content://" + AUTHORITY + "/";
    /** The type of the app's video files (recorded, trimmed or shared). */
    public static final String MIME_TYPE = "video/mp4";

    /** The file that a URI built from CONTENT_URI names. */
    static File fileOf(Uri uri) {
        return new File(Uri.decode(uri.getEncodedPath().substring(1)));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return MIME_TYPE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
