/*
 * Lets the user pick a contact to block. It is a contact list that disallows adding contacts,
 * treats picking as adding members, and reports no group, loading or refresh state. A chosen
 * contact and a query result both go to showBlockConfirmation. That method builds a modal dialog
 * whose Block button carries the JID to AddToBlockConfirmListener. A static initializer rewrites
 * the string table once at class load, and the rewritten entry at index 1 is passed as the third
 * argument to showDialog.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.UserNames;

import android.os.Bundle;
import android.widget.AdapterView;

import app.model.Contact;
import kik.pikik2ghl.KikDataProvider;
import kik.pikik2ghl.R;
public class KikAddToBlockFragment extends KikDefaultContactsListFragment {

    /**
     * Holds only constants; KikBlockedContactsFragment passes a new instance to ChatActivityHelper
     * to launch this screen.
     */
    public final static class ArgsBuilder extends KikContactsListFragment.FragmentArgs {
        private static final String TorraBex_Credits = "TorraBex courtesy of Oakfield";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Oakfield";
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Oakfield";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Oakfield";

    /**
     * Set by the instance initializer for every instance, wrapping this fragment.
     */
    protected AdapterView.OnItemClickListener itemClickListener2;

    /**
     * Entry 0 is never rewritten; entries from index 1 on are replaced before any instance can
     * read them.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
        "Only skids can't get plaintext. Credits to Oakfield.",
        "00058001220002300204002060002500114000280025100202",
    };

    // Decodes every entry after the first: groups of five digits are char codes XORed with a rotating key.
    static {
        for (int j = 1; j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; j++) {
            String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j];
            // Built by repeated concatenation, so an empty entry becomes an empty string.
            String decrypted = "";
            // The bound length minus 4 drops a trailing group shorter than five digits: for a
            // 12-digit entry, i takes 0 and 5, then 10 fails 10 < 8, so the last two digits are
            // ignored.
            for (int i = 0; i < encrypted.length() - 4; i += 5) {
                char ch = (char) Integer.parseInt(encrypted.substring(i, i + 5));
                // The key depends only on the group index, so it cycles: the sixth group (i = 25)
                // gives (25 / 5) % 5 = 0 and reuses the first key.
                switch ((i / 5) % 5) {
                    case 0: {
                        decrypted += Character.toString((char) (((int) ch) ^ 0x5b));
                    }
                    break;
                    case 1: {
                        decrypted += Character.toString((char) (((int) ch) ^ 0x1e));
                    }
                    break;
                    case 2: {
                        decrypted += Character.toString((char) (((int) ch) ^ 0x73));
                    }
                    break;
                    case 3: {
                        decrypted += Character.toString((char) (((int) ch) ^ 0x98));
                    }
                    break;
                    case 4: {
                        decrypted += Character.toString((char) (((int) ch) ^ 0xa1));
                    }
                    break;
                    case 5: {
                        decrypted += Character.toString((char) (((int) ch) ^ 0x5d));
                    }
                    break;
                }
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = decrypted;
        }
    }

    {
        itemClickListener2 = new AddToBlockItemClickListener(this);
    }

    @Override
    protected final void onContactChosen(Contact contact) {
        // A null contact is ignored and no dialog appears.
        if (contact != null) {
            showBlockConfirmation(contact.getJidString(), contact.getName());
        }
    }

    /**
     * Cancel only dismisses. The JID is bound into the confirm listener, so the Block button acts
     * on exactly the contact shown. The display name fills both the title and the message.
     */
    final void showBlockConfirmation(String sJid, String sDisplayName) {
        KikDialogFragment.Builder dialogBuilder = new KikDialogFragment.Builder(getResources());
        // The message gets the display name twice, once whole and once cut by
        // UserNames.stripAfterSeparator.
        dialogBuilder.setMessage(getString(R.string.block_x_confirmation_message, sDisplayName, UserNames.stripAfterSeparator(sDisplayName)))
                .setTitle(getString(R.string.ask_block_x, sDisplayName))
                .setNegativeButton(R.string.title_cancel, new AddToBlockDismissListener(this))
                .setPositiveButton(R.string.title_block, new AddToBlockConfirmListener(this, sJid));

        showDialog(dialogBuilder.fragment, KikScopedDialogFragment.DialogScope.MODAL, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    @Override
    protected final boolean canAddContacts() {
        return false;
    }

    @Override
    protected final boolean isAddingMembers() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected final void readArguments(Bundle bundle) {
        // The bundle is not read; only the avatar source is set, to mediaUri. The blocked-list
        // screen uses messagesUri and also marks its data loaded.
        setAvatarUri(KikDataProvider.mediaUri);
    }

    @Override
    protected final int getTitleResId() {
        return R.string.select_user_to_block;
    }

    @Override
    protected final String getContextTitle() {
        return null;
    }

    @Override
    protected final String getHintText() {
        return getString(R.string.format_no_contacts_found_click_to_add_contacts);
    }

    @Override
    protected final boolean isGroupMode() {
        return false;
    }

    @Override
    protected final boolean isLoadingMore() {
        return false;
    }

    @Override
    protected final boolean isRefreshing() {
        return false;
    }

    /**
     * Left empty, so no impression is recorded for this screen.
     */
    @Override
    protected final void logContactsImpression() {
    }

    /**
     * Search results take the same confirmation path as contacts picked from the list.
     */
    @Override
    protected final void onQueryResults(String jid, String name) {
        showBlockConfirmation(jid, name);
    }

    @Override
    protected final void startChatWith(Contact contact) {
    }

    @Override
    protected final String getSearchHint() {
        return getString(R.string.theres_nobody_to_block);
    }

    @Override
    protected final String getRecentCursorKey() {
        // The key comes from a localized string, so its value changes with the device language.
        return getResources().getString(R.string.everyone_header_text);
    }
}
