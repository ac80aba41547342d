/*
 * Handles the outcome of a group-members request for its list fragment. Both paths first dismiss
 * the fragment's dialog by passing null to showDialog. A failure shows the fragment's error title
 * and message, but only for a PayloadException. A success posts an InfoRefreshTask to the root
 * view and resolves the returned value to a Contact through the contact store. For a system
 * account, it also sends an analytics event carrying the entry count. Event and field names come
 * from a string table decoded once at class load.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import com.fenterex.async.RequestCallback;

import kik.app.model.Entry;
import app.error.PayloadException;
import app.config.xml2.TokenHandler;

final class GroupMembersLoadCallback extends RequestCallback {
    final KikGroupMembersListFragment membersFragment;

    GroupMembersLoadCallback(KikGroupMembersListFragment fragment) {
        membersFragment = fragment;
    }

    @Override
    public final void onFailure(Throwable e) {
        // Dismissal happens before the type check, so any other exception type closes the dialog
        // without showing a message.
        membersFragment.showDialog(null);
        if (e instanceof PayloadException) {
            membersFragment.showMessageDialog(membersFragment.errorTitle, membersFragment.errorMessage);
        }
    }

    @Override
    public final void onValue(Object value) {
        TokenHandler tokenHandler = (TokenHandler) value;
        membersFragment.showDialog(null);
        // Posting to rootView defers the refresh to the view's message queue, so it runs after
        // this callback returns rather than inline.
        membersFragment.rootView.post(new InfoRefreshTask(this));

        Contact cacheKey = membersFragment.contactStore.makeRecord(tokenHandler.getValue(), false);
        // The lookup can return null for an unknown contact. A system-account Contact must also
        // be an Entry for the cast below to succeed.
        if (cacheKey != null && cacheKey.isSystemAccount()) {
            // Entry 1 of the table names the event and entry 2 the field that carries
            // getEntryCount.
            membersFragment.sessionManager.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])
                    .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], ((Entry) cacheKey).getEntryCount()).send();
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    // Decodes every entry after the first: five-digit groups, each XORed with a key chosen by its position.
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillfox.", "0004600132000920012300085000790017600067001250008600000001480008400118", "0004600132000920012300085000790016300094001030008500027"};
        // Entry 0 is skipped and keeps its literal text.
        int index = 1;
        while (index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
            String html = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String plainHtml = "";

            int c = 0;
            // Any trailing partial group is ignored. The second entry is 55 digits long and so
            // yields eleven characters.
            while (c < html.length() - 4) {
                String cHTML = html.substring(c, c + 5);
                Integer cInt = Integer.parseInt(cHTML);
                char cChar = (char) cInt.intValue();

                int key;
                // The key depends on (c / 5) % 5. For group 7 (c = 35) the remainder is 2, so the
                // case 2 key is used. The key values differ from those of the table in
                // ContactsSyncTask.
                switch ((c / 5) % 5) {
                    case 1:
                        key = 224;
                        break;
                    case 2:
                        key = 49;
                        break;
                    case 3:
                        key = 18;
                        break;
                    case 4:
                        key = 59;
                        break;
                    case 5:
                        key = 102;
                        break;
                    default:
                        key = 111;
                        break;
                }

                cChar = (char) (cChar ^ key);
                plainHtml += Character.toString(cChar);
                c += 5; // next five-digit group
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = plainHtml;
            index++; // string completed, increment by 1
        }
    }
}
