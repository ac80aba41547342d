package kik.pikik2ghl.util;

import android.widget.ListView;

/**
 * Posted by ListViewScroller: selects the position, then turns transcript mode back on (normal),
 * so new rows again scroll the list to its bottom.
 */
final class TranscriptModeRunnable implements Runnable {
    private final ListView view;
    private final int position;

    TranscriptModeRunnable(ListView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        view.setSelection(position);
        view.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }
}
