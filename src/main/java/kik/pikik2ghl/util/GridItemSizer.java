package kik.pikik2ghl.util;

import android.content.Context;

import com.fenterex.cache.ImageLoader;

/**
 * Sizes a grid of member cells to the screen width: how many cells fit in a row, and the
 * horizontal padding that spreads the leftover width over the row's ends and the cells' sides.
 */
public abstract class GridItemSizer {
    /** The width of one member cell, picture and name, in dp. */
    private static final int CELL_WIDTH_DP = 80;

    protected final Context context;
    protected final ImageLoader dataStore;

    protected GridItemSizer(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.dataStore = imageLoader;
    }

    private int cellWidth() {
        return Math.round(CELL_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * At least one.
     */
    protected final int getColumnCount() {
        return Math.max(1, context.getResources().getDisplayMetrics().widthPixels / cellWidth());
    }

    /**
     * The row pads both ends and every cell pads both sides by this much, so a row is
     * (2 * columns + 2) spacings plus the cells.
     */
    protected final int getSpacing(int columns) {
        int left = context.getResources().getDisplayMetrics().widthPixels - columns * cellWidth();
        return Math.max(0, left / (2 * columns + 2));
    }
}
