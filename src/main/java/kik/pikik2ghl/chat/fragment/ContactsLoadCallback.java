/*
 * Callback for an asynchronous request started from an AddToBlockConfirmListener. On either a
 * value or an error, it first calls showDialog(null) on the add-to-block fragment and then posts a
 * runnable to that fragment's contacts list. The follow-up work therefore runs later on the list
 * view's UI thread, not inside the callback.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.RequestCallback;

final class ContactsLoadCallback extends RequestCallback {

    final AddToBlockConfirmListener parentFragment;

    ContactsLoadCallback(AddToBlockConfirmListener fragment) {
        this.parentFragment = fragment;
    }
    @Override
    public final void onValue(Object value) {
        // The result value is ignored; DeferredRefreshRunnable receives only this callback.
        this.parentFragment.addToBlockFragment.showDialog(null);
        this.parentFragment.addToBlockFragment.contactsList.post(new DeferredRefreshRunnable(this));
    }

    @Override
    public final void onError(Throwable error) {
        this.parentFragment.addToBlockFragment.showDialog(null);
        // The error is handed to the posted runnable rather than handled here.
        this.parentFragment.addToBlockFragment.contactsList.post(new ErrorReportRunnable(this, error));
    }
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
