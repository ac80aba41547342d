/*
 * Links a dialog's cancel to a Deferred. When the dialog is cancelled, the stored Deferred is
 * cancelled as well, so the pending result tied to the dialog is dropped along with it.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

import com.fenterex.async.Deferred;

final class DialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinbrook";

    final ChatLinkClickHandler clickHandler;
    /**
     * The Deferred to cancel. It is set once by the constructor.
     */
    final Deferred dialog;

    DialogCancelListener(ChatLinkClickHandler handler, Deferred dialog)
    {
        clickHandler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        // Android calls onCancel only when a dialog is cancelled, not on every dismiss, so a
        // dismiss that is not a cancel leaves the Deferred untouched.
        dialog.cancel();
    }
}
