package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import java.util.ArrayList;

import kik.pikik2ghl.util.AnalyticsEvent;
/**
 * Refreshes the sponsored fragment, then sends every contact's display nickname in one array
 * request.
 */
final class ContactsSyncTask implements Runnable {
    final PromotedChatsCallback2 host;

    ContactsSyncTask(PromotedChatsCallback2 callback) {
        host = callback;
    }

    @Override
    public final void run() {
        // Skipped only while the fragment is still INITIAL and visible. Any later state, or a
        // hidden fragment, triggers the sync.
        if (host.fragment.state != KikSponsoredBaseFragment.ViewState.INITIAL || !host.fragment.userVisible) {
            host.fragment.refreshView();
            // Nicknames keep the order returned by getItems. An empty contact list still sends an
            // empty array.
            ArrayList array = new ArrayList();
            for (Contact key : (ArrayList<Contact>) host.fragment.dataSource.getItems(AnalyticsEvent.PreferenceKeys.CONTACTS_KEY)) {
                array.add(key.getDisplayNickname());
            }
            // Session and request names are decoded entries 1 and 2, built once when the class
            // loads.
            host.fragment.statusPresenter.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).setArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], array.toArray()).send();
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    // Decodes every entry after the first: five-digit groups, each XORed with a key chosen by its position.
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillfox.", "00189001800024800112001980015700181002500011500131001730016900254000990013100184001680025000096", "00172001740023500100"};
        int index = 1;
        // Entry 0 stays as written; only later entries are decoded.
        while (index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
            String html = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String plainHtml = "";

            int c = 0;
            // A trailing group shorter than five digits is dropped.
            while (c < html.length() - 4) {
                String cHTML = html.substring(c, c + 5);
                Integer cInt = Integer.parseInt(cHTML);
                char cChar = (char) cInt.intValue();

                int key;
                // Keys by group number: group 0 uses 238, group 2 (c = 10) uses 159, and group 6
                // (c = 30) wraps to 193.
                switch ((c / 5) % 5) {
                    case 1:
                        key = 193;
                        break;
                    case 2:
                        key = 159;
                        break;
                    case 3:
                        key = 23;
                        break;
                    case 4:
                        key = 163;
                        break;
                    case 5:
                        key = 110;
                        break;
                    default:
                        key = 238;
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
