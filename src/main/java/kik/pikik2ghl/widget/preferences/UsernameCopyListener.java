/*
 * Handles the two items of a username dialog opened from a profile username click: item 0 copies
 * the title of the profile manager's getQueue() result to the clipboard and shows a toast, and
 * item 1 opens a share dialog. Both items reach the profile manager, context and toast through the
 * host's preference. The clipboard service name is taken from ENCRYPTED_STRINGS, which the static
 * initializer rewrites at class load, before any click.
 */
package kik.pikik2ghl.widget.preferences;

import kik.app.model.TaskInfo;

import android.content.DialogInterface;
import android.text.ClipboardManager;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ShareDialogHelper;
final class UsernameCopyListener implements DialogInterface.OnClickListener {
    final ProfileUsernameClickListener host;

    UsernameCopyListener(ProfileUsernameClickListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int whichButton) {
        switch(whichButton) {
            case 0:
                // Copy
                final ClipboardManager clipboardManager = (ClipboardManager)host.preference.getDialogFragment().getActivity().getSystemService(ENCRYPTED_STRINGS[1]);
                final TaskInfo stringBundle = host.preference.profileManager.getQueue();
                if (clipboardManager != null) {
                    clipboardManager.setText(stringBundle.title);
                    // Toast!
                    host.preference.toast.setText(R.string.username_copied);
                    host.preference.toast.show();
                }
                break;
            // Any which value other than 0 or 1 falls through the switch and does nothing.
            case 1:
                // Share
                ShareDialogHelper.showShareDialog(this.host.preference.profileManager.getQueue(), this.host.preference.getContext(), this.host.preference.imageLoader);
        }
    }

    private static final String[] ENCRYPTED_STRINGS = {"Only skids can't get plaintext. Credits to Corvin.", "000790000500041001490006600067000080005000129"};

    // Decodes the obfuscated string table when the class is loaded.
    static
    {
        for (int TorraBex_i = 1; TorraBex_i < ENCRYPTED_STRINGS.length; TorraBex_i++)
        {
            String TorraBex_Encrypted_String = ENCRYPTED_STRINGS[TorraBex_i];
            String TorraBex_Decrypted_String = "";
            // Each five-digit group becomes one char, XORed with a key chosen by the group's
            // position mod 5, so a fifteen-digit entry gives three chars. Index 0 is never
            // rewritten, and a trailing group under five digits is skipped.
            for (int TorraBex_j = 0; TorraBex_j < TorraBex_Encrypted_String.length() - 4; TorraBex_j += 5)
            {
                char TorraBex_c1 = (char) Integer.parseInt(TorraBex_Encrypted_String.substring(TorraBex_j, TorraBex_j + 5));
                int TorraBex_c2;
                switch ((TorraBex_j / 5) % 5)
                {
                    case 1:
                        TorraBex_c2 = 105;
                        break;
                    case 2:
                        TorraBex_c2 = 64;
                        break;
                    case 3:
                        TorraBex_c2 = 229;
                        break;
                    case 4:
                        TorraBex_c2 = 32;
                        break;
                    case 5:
                        TorraBex_c2 = 200;
                        break;
                    default:
                        TorraBex_c2 = 44;
                        break;
                }
                TorraBex_Decrypted_String += Character.toString((char)(TorraBex_c2 ^ TorraBex_c1));
            }
            ENCRYPTED_STRINGS[TorraBex_i] = TorraBex_Decrypted_String;
        }
    }
}
