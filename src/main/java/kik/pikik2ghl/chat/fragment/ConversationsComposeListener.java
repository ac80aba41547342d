/*
 * Handles the compose button on the conversations screen: a click records an analytics event and
 * starts the compose chat flow. The event name is held encoded in a static array and decoded once
 * when the class loads, so onClick reads the decoded value at index 1.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;

final class ConversationsComposeListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillmark.", "0009800107002470004600114000980010100187000100003400083001000025400033"};
    final KikConversationsFragment conversationsFragment;

    static {
        // Decodes the protected strings in place; entry 0 is left untouched.
        int j = 1;
        while (j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
            String encodedData = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j];
            int i = 0;
            String decodedData = "";
            // Each 5-digit decimal group becomes one character; the bound length - 4 keeps i + 5
            // within the string, so trailing digits short of a full group are ignored.
            while (i < encodedData.length() - 4) {
                char encodedChar = (char) Integer.parseInt(encodedData.substring(i, i + 5));
                // The key is chosen by group number mod 5, e.g. the group at i = 35 is group 7 and
                // uses key index 2.
                int keyIndex = i / 5 % 5;
                i += 5;
                decodedData = decodedData + Character.toString((char) ((((keyIndex == 0 ? (char) 54 : keyIndex == 1 ? (char) 10 : keyIndex == 2 ? (char) 155 : keyIndex == 3 ? (char) 69 : keyIndex == 4 ? (char) 82 : (char) 192) ^ encodedChar))));
            }
            int nextIndex = j + 1;
            // Overwrites the encoded entry, so the array holds decoded values once static
            // initialisation ends.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = decodedData;
            j = nextIndex;
        }
    }

    ConversationsComposeListener(KikConversationsFragment kikConversationsFragment) {
        this.conversationsFragment = kikConversationsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Depends on the static block having replaced entry 1; track returns an object whose
        // send() is called here.
        this.conversationsFragment.analytics.track(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).send();
        // Starts the chat activity with fresh compose arguments, using the fragment's current
        // activity.
        ChatActivityHelper.createBuilder(new KikComposeFragment.Args(), this.conversationsFragment.getActivity()).start();
    }
}
