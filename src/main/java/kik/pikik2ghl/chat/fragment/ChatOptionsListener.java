/*
 * Turns a tap in a chat-info options dialog into one action. The tapped position is looked up in
 * the items map to get its label, and that label is compared against a string table that the
 * static initializer decodes once, before any click. A match opens a report dialog, asks to
 * confirm a block, asks to confirm a delete, copies the contact's label to the clipboard and sends
 * an event, or opens the group members list. Each action reaches the screen through the
 * chatInfoFragment held by the wrapped listener, and a label that matches nothing does nothing.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.UserNames;

import kik.app.model.Entry;

import android.content.DialogInterface;
import android.view.View;

import com.fenterex.imageutil.ClipboardHelper;

import java.util.HashMap;

import kik.pikik2ghl.R;
import kik.pikik2ghl.widget.ReportUserDialog;

final class ChatOptionsListener
        implements DialogInterface.OnClickListener {
    /**
     * Gives access to chatInfoFragment, which supplies the contact, the stores and the dialog and
     * fragment display methods used by every branch.
     */
    final ChatInfoClickListener5 fragment;
    /**
     * Maps dialog positions, boxed from which, to the label strings shown in the dialog.
     */
    final HashMap items;
    /**
     * Used only for its Context when copying to the clipboard.
     */
    final View  anchor;

    ChatOptionsListener(ChatInfoClickListener5 listener, HashMap items, View view) {
        this.fragment = listener;
        this.items = items;
        this.anchor = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // A position with no entry yields null, and the first equals call below then throws
        // NullPointerException.
        Object text = (String) this.items.get(which);
        Object value;
        if (((String) text).equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])) {
            // The report dialog gets the contact, its identity's messages, the application
            // context, the chat-info store and the secure channel.
            KikDialogFragment.Builder reportBuilder = new ReportUserDialog(this.fragment.chatInfoFragment.contact, this.fragment.chatInfoFragment.identity.getMessages(), this.fragment.chatInfoFragment.contentView.getContext().getApplicationContext(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.fragment.chatInfoFragment.chatInfoStore, this.fragment.chatInfoFragment.secureChannel);
            // The report and block dialogs are both shown fragment-scoped under the same tag,
            // entry 3 of the table.
            this.fragment.chatInfoFragment.showDialog(reportBuilder.fragment, KikScopedDialogFragment.DialogScope.FRAGMENT_SCOPE, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            return;
        }
        if (((String) text).equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4])) {
            // Block asks for confirmation first; only the positive button goes on to
            // BlockClickListener, and cancel just dismisses.
            value = new KikDialogFragment.Builder(this.fragment.chatInfoFragment.memberListView.getResources());
            // The display name is worked out here so it can fill the confirmation message
            // alongside the contact's name.
            text = UserNames.getDisplayName(this.fragment.chatInfoFragment.contact);
            ((KikDialogFragment.Builder) value).setMessage(KikApplication.getFormattedString(R.string.block_x_confirmation_message, this.fragment.chatInfoFragment.contact.getName(), (String) text)).setTitle(KikApplication.getFormattedString(R.string.ask_block_x, this.fragment.chatInfoFragment.contact.getName())).setNegativeButton(R.string.title_cancel, new DismissDialogListener2(this)).setPositiveButton(R.string.title_block, new BlockClickListener(this));
            this.fragment.chatInfoFragment.showDialog(((KikDialogFragment.Builder) value).fragment, KikScopedDialogFragment.DialogScope.FRAGMENT_SCOPE, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            return;
        }
        if (((String) text).equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])) {
            // Deleting is handed to a static helper on the fragment class, which owns its own
            // confirmation flow.
            KikChatInfoFragment.showDeleteConfirmation(this.fragment.chatInfoFragment);
            return;
        }
        if (((String) text).equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6])) {
            // The contact must be a Entry here, or the cast throws ClassCastException.
            value = ((Entry) this.fragment.chatInfoFragment.contact).getLabel();
            // The same label is passed both as the clip's label and as its text.
            ClipboardHelper.copyToClipboard(this.anchor.getContext(), (String) value, (String) value);
            // The event carries the label length minus one, the item count plus one, and true; for
            // example, an 8-character label with 3 items sends 7 and 4.
            this.fragment.chatInfoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], ((String) value).length() - 1).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], ((Entry) this.fragment.chatInfoFragment.contact).getItemCount() + 1).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], true).send();
            return;
        }
        if (((String) text).equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11])) {
            // This is the last branch, so it needs no return; the members list is keyed by the
            // contact's jid string.
            this.fragment.chatInfoFragment.showFragment(new KikGroupMembersListFragment.GroupMembersArgs().setGroupId(this.fragment.chatInfoFragment.contact.getJidString()));
        }
    }

    private static final String[]	TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Lanternfish.", "001840000300106002450012100190", "00137000140012300238000430013100008001240024500043001530000500104002550011000164", "001740001500123002460010000173", "0016800010001170024900096", "001850001800117002340007200162000070011000238000980016400001", "00169000090010600227000950017100001", "00137000090010600243001100017400070000930023200100001910002200058002060010600173", "00158000070012500186000710017500008001250023800099", "001540000700104002380009800169000150010600251001010019000021000580021700100001910000800110", "001310002100058002150011000167000040012700232", "0018800015001270023700070001750001100120002550012100185"};

    // Each entry after the first is a run of five-digit char codes, XOR-ed with a key picked by position.
    static {

        // Starting at 1 leaves entry 0 unchanged, so only entries 1 to 11 are rewritten.
        for (int TorraBex_I = 1; TorraBex_I < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; TorraBex_I++) {
            int TorraBex_J = 0;
            String TorraBex_Decrypted_String = "";
            // The bound of length minus 4 reads only whole five-digit groups; a 30-digit entry
            // gives six groups at offsets 0, 5, …, 25.
            while (TorraBex_J < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[TorraBex_I].length() - 4) {
                char TorraBex_C = (char) Integer.parseInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[TorraBex_I].substring(TorraBex_J, TorraBex_J + 5));
                int TorraBex_K;
                    // The key depends on the group's index modulo 5, so group 0 uses the default
                    // key, groups 1 to 4 use cases 1 to 4, and group 5 starts over at the default.
                    switch ((TorraBex_J / 5) % 5) {
                        case 1:
                            TorraBex_K = 0x66;
                            break;
                        case 2:
                            TorraBex_K = 0x1a;
                            break;
                        case 3:
                            TorraBex_K = 0x9a;
                            break;
                        case 4:
                            TorraBex_K = 0x0b;
                            break;
                        case 5:
                            TorraBex_K = 0x61;
                            break;
                        default:
                            TorraBex_K = 0xca;
                            break;
                    }
                TorraBex_J += 5;
                TorraBex_Decrypted_String += Character.toString((char) (TorraBex_C ^ TorraBex_K));
            }

            // The array reference is final but its elements are not, so each decoded string
            // replaces its entry in place, and onClick compares against these results.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[TorraBex_I] = TorraBex_Decrypted_String;
        }
    }

    private static final String Dont_Skid_Now_Go_Learn_Something		= "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lanternfish";
    private static final String TorraBex_Credits			= "TorraBex courtesy of Lanternfish";
}
