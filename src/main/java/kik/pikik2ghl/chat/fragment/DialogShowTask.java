/*
 * Shows a simple titled message dialog when run, using the title and message captured at
 * construction. It builds the dialog from the activity's resources, adds an OK button whose
 * listener holds this task, and passes the dialog to the owning scoped fragment to display.
 */
package kik.pikik2ghl.chat.fragment;

import android.app.Activity;

import kik.pikik2ghl.R;

final class DialogShowTask implements Runnable {

    /**
     * Title, message, activity and host fragment are all fixed at construction, so every run of
     * the same task shows identical text.
     */
    final String title;
    final String message;
    final Activity activity;
    final KikScopedDialogFragment dialogFragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvex";

    @Override
    public final void run() {
        // The builder takes the activity's resources, so the activity must still be alive when
        // this runs.
        final KikDialogFragment.Builder builder = new KikDialogFragment.Builder(this.activity.getResources());
        builder.setMessage(this.message).setTitle(this.title);
        final KikDialogFragment fragment = builder.fragment;
        // The OK button's listener receives this task, giving it access to the host fragment and
        // activity stored here.
        fragment.setPositiveButton(R.string.ok, new DismissDialogListener(this));
        this.dialogFragment.showDialog(fragment);
    }
    
    DialogShowTask(final KikScopedDialogFragment dialogFragment, final Activity activity, final String title, final String message) {
        this.dialogFragment = dialogFragment;
        this.activity = activity;
        this.title = title;
        this.message = message;
    }
}
