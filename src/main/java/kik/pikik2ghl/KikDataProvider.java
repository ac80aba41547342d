package kik.pikik2ghl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The app's own content URIs: the avatar base URIs of the contact lists (all contacts, picked
 * items, media, message senders). It holds no rows of its own.
 */
public class KikDataProvider extends ContentProvider {
    public static final String AUTHORITY = "kik.pikik2ghl.dataprovider";
    public static final Uri rootUri = Uri.parse("content://" + AUTHORITY);
    public static final Uri itemsUri = Uri.withAppendedPath(rootUri, "items");
    public static final Uri mediaUri = Uri.withAppendedPath(rootUri, "media");
    public static final Uri messagesUri = Uri.withAppendedPath(rootUri, "messages");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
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
