/*
 * Handles a button press in a dialog of the contact picker: the chosen contact key goes into a
 * Bundle, which is handed to the fragment as result data before the fragment finishes. The Bundle
 * key name is stored encoded and decoded once in the static block, so onClick reads the decoded
 * entry 1. Every button of the dialog gives the same result, because the which argument is
 * ignored.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

final class PickContactClickListener implements DialogInterface.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillmark.", "0021100237001970024600238002190023900205002330023300204002290020500242002250020200229002010016800224002020023500219002460019400192002400022000231002050020900224002520022700243002050024600192"};
    final String contactKey;
    final KikPickContactFragment contactFragment;

    static {
        // Decodes the protected strings in place; entry 0 is left untouched.
        int j = 1;
        while (j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
            String encodedData = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j];
            int i = 0;
            String decodedData = "";
            // Reads 5-digit decimal groups, XORs each with one of five keys picked by group
            // position, and appends the resulting char; trailing digits short of a full group are
            // skipped.
            while (i < encodedData.length() - 4) {
                char encodedChar = (char) Integer.parseInt(encodedData.substring(i, i + 5));
                int keyIndex = i / 5 % 5;
                i += 5;
                decodedData = decodedData + Character.toString((char) ((((keyIndex == 0 ? (char) 184 : keyIndex == 1 ? (char) 132 : keyIndex == 2 ? (char) 174 : keyIndex == 3 ? (char) 134 : keyIndex == 4 ? (char) 135 : (char) 106) ^ encodedChar))));
            }
            int nextIndex = j + 1;
            // Replaces the entry in place, so later reads see the decoded value.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = decodedData;
            j = nextIndex;
        }
    }

    PickContactClickListener(KikPickContactFragment kikPickContactFragment, String key) {
        this.contactFragment = kikPickContactFragment;
        this.contactKey = key;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Bundle bundle = new Bundle();
        // Stores the contact key under the decoded name; a null key is stored as a null value.
        bundle.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], this.contactKey);
        // Result data is set before finishWithResult so it is in place when the fragment finishes.
        this.contactFragment.setResultData(bundle);
        this.contactFragment.finishWithResult();
    }
}
