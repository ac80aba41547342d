package kik.pikik2ghl;

import android.database.AbstractCursor;
import android.database.Cursor;

/**
 * One cursor over several: the rows of all of them, merged by one column, largest value first
 * (the sources must each be sorted that way already). The columns are those of the first cursor;
 * a row whose source lacks one reads it as null. A null source is skipped.
 */
public final class ListAdapter2 extends AbstractCursor {
    private final Cursor[] cursors;
    private final int[] sortColumns;
    private final ForwardingDataObserver observer = new ForwardingDataObserver(this);
    /** Per row of this cursor, the source cursor and its row. */
    private int[] rowCursor;
    private int[] rowPosition;
    private Cursor current;

    public ListAdapter2(Cursor[] cursors, String sortColumn) {
        this.cursors = cursors;
        this.sortColumns = new int[cursors.length];
        for (int i = 0; i < cursors.length; i++) {
            if (cursors[i] != null) {
                cursors[i].registerDataSetObserver(observer);
                sortColumns[i] = cursors[i].getColumnIndexOrThrow(sortColumn);
            }
        }
        merge();
    }

    private void merge() {
        int count = 0;
        for (Cursor cursor : cursors) {
            if (cursor != null && !cursor.isClosed()) {
                count += cursor.getCount();
            }
        }
        rowCursor = new int[count];
        rowPosition = new int[count];
        int[] next = new int[cursors.length];
        for (int row = 0; row < count; row++) {
            int best = -1;
            long bestValue = 0;
            for (int i = 0; i < cursors.length; i++) {
                Cursor cursor = cursors[i];
                if (cursor == null || cursor.isClosed() || next[i] >= cursor.getCount()) {
                    continue;
                }
                cursor.moveToPosition(next[i]);
                long value = cursor.getLong(sortColumns[i]);
                if (best < 0 || value > bestValue) {
                    best = i;
                    bestValue = value;
                }
            }
            rowCursor[row] = best;
            rowPosition[row] = next[best]++;
        }
        current = null;
    }

    static void sourceChanged(ListAdapter2 adapter) {
        adapter.merge();
        adapter.mPos = -1;
    }

    static void sourceInvalidated(ListAdapter2 adapter) {
        adapter.mPos = -1;
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        current = cursors[rowCursor[newPosition]];
        return current.moveToPosition(rowPosition[newPosition]);
    }

    @Override
    public int getCount() {
        return rowCursor.length;
    }

    @Override
    public String[] getColumnNames() {
        for (Cursor cursor : cursors) {
            if (cursor != null) {
                return cursor.getColumnNames();
            }
        }
        return new String[0];
    }

    /** The current row's source cursor has the column under its own index; -1 when it lacks it. */
    private int sourceColumn(int column) {
        return current.getColumnIndex(getColumnNames()[column]);
    }

    @Override
    public String getString(int column) {
        int source = sourceColumn(column);
        return source < 0 ? null : current.getString(source);
    }

    @Override
    public short getShort(int column) {
        int source = sourceColumn(column);
        return source < 0 ? 0 : current.getShort(source);
    }

    @Override
    public int getInt(int column) {
        int source = sourceColumn(column);
        return source < 0 ? 0 : current.getInt(source);
    }

    @Override
    public long getLong(int column) {
        int source = sourceColumn(column);
        return source < 0 ? 0 : current.getLong(source);
    }

    @Override
    public float getFloat(int column) {
        int source = sourceColumn(column);
        return source < 0 ? 0 : current.getFloat(source);
    }

    @Override
    public double getDouble(int column) {
        int source = sourceColumn(column);
        return source < 0 ? 0 : current.getDouble(source);
    }

    @Override
    public byte[] getBlob(int column) {
        int source = sourceColumn(column);
        return source < 0 ? null : current.getBlob(source);
    }

    @Override
    public int getType(int column) {
        int source = sourceColumn(column);
        return source < 0 ? Cursor.FIELD_TYPE_NULL : current.getType(source);
    }

    @Override
    public boolean isNull(int column) {
        int source = sourceColumn(column);
        return source < 0 || current.isNull(source);
    }

    @Override
    public void close() {
        for (Cursor cursor : cursors) {
            if (cursor != null) {
                cursor.unregisterDataSetObserver(observer);
                cursor.close();
            }
        }
        super.close();
    }
}
