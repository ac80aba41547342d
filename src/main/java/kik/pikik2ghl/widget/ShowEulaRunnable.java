/*
 * Holds a context and a dialog fragment and, when run, shows the EULA dialog through
 * EulaDialogHelper, so that showing it can be posted to a handler or view queue.
 */
package kik.pikik2ghl.widget;

import android.content.Context;

import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

final class ShowEulaRunnable implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";

    final Context context;
    final KikScopedDialogFragment fragment;

    ShowEulaRunnable(final Context context, final KikScopedDialogFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The context and fragment are the ones captured when the runnable was built, so they must
        // still be usable when it finally runs.
        EulaDialogHelper.showEulaDialog(this.context, this.fragment);
    }
}
