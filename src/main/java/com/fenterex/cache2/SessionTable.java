package com.fenterex.cache2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Hashtable;
import java.util.List;

import app.model.SessionInfo;

/**
 * The sessions table of the main database: rows written by RecordCursor, read back by
 * KeyIndexBuilder into a table keyed by label. Every method locks on the helper, as the other
 * tables do.
 */
final class SessionTable {
    private final SQLiteOpenHelper helper;

    SessionTable(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    final Hashtable getAll() {
        Hashtable sessions = new Hashtable();
        synchronized (helper) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ColumnIndexCursor.queryTable(db, RecordCursor.class, ImageCacheManager.sessionTableName())
                    .forEachRow(new KeyIndexBuilder(this, sessions));
        }
        return sessions;
    }

    final boolean contains(String label) {
        return label != null && getAll().containsKey(label);
    }

    final boolean insert(SessionInfo session) {
        synchronized (helper) {
            return helper.getWritableDatabase().insert(ImageCacheManager.sessionTableName(), null,
                    RecordCursor.toContentValues(session)) != -1;
        }
    }

    final boolean insertAll(List sessions) {
        synchronized (helper) {
            SQLiteDatabase db = helper.getWritableDatabase();
            boolean stored = true;
            db.beginTransaction();
            try {
                for (Object session : sessions) {
                    stored &= db.insert(ImageCacheManager.sessionTableName(), null,
                            RecordCursor.toContentValues((SessionInfo) session)) != -1;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return stored;
        }
    }
}
