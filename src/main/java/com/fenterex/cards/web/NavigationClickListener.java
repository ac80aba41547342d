/*
 * Handles a tap on a navigation control. If the fragment has a metrics object, it first sends an
 * event. It then asks the fragment to navigate back later. The event name and its single key and
 * value come from the string table, which the static block decodes when the class loads.
 */
package com.fenterex.cards.web;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quentor";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quentor";
    /**
     * After decoding, entries 1, 2 and 3 are used as the event name, property key and property
     * value. Entry 0 is not used by onClick.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quentor.", "000770007700125001510020000106000770005000179002160012500090001190014200155000760008300125001470022200107", "000930009000115001470021200097", "0007400071000980014000210001080008600102"};

    static {
        // Decodes the entries in place; the first entry is left untouched
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // Groups of five digits are each parsed and XORed with a key chosen by the group index
            // modulo 5. For example, a 30-character entry is read at pos 0, 5, 10, 15, 20 and 25,
            // which produces six chars.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 63;
                        break;
                    case 2:
                        key = 18;
                        break;
                    case 3:
                        key = 224;
                        break;
                    case 4:
                        key = 187;
                        break;
                    case 5:
                        key = 69;
                        break;
                    default:
                        key = 15;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    NavigationClickListener(CardsWebViewFragment cardsWebViewFragment) {
        this.fragment = cardsWebViewFragment;
    }

    @Override
    public final void onClick(View view) {
        // Metrics is optional. When it is null the event is skipped, but navigation is still
        // requested, so the click always has an effect.
        if (this.fragment.metrics != null) {
            // Each call in the chain acts on the object returned by the previous call, and send
            // comes last.
            this.fragment.metrics.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).send();
        }
        // Runs after the metrics step, so the event is sent before navigation is requested.
        this.fragment.navigateBackLater();
    }

    final CardsWebViewFragment fragment;
}
