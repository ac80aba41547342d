/*
 * Refreshes the chat info fragment's view when a changed id matches its contact, either by the
 * contact's own jid or, for a system account, by one of its items. A contact that is not a system
 * account also needs a non-empty name; for example, a jid match on a contact whose name is empty
 * causes no refresh.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;

import com.fenterex.async.ConversationsBaseRowHandler;

import kik.pikik2ghl.util.UserNames;

final class ProfileChangeListener extends ConversationsBaseRowHandler {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Renwick";
    private static final String TorraBex_Credits = "TorraBex courtesy of Renwick";
    final KikChatInfoFragment fragment;

    ProfileChangeListener(KikChatInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // A null id skips the jid check but can still reach the items check for a system account.
        String str = (String) obj2;
        if (((str != null && fragment.contact.getJidString()
                .equals(str)) || (fragment.contact
                .isSystemAccount() && ((Entry) fragment.contact).getItems()
                .contains(str))) && (fragment.contact.isSystemAccount() ||
                !UserNames.isNullOrEmpty(fragment.contact.getName()))) {
            fragment.refreshView();
        }
    }
}
