/*
 * Turns one XML element into a Binding filter. parseFilter checks whether the parser sits on the
 * start tag named by table entry 1. If it does, parseFilter wraps that element's text in a
 * Binding; otherwise it returns null, so a caller can try another FilterParser. The tag name is
 * stored only in encoded form and is restored by the static initializer when the class loads,
 * which the JVM finishes before parseFilter can run.
 */
package kik.app.auth.session;

import app.cache.entry.Binding;

import app.cache.entry.ConversationFilter;

import java.io.IOException;

import app.error.SecureXmlPullParser;

import org.xmlpull.v1.XmlPullParserException;

public class BindingParser implements FilterParser {
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Corvane.", "001800009800103002480011100160"};
    // Decodes the string table in place: every five digits form one char, XORed with a key chosen by its position.
    static {
        // Starts at 1, so entry 0 is left exactly as written and only later entries are rewritten.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String myString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decodedString = "";
            // The bound of length - 4 keeps substring(k, k + 5) in range, and leftover digits
            // short of a full group of five are dropped. A 30-digit entry therefore gives six
            // chars, from k = 0, 5, 10, 15, 20 and 25.
            for (int k = 0; k < myString.length() - 4; k += 5) {
                char ch = (char) Integer.parseInt(myString.substring(k, k + 5));
                char asciiKey;
                // The key is chosen by the char's position modulo 5, so the sixth char (k = 25,
                // and 25 / 5 % 5 = 0) reuses the default key of the first char.
                switch ((k / 5) % 5) {
                    case 1:
                        asciiKey = 27;
                        break;
                    case 2:
                        asciiKey = 20;
                        break;
                    case 3:
                        asciiKey = 149;
                        break;
                    case 4:
                        asciiKey = 28;
                        break;
                    case 5:
                        asciiKey = 234;
                        break;
                    default:
                        asciiKey = 199;
                        break;
                }
                ch = (char) (ch ^ asciiKey);
                decodedString += Character.toString(ch);
            }
            // The entry is replaced in place, so every later read of the table sees the decoded
            // value.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decodedString;
        }
    }

    @Override
    public final ConversationFilter parseFilter(SecureXmlPullParser parser) throws IOException, XmlPullParserException {
        // The index works out to 0 + 1 * 1 = 1, because 31 / 17 is integer division and gives 1;
        // that is the first decoded entry.
        String tag = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[0 + (100 - 99) * (31 / 17)];
        // A null result means this element is not a binding. Exceptions from nextText propagate to
        // the caller unhandled.
        return parser.isStartTag(tag) ? new Binding(parser.nextText()) : null;
    }
}
