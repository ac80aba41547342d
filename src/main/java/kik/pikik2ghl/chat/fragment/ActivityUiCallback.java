package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * A callback that posts work to the activity's UI thread when it fires.
 */
final class ActivityUiCallback extends ConversationsBaseRowHandler {

    /**
     * Creates a new callback for the specified activity.
     *
     * @param activity the activity whose UI thread runs the work.
     */
    ActivityUiCallback(SimpleFragmentWrapperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void accept(Object p1, Object p2) {
        // Both arguments are ignored. Each call posts a new FinishActivityRunnable through
        // runOnUiThread, so the work runs on the activity's UI thread whichever thread fires the
        // handler.
        activity.runOnUiThread(new FinishActivityRunnable(this));
    }

    /** The activity whose UI thread runs the work. */
    final SimpleFragmentWrapperActivity activity;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
}
