/*
 * Handles the result of a member action for the group members fragment. Both paths first clear the
 * fragment's dialog with showDialog(null). On failure only a PayloadException is handled: its code
 * picks an error dialog, 4001 builds its message from the exception text when there is any, and
 * unlisted codes fall back to showMessageResource. On success the callback posts a
 * DelegatingRunnable to the fragment's root view, then uses the XmlItem's flags to choose at most
 * one event to send through the session manager, with names and keys taken from the string table
 * decoded at class load.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.UserNames;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ErrorMessages;
import app.error.PayloadException;
import app.config.xml2.XmlItem;

final class MemberActionCallback extends AbstractCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Nibblet";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nibblet";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    
    // Decodes the obfuscated string table once, when the class is loaded.
    static {
        // Slot 0 is never decoded. onValue uses slots 1, 4 and 5 as event names and slots 2 and 3
        // as keys.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Nibblet.",
                "0007800005002250024500109000890002300234002330004000127",
                "000750002300246002430003600120000310024400230000350011100005001640019600034001100002400240",
                "000890002300234002330004000127000860019900232000560011700002",
                "000780000500225002450010900073000190023300232000590012600018",
                "00078000050022500245001090007800024002300023000035001170001900224" };
        for (int i = 1; i < MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
            final String encoded = MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            int offset;
            // Uses the same five-digit-group XOR scheme with its own keys. Group n uses the key
            // for n % 5; for example, the third group (j = 10) XORs with 132.
            for (int j = 0; j < encoded.length() - 4; j = offset + 1 + 1) {
                final char code = (char)Integer.parseInt(encoded.substring(j, j + 5));
                int key;
                switch (j / 5 % 5) {
                    case 1: {
                        key = 118;
                        break;
                    }
                    case 2: {
                        key = 132;
                        break;
                    }
                    case 3: {
                        key = 135;
                        break;
                    }
                    case 4: {
                        key = 77;
                        break;
                    }
                    case 5: {
                        key = 236;
                        break;
                    }
                    default: {
                        key = 27;
                        break;
                    }
                }
                offset = j + 1 + 1 + 1;
                decoded = decoded + Character.toString((char)(key ^ code));
            }
            MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        // Runs even for failures that are not a PayloadException, which otherwise show no message.
        this.fragment.showDialog(null);
        if (t instanceof PayloadException) {
            // Reads the numeric code and the optional text carried by the exception.
            final int code = PayloadException.codeOf(t);
            final String messageOf = PayloadException.messageOf(t);
            switch (code) {
                case 4002: {
                    this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.not_admin_ban_error));
                    break;
                }
                case 4001: {
                    // With no text, the generic message for code 4001 is used; otherwise the text
                    // is formatted into the banlist-full string. The result is kept in the
                    // fragment's errorMessage before it is shown.
                    this.fragment.errorMessage = (UserNames.isNullOrEmpty(messageOf) ? ErrorMessages.getMessageForCode(code) : KikApplication.getFormattedString(R.string.banlist_full_error, messageOf));
                    this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), this.fragment.errorMessage);
                    break;
                }
                case 401: {
                    this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.not_authorized_group_error));
                    break;
                }
                case 405: {
                    this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.not_allowed_group_error));
                    break;
                }
                case 4003: {
                    this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.not_admin_kick_error));
                    break;
                }
                case 4004: {
                    this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.not_admin_unban_error));
                    break;
                }
                case 4006: {
                    this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.user_is_admin_ban_error));
                    break;
                }
                case 4005: {
                    this.fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.user_is_admin_kick_error));
                    break;
                }
                default: {
                    // Any other code, including 4xxx values not listed above, goes to the fragment
                    // to map to a message.
                    this.fragment.showMessageResource(code);
                    break;
                }
            }
        }
    }
    
    @Override
    public final void onValue(final Object o) {
        // The value must be an XmlItem; any other type throws ClassCastException here, before the
        // dialog is cleared.
        final XmlItem xmlItem = (XmlItem)o;
        this.fragment.showDialog(null);
        // The runnable receives this callback and runs later through the view's message queue, not
        // inline.
        this.fragment.rootView.post(new DelegatingRunnable(this));
        // The three flag checks are tried in order and the first match wins; if none match, no
        // event is sent.
        if (xmlItem.isEnabledAndFlagged()) {
            // Adjusts the counts in opposite directions: item count minus one and entry count plus
            // one. For example, 10 items and 2 entries are sent as 9 and 3.
            this.fragment.sessionManager.event(MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.fragment.groupData.getItemCount() - 1).put(MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], this.fragment.groupData.getEntryCount() + 1).send();
        }
        else if (xmlItem.isFlaggedOnly()) {
            // Sends only the slot-2 value, again the item count minus one.
            this.fragment.sessionManager.event(MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).put(MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.fragment.groupData.getItemCount() - 1).send();
        }
        else if (xmlItem.isDisabledUnflagged()) {
            // Sends the item count unchanged and the entry count minus one; 10 and 2 become 10 and
            // 1.
            this.fragment.sessionManager.event(MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]).put(MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.fragment.groupData.getItemCount()).put(MemberActionCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], this.fragment.groupData.getEntryCount() - 1).send();
        }
    }
    
    /**
     * Supplies the dialogs, root view, session manager and group data that both callbacks use.
     */
    final KikGroupMembersListFragment fragment;
    
    MemberActionCallback(final KikGroupMembersListFragment fragment) {
        this.fragment = fragment;
    }
}
