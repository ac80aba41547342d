/*
 * Reads and writes one kind of value, an EncryptedText that holds the text content of a single
 * element. Its two element names are decoded once at class load, using the same digit-group scheme
 * as the factory but with its own keys.
 */
package app.auth.session;

import kik.app.auth.session.FilterParser;
import app.cache.entry.ConversationFilter;

import java.io.IOException;

import app.cache.entry.EncryptedText;
import app.error.SecureXmlPullParser;
import app.error.EncryptedReportWriter;

import org.xmlpull.v1.XmlPullParserException;

public class TextNodeReader implements FilterParser, ByteCountingReader
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    
    static
    {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Marlowe.", "00083002440021300044", "00083002420021300044" };
        // Decode the string table in place: each 5-digit group is a char XORed with a position-based key.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
            final String el = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String dc = "";
            int ek = 0;
            int nn = 0;
            // Each five-digit group yields one char, XORed with a key picked by group index modulo
            // five. The default branch supplies 35 for the first group of every run of five.
            while (ek < el.length() - 4) {
                final char nc = (char)Integer.parseInt(el.substring(ek, ek + 5));
                int ns = 0;
                switch (ek / 5 % 5) {
                    case 1: {
                        ns = 155;
                        break;
                    }
                    case 2: {
                        ns = 187;
                        break;
                    }
                    case 3: {
                        ns = 75;
                        break;
                    }
                    case 4: {
                        ns = 21;
                        break;
                    }
                    case 5: {
                        ns = 18;
                        break;
                    }
                    default: {
                        ns = 35;
                        break;
                    }
                }
                nn = ns;
                dc += Character.toString((char)(nc ^ nn));
                ek += 5;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = dc;
        }
    }
    
    @Override
    public final ConversationFilter parseFilter(final SecureXmlPullParser parser) throws IOException, XmlPullParserException {
        ConversationFilter value = null;
        // Only the start tag named by decoded entry 2 is accepted, and any other tag leaves the
        // result null.
        if (parser.isStartTag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])) {
            // The element's text, as returned by nextText, becomes the content of the new value.
            value = new EncryptedText(parser.nextText());
        }
        return value;
    }
    
    @Override
    public final long countBytes(final EncryptedReportWriter writer, final ConversationFilter value) throws IOException {
        // The value must be an EncryptedText, or the cast throws ClassCastException. Its text is
        // written under the name in entry 1, which is a different table entry from the tag that
        // parseFilter checks.
        writer.writeEntry(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], ((EncryptedText)value).getText());
        // Always returns zero, whatever was written.
        return 0L;
    }
}
