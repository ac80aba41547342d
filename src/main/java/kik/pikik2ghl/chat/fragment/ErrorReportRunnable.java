/*
 * Shows an error to the user once it runs, so a failure caught elsewhere can be reported on the
 * thread that runs this Runnable. It holds the callback whose parent fragment owns the dialog,
 * together with the Throwable to describe.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.ErrorMessages;
import kik.pikik2ghl.util.UserNames;

final class ErrorReportRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    final ContactsLoadCallback reportHolder;
    final Throwable error;

    ErrorReportRunnable(ContactsLoadCallback cd, Throwable throwable) {
        reportHolder = cd;
        error = throwable;
    }

    @Override
    public final void run() {
        // The dialog title is a random exclamation, and the body is the message that ErrorMessages
        // builds from the stored Throwable.
        reportHolder.parentFragment.addToBlockFragment.showMessageDialog(UserNames.randomCutesyExclamation(),
                ErrorMessages.getErrorMessage(error));
    }
}
