/*
 * Handles a dialog button press for KikChatInfoFragment. It commits one entry from the fragment's
 * preferenceStore, then calls onInfoUpdated on the fragment. The preference key is stored as
 * groups of digits in a static array. The static initializer turns it into text when the class is
 * initialized, so onClick can index the array directly.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class InfoDialogClickListener implements DialogInterface.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwick";
    /**
     * Element 0 is left as written; element 1 is overwritten in place with its converted text and
     * used as the preference key.
     */
    private static final String[] TorraBex_Encrypted_Strings;

    final KikChatInfoFragment fragment;

    static {
        int j;
        TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Tarnwick.", "000860000000196001320005900092000060019500159000590008900013001960013400126000530004300205001450011100053000600019600128001070011200012"};
        // Starting at 1 leaves element 0 unconverted; only later entries are rewritten.
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String s = TorraBex_Encrypted_Strings[i];
            // c is the width of one digit group; every character takes exactly five decimal
            // digits.
            int c = 5;
            String res = "";
            int byteCount = 0;
            // Each five-digit group is one character, XORed with a key picked by the group's position.
            while (byteCount < s.length() - 4) {
                // Leading zeros in the slice are accepted by parseInt, so "00086" parses as 86
                // before the cast to char.
                char c2 = (char) Integer.parseInt(s.substring(byteCount, byteCount + c));
                // byteCount / 5 is the group index, and % 5 cycles it through 0 to 4. For example,
                // byteCount 10 is group 2 and takes the case 2 key, while group 5 (byteCount 25)
                // wraps back to the default key.
                switch (byteCount / c % c) {
                    case 1:
                        j = 104;
                        break;
                    case 2:
                        j = 165;
                        break;
                    case 3:
                        j = 240;
                        break;
                    case 4:
                        j = 27;
                        break;
                    case 5:
                        j = 201;
                        break;
                    default:
                        j = 21;
                        break;
                }
                // The offset advances before the append; with the loop bound length - 4, a
                // trailing group shorter than five digits is never read.
                byteCount += c;
                res = res + Character.toString((char) (j ^ c2));
            }
            TorraBex_Encrypted_Strings[i] = res;
        }
    }

    InfoDialogClickListener(KikChatInfoFragment kikChatInfoFragment) {
        this.fragment = kikChatInfoFragment;
    }

    /**
     * The button index is not checked, so any button that reports to this listener runs the
     * commit.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Index 1 holds the converted key; the returned preference is committed here without being
        // changed.
        this.fragment.preferenceStore.getPreference(TorraBex_Encrypted_Strings[1]).commit();
        // The fragment is notified only after the commit call has returned.
        KikChatInfoFragment.onInfoUpdated(this.fragment);
    }
}
