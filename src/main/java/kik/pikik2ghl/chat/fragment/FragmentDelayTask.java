package kik.pikik2ghl.chat.fragment;

import java.util.TimerTask;

/**
 * Fires 1.5 s after the last hashtag edit and hands the check to the UI thread.
 */
final class FragmentDelayTask extends TimerTask {
    final GroupHashtagTextWatcher fragment;

    FragmentDelayTask(GroupHashtagTextWatcher watcher) {
        this.fragment = watcher;
    }

    @Override
    public final void run() {
        this.fragment.startGroupFragment.runOnUiThreadIfAttached(new StartGroupRunnable(this));
    }
}
