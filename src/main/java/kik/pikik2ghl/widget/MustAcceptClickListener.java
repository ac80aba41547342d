/*
 * Dialog button listener that answers any click by opening the EULA dialog through
 * EulaDialogHelper, passing on the context and dialog fragment it was built with. It does not
 * dismiss the current dialog itself.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.DialogInterface;

import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

final class MustAcceptClickListener implements DialogInterface.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    /**
     * Context and fragment are captured at construction and handed unchanged to showEulaDialog on
     * every click.
     */
    final Context context;
    final KikScopedDialogFragment fragment;

    MustAcceptClickListener(Context context, KikScopedDialogFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so every button wired to this listener shows the agreement
        // dialog.
        EulaDialogHelper.showEulaDialog(context, fragment);
    }
}
