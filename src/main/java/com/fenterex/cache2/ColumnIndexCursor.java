/*
 * Wraps an Android Cursor so that column positions are looked up by name once and then served from
 * a map, and passes the rest of the Cursor interface through to the wrapped cursor. Some movement
 * and count calls return fixed values when the wrapped cursor is null. The static query helpers
 * run a SQLiteDatabase query and build the wrapper by reflection from a given subclass type, so
 * callers get their own typed cursor. forEachRow walks every row through a Visitor and closes the
 * cursor when it is done. The ByName getters resolve a column through the shared index map before
 * reading.
 */
package com.fenterex.cache2;

import com.common.logging.Logger2;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import kik.pikik2ghl.util.DeviceUtils;

public class ColumnIndexCursor implements Cursor {

    private final Cursor cursor;
    /**
     * Maps column name to index. It is filled from the cursor's names at construction and extended
     * by lookups that fall through to the wrapped cursor, and both index lookup methods read and
     * write it.
     */
    private HashMap columnIndexes;

    public interface Visitor {
        void onRow(Object cursor);
    }

    public ColumnIndexCursor(Cursor cursor) {
        this.cursor = cursor;
        this.columnIndexes = new HashMap();
        String[] columnNames = this.cursor.getColumnNames();
        // Later positions overwrite earlier ones, so with names id, name, id the key id maps to 2.
        for (int i = 0; i < columnNames.length; i++) {
            this.columnIndexes.put(columnNames[i], i);
        }
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        int columnIdx;
        // A name resolved by either lookup method is served from the shared map on later calls
        // from both.
        if (columnIndexes.containsKey(columnName)) {
            columnIdx = (Integer) columnIndexes.get(columnName);
        } else {
            // A name not in the map is resolved by the wrapped cursor, which may throw, and only
            // an index it actually returns is stored in the map.
            columnIdx = this.cursor.getColumnIndexOrThrow(columnName);
            columnIndexes.put(columnName, columnIdx);
        }
        return columnIdx;
    }

    /**
     * Moves to the first row and hands this wrapper to the visitor once per row. The finally block
     * closes the cursor whether the loop ends normally, the cursor is empty, or an exception
     * escapes. Outside debuggable builds a failing row is logged and the walk goes on to the next
     * row.
     */
    public final void forEachRow(Visitor consumer) {
        try {
            if (moveToFirst()) {
                do {
                    try {
                        // The visitor receives the wrapper itself, so it can call the ByName
                        // getters on the current row.
                        consumer.onRow(this);
                    } catch (Exception e) {
                        Logger2.logError(e);
                        // in debug mode a failing row is rethrown instead of skipped
                        if (DeviceUtils.isDebuggable()) {
                            throw new RuntimeException(e);
                        }
                    }
                } while (moveToNext());
            }
        } finally {
            close();
        }
    }

    @Override
    public int getColumnIndex(String columnName) {
        int columnIdx;
        if (columnIndexes.containsKey(columnName)) {
            columnIdx = (Integer) columnIndexes.get(columnName);
        } else {
            columnIdx = this.cursor.getColumnIndex(columnName);
            // A negative result means the column is absent and is not cached, so each later call
            // for that name asks the wrapped cursor again.
            if (columnIdx >= 0) {
                columnIndexes.put(columnName, columnIdx);
            }
        }
        return columnIdx;
    }

    @Override
    public void close() {
        if (this.cursor != null) {
            this.cursor.close();
        }
    }

    /**
     * Calls the public constructor of cursorWrapperType that takes a single Cursor and casts the
     * result. If the constructor is not found or fails to run, the stack trace is printed and null
     * is returned, so callers of the query helpers must handle a null result.
     */
    private static ColumnIndexCursor instantiate(Cursor cursor, Class cursorWrapperType) {
        ColumnIndexCursor columnIndexCursor = null;
        try {
            Constructor constructor = cursorWrapperType.getConstructor(new Class[]{Cursor.class});
            columnIndexCursor = (ColumnIndexCursor) constructor.newInstance(new Object[]{cursor});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        } catch (InstantiationException e3) {
            e3.printStackTrace();
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
        }
        return columnIndexCursor;
    }

    public static ColumnIndexCursor queryTable(SQLiteDatabase db, Class cursorWrapperType, String tableName) {
        // Passes null for columns, selection, grouping, having and ordering, so every column of
        // every row comes back in the order the database returns it.
        return instantiate(db.query(tableName, null, null, null, null, null, null), cursorWrapperType);
    }

    public static ColumnIndexCursor queryWithSelection(SQLiteDatabase db, Class cursorWrapperType, String tableName, String selection, String... selectionArgs) {
        // selectionArgs bind in order to the ? placeholders in selection, for example selection
        // "id = ?" with the single argument "7".
        return instantiate(db.query(tableName, null, selection, selectionArgs, null, null, null), cursorWrapperType);
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        this.cursor.copyStringToBuffer(columnIndex, buffer);
    }

    @Override
    public void deactivate() {
        this.cursor.deactivate();
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        return this.cursor.getBlob(columnIndex);
    }

    @Override
    public int getColumnCount() {
        return this.cursor.getColumnCount();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return this.cursor.getColumnName(columnIndex);
    }

    @Override
    public String[] getColumnNames() {
        return this.cursor.getColumnNames();
    }

    @Override
    public int getCount() {
        // Reports zero rows when no cursor is wrapped, consistent with isAfterLast returning true
        // and the move methods returning false in that case.
        return this.cursor == null ? 0 : this.cursor.getCount();
    }

    @Override
    public double getDouble(int columnIndex) {
        return this.cursor.getDouble(columnIndex);
    }

    @Override
    public Bundle getExtras() {
        return this.cursor.getExtras();
    }

    @Override
    public void setExtras(Bundle extras) {
        this.cursor.setExtras(extras);
    }

    @Override
    public float getFloat(int columnIndex) {
        return this.cursor.getFloat(columnIndex);
    }

    @Override
    public int getInt(int columnIndex) {
        return this.cursor.getInt(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        return this.cursor.getLong(columnIndex);
    }

    @Override
    public Uri getNotificationUri() {
        return null;
    }

    @Override
    public int getPosition() {
        return this.cursor.getPosition();
    }

    @Override
    public short getShort(int columnIndex) {
        return this.cursor.getShort(columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        return this.cursor.getString(columnIndex);
    }

    @Override
    public int getType(int columnIndex) {
        return 0;
    }

    @Override
    public boolean getWantsAllOnMoveCalls() {
        return this.cursor.getWantsAllOnMoveCalls();
    }

    @Override
    public boolean isAfterLast() {
        return this.cursor == null ? true : this.cursor.isAfterLast();
    }

    @Override
    public boolean isBeforeFirst() {
        return this.cursor.isBeforeFirst();
    }

    @Override
    public boolean isClosed() {
        return this.cursor.isClosed();
    }

    @Override
    public boolean isFirst() {
        return this.cursor == null ? false : this.cursor.isFirst();
    }

    @Override
    public boolean isLast() {
        return this.cursor.isLast();
    }

    @Override
    public boolean isNull(int columnIndex) {
        return this.cursor.isNull(columnIndex);
    }

    @Override
    public boolean move(int offset) {
        return this.cursor == null ? false : this.cursor.move(offset);
    }

    @Override
    public boolean moveToFirst() {
        return this.cursor == null ? false : this.cursor.moveToFirst();
    }

    @Override
    public boolean moveToLast() {
        return this.cursor == null ? false : this.cursor.moveToLast();
    }

    @Override
    public boolean moveToNext() {
        return this.cursor == null ? false : this.cursor.moveToNext();
    }

    @Override
    public boolean moveToPosition(int position) {
        return this.cursor == null ? false : this.cursor.moveToPosition(position);
    }

    @Override
    public boolean moveToPrevious() {
        return this.cursor == null ? false : this.cursor.moveToPrevious();
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        this.cursor.registerContentObserver(observer);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        this.cursor.registerDataSetObserver(observer);
    }

    @Override
    public boolean requery() {
        return this.cursor.requery();
    }

    @Override
    public Bundle respond(Bundle extras) {
        return this.cursor.respond(extras);
    }

    @Override
    public void setNotificationUri(ContentResolver cr, Uri uri) {
        this.cursor.setNotificationUri(cr, uri);
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        this.cursor.unregisterContentObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.cursor.unregisterDataSetObserver(observer);
    }

    public final long getLongByName(String key) {
        // The index comes from getColumnIndex, so a name that has been looked up before costs one
        // map lookup. A missing name yields -1, which is passed unchanged to the wrapped cursor.
        return this.cursor.getLong(getColumnIndex(key));
    }

    public final int getIntByName(String key) {
        return this.cursor.getInt(getColumnIndex(key));
    }

    public final String getStringByName(String key) {
        return this.cursor.getString(getColumnIndex(key));
    }

    public final boolean getBooleanByName(String key) {
        // Only a stored value of exactly 1 reads as true, while 0, 2 or -1 all read as false.
        return this.cursor.getInt(getColumnIndex(key)) == 1;
    }

    public final byte[] getBlobByName(String key) {
        return this.cursor.getBlob(getColumnIndex(key));
    }
}
