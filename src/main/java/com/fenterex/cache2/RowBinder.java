/*
 * Lets a ColumnIndexCursor visitor fill one ChatMessageItem: each visited row object is cast to
 * RowCursor and its fields are written into that item.
 */
package com.fenterex.cache2;

import kik.app.model.chat.ChatMessageItem;
import com.fenterex.cache2.ColumnIndexCursor.Visitor;

final class RowBinder implements Visitor {
    final SqlCacheStore table;

    final ChatMessageItem row;

    RowBinder(SqlCacheStore table, ChatMessageItem row) {

        this.table = table;

        this.row = row;
    }

    @Override // com.fenterex.cache2.ColumnIndexCursor.Visitor
    public final void onRow(Object rowCursor) {
        ((RowCursor)rowCursor).applyRow(row);
    }


}
