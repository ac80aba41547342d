package kik.core.events;

import android.util.Log;

/** Reports an event: its tag and text go to the platform log. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String tag, String event) {
        Log.i(tag, event);
    }
}
