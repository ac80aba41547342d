/*
 * Bridges a web card view to the app's chat screens. Each MessageSender callback turns into a
 * chat, chat-info or send-to screen, started through ChatActivityHelper against the activity of
 * the wrapped CardsWebViewFragment. Recipient lists are staged with ShareHelper.setPendingItems
 * before the screen that consumes them is started. Group sends resolve the group contact
 * asynchronously and return a Deferred handed to BrowserReloadCallback, while the failure messages
 * come from a string table rebuilt once in the static initializer.
 */
package kik.pikik2ghl.torrabex;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.cards.web.CardsWebViewFragment;
import com.fenterex.cards.web.kik.KikMessageParcelable;
import com.fenterex.cards.web.kik.MessageSender;

import java.util.List;

import app.model.Contact;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
import kik.pikik2ghl.app.cache.ShareHelper;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikCardBrowserFragment;
import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.chat.fragment.KikChatInfoFragment;
import kik.pikik2ghl.chat.fragment.SendToFragment;

public final class CardsWebBridge implements MessageSender {
    /**
     * Entry 0 is left as written. The static block replaces entries 1 and 2, which serve as
     * failure messages in openContactChat and sendToUsersWithResult.
     */
    static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Korvath.", "0014600204001740021800058001780021500224002170005800162001310017400219000550018900130", "0013000206001690019400062001680013100172001990004000165001310017300219000400016500131001620020300123001910020400174001310006200188002110018000215"};
    private static final String TorraBex_Credits = "TorraBex courtesy of Korvath";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Korvath";
    /**
     * Supplies the activity and the resolved style that is passed as the tab to the builders.
     * openChat checks its activity for null, while the other paths use it directly.
     */
    CardsWebViewFragment webFragment;

    /**
     * Does nothing when the fragment has no activity. A null jid, or no record from the contact
     * store, still starts a chat screen carrying only the title. Editability, auto-open, history
     * clearing and the tab are applied only when a contact exists.
     */
    private void openChat(String jid, String content, boolean editable) {
        if (this.webFragment.getActivity() != null) {
            Contact contact = null;
            KikChatFragment.ChatFragmentBuilder builder = new KikChatFragment.ChatFragmentBuilder().setTitle(content);
            if (jid != null) {
                contact = AppContext.getApp().getContactStore().makeRecord(jid, false);
            }
            if (contact != null) {
                builder.setContact(contact).setEditable(editable).setAutoOpen(true).setClearHistory(true).setTab(this.webFragment.getResolvedStyle());
                ChatActivityHelper.createBuilder(builder, this.webFragment.getActivity()).start();
                return;
            }
            ChatActivityHelper.createBuilder(builder, this.webFragment.getActivity()).start();
        }
    }

    @Override
    public final void sendText(String text, String title) {
        // The first argument is passed as the jid, so the text picks the chat partner and the
        // title becomes the screen title. The chat is opened editable.
        openChat(text, title, true);
    }

    @Override
    public final void cancel(String text) {
        // Opens the same kind of chat as sendText, but read-only and with no title.
        openChat(text, null, false);
    }

    @Override
    public final Deferred send(KikMessageParcelable message) {
        return ShareHelper.resolveParcelable(message, this.webFragment, this.webFragment.getResolvedStyle());
    }

    @Override
    public final void sendToUsers(List usernames, String group) {
        // The list is staged before the chat starts so the chat screen can pick it up. The
        // Deferred returned by start is discarded, so this method reports no outcome.
        ShareHelper.setPendingItems(usernames);
        ChatActivityHelper.createBuilder(new KikChatFragment.ChatFragmentBuilder().setChatId(group).setAutoOpen(true), this.webFragment.getActivity()).start();

    }

    @Override
    public final Deferred sendToUsersWithResult(List userlist, String groupName) {
        // A non-null group name takes the asynchronous path. The Deferred created here is passed
        // to BrowserReloadCallback along with the users and the fragment, and this method does not
        // complete it.
        if (groupName != null) {
            Deferred result;
            KikCardBrowserFragment fragment;
            if (this.webFragment instanceof KikCardBrowserFragment) {
                fragment = (KikCardBrowserFragment) this.webFragment;
            } else {
                fragment = null;
            }
            if (fragment != null) {
                // Only a KikCardBrowserFragment gets the loading label passed to loadUrl. For
                // other fragment types this step is skipped, and the callback receives null.
                fragment.loadUrl(fragment.getString(R.string.label_title_loading));
            }
            result = new Deferred();
            AppContext.getApp().getContactStore().fetchContact(groupName).addListener(new BrowserReloadCallback(this, result, userlist, fragment));
            return result;
        }
        int mode = this.webFragment.getResolvedStyle();
        // Without a group, a null or empty list fails at once. For example, an empty list returns
        // a failed Deferred with entry 2 as its message and starts no screen.
        if (userlist == null || userlist.size() <= 0) {
            return AsyncTasks.failed(new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
        }
        // The Deferred returned is the one from starting the send-to screen, which is told to send
        // directly.
        ShareHelper.setPendingItems(userlist);
        SendToFragment.Builder builder = new SendToFragment.Builder();
        builder.setShouldSend(true);
        builder.setTab(mode);
        return ChatActivityHelper.createBuilder(builder, this.webFragment.getActivity()).start();
    }

    public CardsWebBridge(CardsWebViewFragment fragment) {
        this.webFragment = fragment;
    }

    // Opens the chat info screen for a group, otherwise a chat with the contact.
    static Deferred openContactChat(CardsWebBridge bridge, Contact contact, List userlist, int mode) {
        Deferred result;
        // A null contact fails with entry 1 as its message, without staging items or starting any
        // screen.
        if (contact == null) {
            result = AsyncTasks.failed(new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
        } else {
            ShareHelper.setPendingItems(userlist);
            KikChatFragment.ChatFragmentBuilder builder = new KikChatFragment.ChatFragmentBuilder().setAutoOpen(true);
            // System accounts open the chat info screen with request code 1. In that case the chat
            // builder created above is not started.
            if (contact.isSystemAccount()) {
                KikChatInfoFragment.Builder infoBuilder = new KikChatInfoFragment.Builder();
                infoBuilder.withConversation(contact).withRequestCode(1);
                infoBuilder.setTab(mode);
                result = ChatActivityHelper.createBuilder(infoBuilder, bridge.webFragment.getActivity()).start();
            } else {
                builder.setContact(contact);
                builder.setTab(mode);
                result = ChatActivityHelper.createBuilder(builder, bridge.webFragment.getActivity()).start();
            }
        }
        return result;
    }

    static {
        int i;
        // Decodes each five-digit character code in place, skipping the first entry.
        for (i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = "";
            int j = 0;
            // j advances in steps of five, and the loop runs only while a full five-digit group
            // remains, so any shorter tail is dropped. For example, a 12-digit string yields two
            // characters.
            while (j < str.length() - 4) {
                int cur_bte = j;
                int cur_char = (char) Integer.parseInt(str.substring(cur_bte, cur_bte + 5));
                // The XOR key depends on the group's position modulo 5. Groups 0, 5 and 10 use
                // 209, group 1 uses 163, group 2 uses 192, group 3 uses 174 and group 4 uses 91.
                int cur_n_mod = (cur_bte / 5) % 5;
                if (cur_n_mod == 1) {
                    cur_char ^= 163;
                } else if (cur_n_mod == 2) {
                    cur_char ^= 192;
                } else if (cur_n_mod == 3) {
                    cur_char ^= 174;
                } else if (cur_n_mod == 4) {
                    cur_char ^= 91;
                } else if (cur_n_mod == 5) {
                    cur_char ^= 153;
                } else {
                    cur_char ^= 209;
                }
                // Appends one character per group, building the entry up from the empty string
                // assigned before the loop.
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] + Character.toString((char) cur_char);
                j = cur_bte + 5;
            }
        }
    }
}
