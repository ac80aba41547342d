/*
 * Opens a modal confirmation before chat content is deleted. A click builds a KikDialogFragment
 * with a delete title and message, sends the Delete button to ChatDialogClickListener and the
 * Cancel button to DismissDialogListener4, and shows the dialog through the chat fragment. Both
 * button listeners receive this object, so they reach the chat fragment through its fragment
 * field. The tag passed to showDialog is entry 1 of the string table, which the static block
 * rewrites when the class loads.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.res.Resources;
import android.view.View;

import kik.pikik2ghl.R;

final class DeleteContentClickListener
    implements android.view.View.OnClickListener
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Mossgrove";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Mossgrove";
    final KikChatFragment fragment;

    @Override
    public final void onClick(View view)
    {
        // The builder takes the fragment's resources, and the same resources are fetched again to
        // look up the title and message text.
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder(fragment.getResources());
        Resources resources = fragment.getResources();
        builder.setTitle(resources.getString(R.string.title_delete_content)).setMessage(resources.getString(R.string.are_you_sure_delete_content));
        builder.setPositiveButton(R.string.title_delete, new ChatDialogClickListener(this)).setNegativeButton(R.string.title_cancel, new DismissDialogListener4(this));
        // builder.fragment is the dialog that the builder calls above filled in, passed with MODAL
        // scope and the table tag.
        fragment.showDialog(builder.fragment, KikScopedDialogFragment.DialogScope.MODAL, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    DeleteContentClickListener(KikChatFragment kikchatfragment)
    {
        fragment = kikchatfragment;
    }

    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = { "Only skids can't get plaintext. Credits to Mossgrove.", "00253000750002900078000500023400109000310007900048002340006400004" };
    // Decodes the table in place: each five-digit code is XORed with a key chosen by its position.
    static
    {
        // Only entries from index 1 on are rewritten, so entry 0 keeps its literal text.
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            for(int j = 0; j < s.length() - 4; j += 5)
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int key;
                // The position is j / 5, so codes at positions 0, 5, 10 and so on take the default
                // key 143, position 1 takes 46, position 2 takes 112, and so on.
                switch((j / 5) % 5)
                {
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 33;
                    break;
                case 4:
                    key = 68;
                    break;
                case 5:
                    key = 140;
                    break;
                default:
                    key = 143;
                    break;
                }
                s1 = s1 + Character.toString((char)(key ^ c));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }
}
