package com.fenterex.view.adapters;

import android.view.View;
import android.widget.AdapterView;

/**
 * Where the bubbles send a tap on a message row.
 */
public final class ItemClickActions {
    private ItemClickActions() {
    }

    public interface ClickHandler {
        void onItemClick(AdapterView parent, View view, int position, long id);
    }
}
