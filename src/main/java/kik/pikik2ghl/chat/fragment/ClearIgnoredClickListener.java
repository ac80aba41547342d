/*
 * Shows a modal confirmation dialog that asks whether ignored messages should be cleared, whenever
 * the view this listener is attached to is clicked. When the class loads, the static block
 * rewrites the string table in place, and onClick later passes entry 1 as the tag for the shown
 * dialog. The OK and Cancel buttons get separate listener objects, each given this listener, so
 * they can reach the fragment through its field.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import kik.pikik2ghl.R;

final class ClearIgnoredClickListener
  implements View.OnClickListener
{
  /**
   * The owning fragment, read on each click for its activity resources, its clear button's
   * resources and its showDialog method.
   */
  final MissedConversationsFragment fragment;

  ClearIgnoredClickListener(MissedConversationsFragment fragment) {
    this.fragment = fragment;
  }
    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbledev";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    // Decodes the encoded string table once, when the class is loaded.
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
                "Only skids can't get plaintext. Credits to Nimbledev.",
                "000450003800172000700007500044",
        };

        // Index 0 is skipped, so it keeps its literal text; only entries from index 1 on are
        // replaced, each exactly once per class load.
        for (int iii = 1; iii < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; iii++) {
            String AS_ECSCoB = "";
            char AS_ECSCoB_key = 0;
            // Each entry is read as five-digit decimal groups, and the bound length - 4 stops
            // before a trailing partial group; a 30-digit entry gives 6 characters.
            for (int ii = 0; ii < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[iii].length() - 4; ii += 5) {
                char AS_ECSCoB_char = (char) Integer.parseInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[iii].substring(ii, ii + 5));
                // The key depends only on the group position modulo 5, so groups 0 and 5 use the
                // same key and the pattern repeats every five characters.
                switch (ii / 5 % 5) {
                    case 0:
                        AS_ECSCoB_key = 73;
                        break;
                    case 1:
                        AS_ECSCoB_key = 67;
                        break;
                    case 2:
                        AS_ECSCoB_key = (char) (192);
                        break;
                    case 3:
                        AS_ECSCoB_key = 35;
                        break;
                    case 4:
                        AS_ECSCoB_key = 63;
                        break;
                    case 5:
                        AS_ECSCoB_key = (char) (102);
                        break;
                }
                // Each output character is the parsed group XORed with that position's key,
                // appended to the string built so far.
                AS_ECSCoB += Character.toString((char) (AS_ECSCoB_char ^ AS_ECSCoB_key));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[iii] = AS_ECSCoB;
        }

    }
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbledev";


  @Override
  public final void onClick(View view)
  {
    // getActivity() returns null once the fragment is detached, so a click arriving after that
    // would throw here.
    KikDialogFragment.Builder builder = new KikDialogFragment.Builder(this.fragment.getActivity().getResources());
    builder.setMessage(this.fragment.clearButton.getResources().getString(R.string.are_you_sure_you_want_to_clear_your_ignored_messages)).setTitle(this.fragment.clearButton.getResources().getString(R.string.clear_conversations)).setPositiveButton(R.string.ok, new MissedConversationsDialogListener(this)).setNegativeButton(R.string.title_cancel, new CancelDialogListener2(this));
    // builder.fragment is the dialog built by the setter chain above, so every setter must run
    // before this call.
    this.fragment.showDialog(builder.fragment, KikScopedDialogFragment.DialogScope.MODAL, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
  }
}
