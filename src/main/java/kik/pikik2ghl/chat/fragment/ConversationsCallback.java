/*
 * Async callback that makes the owning conversations fragment refresh its conversation list when
 * the operation fails or when it finishes with a null result. A non-null Boolean result, whether
 * true or false, leaves the list as it is.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.AbstractCallback;

final class ConversationsCallback extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfish";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lanternfish";
    final KikConversationsFragment owner;

    ConversationsCallback(KikConversationsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onFailure(Throwable error) {
        // Any failure, whatever its cause, falls back to a plain refresh.
        this.owner.refreshConversations();
    }

    @Override
    public final void onValue(Object result) {
        // Only null triggers the refresh; a non-null result of a type other than Boolean would
        // make this cast throw ClassCastException.
        if ((Boolean) result == null) {
            this.owner.refreshConversations();
        }
    }

}
