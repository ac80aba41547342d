/*
 * Reads one XML element as a BooleanEntry. When the parser is on the start tag named by table
 * entry 1, the attribute named by entry 2 is compared with entry 3, and the result of that match
 * becomes the entry's value. Any other tag yields null. It reads only an attribute and never the
 * element's text, so it calls no nextText and declares no checked exceptions.
 */
package kik.app.auth.session;

import app.cache.entry.ConversationFilter;

import app.cache.entry.BooleanEntry;
import app.error.SecureXmlPullParser;

public class BooleanEntryParser implements FilterParser {
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Corvane.", "002220000800167002550008400222", "00202000180018400231", "00157"};
    // Decodes the string table in place: every five digits form one char, XORed with a key chosen by its position.
    static {
        // Entry 0 is skipped, and entries 1 to 3 are each decoded in their own pass, with
        // decodedString reset to empty each time.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String myString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decodedString = "";
            // Each group of five decimal digits becomes one char. The five-digit entry 3 yields
            // exactly one char, from k = 0 alone, because 5 is not below 5 - 4.
            for (int k = 0; k < myString.length() - 4; k += 5) {
                char ch = (char) Integer.parseInt(myString.substring(k, k + 5));
                char asciiKey;
                // Keys cycle by char position modulo 5: position 0 takes 172, and positions 1 to 4
                // take 103, 212, 139 and 49.
                switch ((k / 5) % 5) {
                    case 1:
                        asciiKey = 103;
                        break;
                    case 2:
                        asciiKey = 212;
                        break;
                    case 3:
                        asciiKey = 139;
                        break;
                    case 4:
                        asciiKey = 49;
                        break;
                    case 5:
                        asciiKey = 218;
                        break;
                    default:
                        asciiKey = 172;
                        break;
                }
                ch = (char) (ch ^ asciiKey);
                decodedString += Character.toString(ch);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decodedString;
        }
    }

    @Override
    public final ConversationFilter parseFilter(SecureXmlPullParser parser) {
        // Stays null unless the start-tag check passes, which is how callers learn that this
        // parser does not handle the element.
        BooleanEntry entry = null;
        if (parser.isStartTag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1 + 0])) {
            // (33 % 4) + 1 evaluates to 2, the attribute-name entry; an absent attribute gives
            // null here.
            String valueString = parser.getAttributeValue(null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[(33 % 4) + 1]);
            // (-19 + 20) * 3 is 3. The null check makes a missing attribute read as false, and
            // equals is case-sensitive, so any other spelling also gives false.
            boolean value = valueString != null && valueString.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[(-19 + 20) * 3]);
            entry = new BooleanEntry(value);
        }

        return entry;
    }
}
