package kik.pikik2ghl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.model.Contact;
import com.fenterex.cache2.ImageCacheManager;
import kik.app.crypto.KeyEncoder;

/**
 * The app's own content URIs: the avatar base URIs of the contact lists (all contacts, picked
 * items, media, message senders). It holds no rows of its own: a query answers from the string
 * store's contacts table, narrowed to the roster's list for the URI.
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
        return new RosterCursor(uri, selection, selectionArgs);
    }

    /** The list a URI names: the first path segment of the base URIs below rootUri, else "". */
    private static String listOf(Uri uri) {
        String list = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        for (Uri base : new Uri[] { itemsUri, mediaUri, messagesUri }) {
            if (list.equals(base.getLastPathSegment())) return list;
        }
        return "";
    }

    /**
     * The search text of a URI: its last path segment after the list's own base, or "" for none
     * (a path that ends in "/": the group pickers put their members' names before the search).
     */
    static String searchText(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int base = listOf(uri).length() > 0 ? 1 : 0;
        return segments.size() > base && !uri.getPath().endsWith("/") ? segments.get(segments.size() - 1) : "";
    }

    /** The roster records a URI lists: the private (blocked) ones under messagesUri, the listed contacts under the others. */
    static Set<String> listedJids(Uri uri) {
        KeyEncoder roster = AppContext.getApp().getContactStore();
        List records = listOf(uri).equals(messagesUri.getLastPathSegment()) ? roster.listAll() : roster.getItems();
        Set<String> jids = new HashSet<String>();
        for (Object record : records) {
            jids.add(((Contact) record).getJidString());
        }
        return jids;
    }

    /**
     * The contacts table's rows (the string store's own query with the caller's selection) that
     * belong to the URI's roster list and hold its search text. A requery reads both again, so a
     * list follows a block or an unblock.
     */
    static final class RosterCursor extends AbstractCursor {
        private final Uri uri;
        private final String selection;
        private final String[] selectionArgs;
        private String[] columns = new String[0];
        private final List<Object[]> rows = new ArrayList<Object[]>();

        RosterCursor(Uri uri, String selection, String[] selectionArgs) {
            this.uri = uri;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            load();
        }

        private void load() {
            rows.clear();
            ImageCacheManager store = (ImageCacheManager) AppContext.getApp().getStringStorage();
            String search = searchText(uri).toLowerCase(Locale.US);
            // The store's query takes a condition; a caller's null selection means every row, and so
            // does a bare name (the contact pickers name their sections' filters; the URI's list and
            // search text narrow the rows below).
            boolean condition = selection != null && !selection.matches("\\w+");
            Cursor table = store.rawQueryContacts(condition ? selection : "1", selectionArgs);
            Set<String> listed = listedJids(uri);
            try {
                columns = table.getColumnNames();
                while (table.moveToNext()) {
                    Object[] row = new Object[columns.length];
                    boolean inList = false;
                    boolean found = search.length() == 0;
                    for (int c = 0; c < columns.length; c++) {
                        int type = table.getType(c);
                        row[c] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) Long.valueOf(table.getLong(c))
                                : type == Cursor.FIELD_TYPE_FLOAT ? (Object) Double.valueOf(table.getDouble(c))
                                : type == Cursor.FIELD_TYPE_BLOB ? (Object) table.getBlob(c)
                                : table.getString(c);
                        inList |= row[c] instanceof String && listed.contains(row[c]);
                        found |= row[c] instanceof String && ((String) row[c]).toLowerCase(Locale.US).contains(search);
                    }
                    if (inList && found) {
                        rows.add(row);
                    }
                }
            } finally {
                table.close();
            }
        }
        @Override
        public boolean requery() {
            load();
            return super.requery();
        }

        private Object value(int column) {
            return rows.get(getPosition())[column];
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public String[] getColumnNames() {
            return columns;
        }

        @Override
        public String getString(int column) {
            Object value = value(column);
            return value == null ? null : value.toString();
        }

        @Override
        public short getShort(int column) {
            return (short) getLong(column);
        }

        @Override
        public int getInt(int column) {
            return (int) getLong(column);
        }

        @Override
        public long getLong(int column) {
            Object value = value(column);
            return value instanceof Number ? ((Number) value).longValue() : value == null ? 0L : Long.parseLong(value.toString());
        }

        @Override
        public float getFloat(int column) {
            return (float) getDouble(column);
        }

        @Override
        public double getDouble(int column) {
            Object value = value(column);
            return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0d : Double.parseDouble(value.toString());
        }

        @Override
        public byte[] getBlob(int column) {
            return (byte[]) value(column);
        }

        @Override
        public boolean isNull(int column) {
            return value(column) == null;
        }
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
