/*
 * Builds a ConflictMarker from one XML element. parseFilter checks for the start tag named by
 * table entry 1, reads the attribute named by entry 2, then reads the element's text and hands
 * both to the constructor. The attribute is read first because, under XmlPullParser rules,
 * nextText moves the parser to the end tag, where attributes can no longer be read. A tag that
 * does not match returns null.
 */
package kik.app.auth.session;

import app.cache.entry.ConflictMarker;

import app.cache.entry.ConversationFilter;

import java.io.IOException;

import app.error.SecureXmlPullParser;

import org.xmlpull.v1.XmlPullParserException;

public class LabelPairParser implements FilterParser {
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Corvane.", "001780010800033002100015700178", "001710011300036"};
    // Decodes the string table in place: every five digits form one char, XORed with a key chosen by its position.
    static {
        // Index 0 stays untouched, and entries 1 and 2 are decoded.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String myString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decodedString = "";
            // A 30-digit entry decodes to six chars and the 15-digit entry to three, with k
            // stepping by five while it is below length - 4.
            for (int k = 0; k < myString.length() - 4; k += 5) {
                char ch = (char) Integer.parseInt(myString.substring(k, k + 5));
                char asciiKey;
                // Keys cycle every five chars: 193 for positions 0 and 5, then 24, 64, 166 and 232
                // for positions 1 to 4.
                switch ((k / 5) % 5) {
                    case 1:
                        asciiKey = 24;
                        break;
                    case 2:
                        asciiKey = 64;
                        break;
                    case 3:
                        asciiKey = 166;
                        break;
                    case 4:
                        asciiKey = 232;
                        break;
                    case 5:
                        asciiKey = 57;
                        break;
                    default:
                        asciiKey = 193;
                        break;
                }
                // XOR with the same key is its own inverse, so this single step turns each stored
                // value back into its char.
                ch = (char) (ch ^ asciiKey);
                decodedString += Character.toString(ch);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decodedString;
        }
    }

    @Override
    public final ConversationFilter parseFilter(SecureXmlPullParser parser) throws IOException, XmlPullParserException {
        ConflictMarker entry = null;
        // (4 * 38 * 0) + 1 is 1, the tag-name entry.
        if (parser.isStartTag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[(4 * 38 * 0) + 1])) {
            // This is null when the element lacks the attribute, and it is passed to
            // ConflictMarker unchanged.
            String attributeValue = parser.getAttributeValue(null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            // If nextText throws IOException or XmlPullParserException, the exception propagates
            // and no marker is returned.
            entry = new ConflictMarker(parser.nextText(), attributeValue);
        }

        return entry;
    }
}
