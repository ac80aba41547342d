/*
 * Runs a contact-picking screen, built on a contacts list base, that either opens a chat with the
 * chosen contact or, in share mode, hands the chosen id back to its caller as a result. Mode flags
 * read from the fragment's arguments in onCreate drive the many small overrides that switch the
 * empty state, refreshing, section headers and titles. Contact taps, query results and add-contact
 * results all lead to openOrPick, which opens the chat or stores a result bundle and finishes.
 * onCreateView starts a tracking session whose message item, timestamp and id are handed to the
 * tracker in onDestroy.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.chat.ChatMessageItem;

import kik.app.model.Entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenterex.sdkutils.CallbackFactory;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
import kik.pikik2ghl.metrics.tracking.ComposeTracker;
import app.model.Article;
import app.model.Contact;
public class KikComposeFragment extends KikDefaultContactsListFragment {
    /**
     * Key table filled by the static block at the end of the class; entry 0 stays as written, and
     * entries 1 to 3 serve as bundle and intent keys below.
     */
    private static final String[] TorraBex_Encrypted_Strings;
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    private View rootView;
    private long timestamp;
    private String sessionId;
    private boolean shareMode = false;
    private boolean isOpenChat = false;
    private boolean isPaused = false;
    private ChatMessageItem chatMessageItem;
    /**
     * Filled from getArguments in onCreate; its tab is forwarded to the add-contact screen in
     * logContactsImpression.
     */
    private final Args composeArgs = new Args();

    public KikComposeFragment() {
    }

    @Override
    protected final boolean canShowEmptyState() {
        // Empty state, refreshing and section headers share this rule: true only when neither
        // share mode nor open-chat mode is set.
        return !this.shareMode && !this.isOpenChat;
    }

    @Override
    protected final boolean isLoadingMore() {
        return true;
    }

    @Override
    protected final boolean isRefreshing() {
        return !this.shareMode && !this.isOpenChat;
    }

    @Override
    protected final void startChatWith(Contact contact) {
        // Resolves the contact through the contact store by its jid; the listener is bound to this
        // fragment's current view by CallbackFactory.forView, and the error callback holds this
        // fragment.
        AppContext.getApp().getContactStore()
                .resolveFrom(contact.getJid())
                .addListener(CallbackFactory.forView(this.getView(), new ComposeErrorCallback(this)));
    }

    @Override
    protected final void onQueryResults(String query, String something) {
        // The query text itself is used as the jid to open or pick; the second argument is
        // ignored.
        this.openOrPick(query);
    }

    @Override
    protected final boolean canAddContacts() {
        return false;
    }

    @Override
    protected final boolean isAddingMembers() {
        return this.shareMode;
    }

    @Override
    protected final int getTitleResId() {
        return this.shareMode ? R.string.title_share_with : R.string.title_chat_with;
    }

    @Override
    protected final boolean isGroupMode() {
        return false;
    }

    @Override
    protected final String getContextTitle() {
        // The delete-contact title applies only outside share mode; in share mode no context title
        // is given.
        return !this.shareMode ? this.getString(R.string.title_delete_contact) : null;
    }

    @Override
    protected final boolean isSectionHeaderEnabled() {
        return !this.shareMode && !this.isOpenChat;
    }

    @Override
    protected final String getSearchHint() {
        return null;
    }

    @Override
    protected final String getHintText() {
        return this.getString(R.string.format_no_contacts_found_click_to_add_contacts);
    }

    @Override
    protected final void openConversation(Article otherArticle) {
        Entry someFilter = (Entry) AppContext.getApp().getContactStore().makeRecord(otherArticle.getUrl(),
                false);
        // With no record for the article's url, or a record in exclude mode, the hashtag chat info
        // screen is built from the article; otherwise the chat info screen is keyed by the url as
        // a jid. Both get a delegate holding this fragment.
        if (someFilter == null || someFilter.isExcludeMode()) {
            this.showFragment(new KikHashtagChatInfoFragment.Builder().withGroup(otherArticle))
                    .addListener(new ComposeFragmentDelegate(this));
        } else {
            this.showFragment(new KikChatInfoFragment.Builder().withJid(otherArticle.getUrl()))
                    .addListener(new ComposeFragmentDelegate(this));
        }
        // Runs after either branch, so the query is cleared whichever screen was pushed.
        this.clearQueryText();
    }

    @Override
    protected final void onContactChosen(Contact newContact) {
        if (newContact != null) {
            // Only a contact that is not private and is highlighted goes straight to openOrPick;
            // any other contact first gets a chat info screen, created with mode 2 in share mode
            // and 1 otherwise.
            if (!newContact.isPrivate() && newContact.isHighlighted()) {
                this.openOrPick(newContact.getJidString());
            } else {
                this.createChatInfoFragment(newContact, this.shareMode ? 2 : 1)
                        .addListener(new ComposeFragmentStarter(this));
            }
        }
    }

    @Override
    protected final void readArguments(Bundle bundle) {
        // Without a bundle the list mode keeps its current value; with one, a missing key reads as
        // false.
        if (bundle != null)
            this.composeListMode = bundle.getBoolean(TorraBex_Encrypted_Strings[2], false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1559 with RESULT_OK and an extra under key 3 counts as an add result;
        // any other case, such as a cancelled add screen, restores the query and focus instead.
        if (requestCode == 1559 && resultCode == Activity.RESULT_OK
                && data.hasExtra(TorraBex_Encrypted_Strings[3]))
            this.handleAddResult(data.getBundleExtra(TorraBex_Encrypted_Strings[3]));
        else
            this.restoreQueryAndFocus();
    }

    final void handleAddResult(Bundle bundle) {
        // A null bundle is ignored; otherwise the string under key 1 is opened or picked like a
        // typed query.
        if (bundle != null)
            this.openOrPick(bundle.getString(TorraBex_Encrypted_Strings[1]));
    }

    /** In share mode the user picked goes back to send-to, which opens his chat with what it shares; else his chat opens. */
    private void openOrPick(String jid) {
        if (!this.shareMode) {
            this.openChat(jid);
            return;
        }
        // The jid goes under TaskLifecycleCallback.PICKED; the data is set before finishWithResult
        // so the result exists when the fragment finishes.
        Bundle picked = new Bundle();
        picked.putString(TaskLifecycleCallback.PICKED, jid);
        this.setResultData(picked);
        this.finishWithResult();
    }

    @Override
    protected final void logContactsImpression() {
        // The parent's impression logging runs first; then an add-contact screen opens with the
        // current query as its username and the tab from composeArgs.
        super.logContactsImpression();
        KikAddContactFragment.ArgsBuilder argsBuilder;
        // Share mode opens that screen in mode 2 with a lifecycle listener; otherwise it is
        // invite-only, the query and focus are restored before it opens, and a create handler
        // listens.
        if (this.shareMode) {
            argsBuilder = new KikAddContactFragment.ArgsBuilder();
            argsBuilder.setMode(2).setUsername(this.getCurrentQuery())
                    .setTab(this.composeArgs.getTab());
            this.showFragment(argsBuilder).addListener(new ComposeFragmentLifecycle(this));
        } else {
            argsBuilder = new KikAddContactFragment.ArgsBuilder();
            argsBuilder.setUsername(this.getCurrentQuery()).setTab(this.composeArgs.getTab());
            argsBuilder.setInviteOnly();
            this.restoreQueryAndFocus();
            this.showFragment(argsBuilder).addListener(new ComposeFragmentCreateHandler(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The session is logged and ended only in open-chat mode, and only when back was not
        // pressed. isPaused is set nowhere but isLoaded, so leaving through back skips both
        // tracker calls.
        if (this.isOpenChat && !this.isPaused) {
            ComposeTracker.logSession(this.chatMessageItem, this.timestamp);
            ComposeTracker.endSession(this.sessionId);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The bundle must be attached before either flag is read; read earlier, both flags would
        // come back false from an empty wrapper.
        this.composeArgs.setBundle(this.getArguments());
        this.shareMode = this.composeArgs.getBooleanArg(Args.TorraBex_Encrypted_Strings[1]);
        this.isOpenChat = this.composeArgs.getBooleanArg(Args.TorraBex_Encrypted_Strings[1]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = view;
        this.readArguments(this.getArguments());
        // Session state is created anew each time the view is built, so a rebuilt view replaces
        // the earlier item, timestamp and id, and onDestroy reports only the latest.
        this.chatMessageItem = ComposeTracker.createMessageItem();
        this.timestamp = ComposeTracker.currentTimestamp();
        this.sessionId = ComposeTracker.newSessionId();
        return view;
    }

    @Override
    public final boolean isLoaded() {
        // Sets the flag on every call, whatever the parent returns; nothing in this class clears
        // it again.
        this.isPaused = true;
        return super.isLoaded();
    }

    /**
     * Argument wrapper for this fragment; withShareMode writes its flag under this class's own key
     * 1, which getBooleanArg reads back.
     */
    public static final class Args extends KikContactsListFragment.FragmentArgs {
        private static final String[] TorraBex_Encrypted_Strings;
        private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

        public final Args withShareMode() {
            this.putBoolean(TorraBex_Encrypted_Strings[1], true);
            return this;
        }

        /** A flag of these arguments; a missing one reads as false. */
        final boolean getBooleanArg(String key) {
            // Boolean.TRUE.equals turns a null result for a missing key into false instead of
            // failing on unboxing.
            return Boolean.TRUE.equals(this.getBoolean2(key));
        }

        // Decodes every entry after the first: five-digit char codes XORed with a key chosen by position.
        static {
            // Only the second entry is decoded; the first is kept as it stands.
            String[] torraBexEncryptedStringsArray = new String[]{"Only skids can't get plaintext. Credits to Corvane.", "00012001680020700206002340002300190"};
            StringBuilder decryptedEntryStringBuilder;
            for (int index = 1; index < torraBexEncryptedStringsArray.length; ++index) {
                String encryptedEntryString = torraBexEncryptedStringsArray[index];
                decryptedEntryStringBuilder = new StringBuilder();
                int i = 0;
                // The loop runs only while a full five-digit group remains; for a 12-digit entry,
                // i takes 0 and 5, giving two characters, and the last two digits are dropped.
                while (i < encryptedEntryString.length() - 4) {
                    char character = (char) Integer.parseInt(encryptedEntryString.substring(i, i + 5));
                    int key;
                    // The group number i / 5, taken modulo 5, picks the key, so group 0 uses the
                    // default key, groups 1 to 4 the cases, and group 5 the default again,
                    // repeating every five characters.
                    switch ((i / 5) % 5) {
                        case 1: {
                            key = 219;
                            break;
                        }
                        case 2: {
                            key = 156;
                            break;
                        }
                        case 3: {
                            key = 166;
                            break;
                        }
                        case 4: {
                            key = 139;
                            break;
                        }
                        case 5: {
                            key = 13;
                            break;
                        }
                        default: {
                            key = 101;
                            break;
                        }
                    }
                    // The XOR result is cast back to char before appending, so the decoded text
                    // has exactly one character per group.
                    decryptedEntryStringBuilder.append(Character.toString((char) (character ^ key)));
                    i += 5;
                }
                torraBexEncryptedStringsArray[index] = decryptedEntryStringBuilder.toString();
            }
            // The field is assigned only after every entry is decoded, so code reading it never
            // sees a half-decoded table.
            TorraBex_Encrypted_Strings = torraBexEncryptedStringsArray;
        }
    }

    // Decodes every entry after the first: five-digit char codes XORed with a key chosen by position.
    static {
        // Entries 1 to 3 are decoded with this block's own keys, which differ from those in Args,
        // so each class decodes its table independently.
        String[] torraBexEncryptedStringsArray = new String[]{"Only skids can't get plaintext. Credits to Corvane.", "0018100209000170003700241001850021500004000480020900162002430005700021", "00176002080003000053", "001330020800029000330022200179002550000200048002130018700220000300003700229001640021600000000330021500164002480001900037002190016000208000040004000156001470022500036000030024300137002550003400016002450015500252000620000500237001320025200035000040025400130"};
        StringBuilder decryptedEntryStringBuilder;
        for (int index = 1; index < torraBexEncryptedStringsArray.length; ++index) {
            String encryptedEntryString = torraBexEncryptedStringsArray[index];
            decryptedEntryStringBuilder = new StringBuilder();
            int i = 0;
            // Same group rule as in Args: a trailing run of fewer than five digits produces no
            // character.
            while (i < encryptedEntryString.length() - 4) {
                char character = (char) Integer.parseInt(encryptedEntryString.substring(i, i + 5));
                int key;
                switch ((i / 5) % 5) {
                    case 1: {
                        key = 185;
                        break;
                    }
                    case 2: {
                        key = 112;
                        break;
                    }
                    case 3: {
                        key = 81;
                        break;
                    }
                    case 4: {
                        key = 178;
                        break;
                    }
                    case 5: {
                        key = 38;
                        break;
                    }
                    default: {
                        key = 214;
                        break;
                    }
                }
                decryptedEntryStringBuilder.append(Character.toString((char) (character ^ key)));
                i += 5;
            }
            // Each decoded entry overwrites its encoded form in place, so index positions stay the
            // same for the lookups above.
            torraBexEncryptedStringsArray[index] = decryptedEntryStringBuilder.toString();
        }
        TorraBex_Encrypted_Strings = torraBexEncryptedStringsArray;
    }
}
