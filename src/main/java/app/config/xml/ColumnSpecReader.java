package app.config.xml;

import java.io.IOException;
import java.util.Vector;

import app.model.Node;
import app.error.SecureXmlPullParser;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one column spec: a width chosen from a fixed set of names, plus an ordered list of entry
 * attribute values, combined into a Node.
 */
public class ColumnSpecReader extends SignedConfigParser
{
    private int columnWidth;
    private Vector entries;
    private Node spec;
    
    @Override
    protected final void readEntry(final SecureXmlPullParser parent) throws IOException, XmlPullParserException {
        
        // Both the tag name and the attribute value must match. If the attribute is absent, equals
        // returns false and the element goes to the base parser.
        if (parent.isStartTag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]) && TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2].equals(parent.getAttributeValue(null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]))) {
            // This attribute is required, because equals is called on it directly below.
            final String string = parent.getAttributeValue(null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
            // A value outside the five known names leaves columnWidth unchanged.
            if (string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])) {
                this.columnWidth = 200;
            }
            else if (string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8])) {
                this.columnWidth = 300;
            }
            else if (string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9])) {
                this.columnWidth = 400;
            }
            else if (string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10])) {
                this.columnWidth = 500;
            }
            else if (string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11])) {
                this.columnWidth = 600;
            }
            // Assumes the parser sits on the opening tag. This consumes everything up to the
            // matching end tag, so nested elements never reach the base parser.
            while (!parent.isEndTag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])) {
                if (parent.isStartTag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6])) {
                    // A missing attribute adds null to entries, and entries keep document order.
                    this.entries.addElement(parent.getAttributeValue(null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]));
                }
                parent.next();
            }
        }
        else {
            super.readEntry(parent);
        }
    }
    
    @Override
    protected final void applyDefaults() {
        super.applyDefaults();
        // Both keys must be set, or spec stays null.
        if (this.columnWidth != -1 && primaryValue != null && fallbackValue != null) {
            // The entries vector itself is passed in, not a copy made here.
            this.spec = new Node(this.columnWidth, fallbackValue.getKey(), primaryValue.getKey(), this.entries, sessionId);
        }
    }
    
    protected ColumnSpecReader() {
        super(9);
        this.entries = new Vector();
        this.spec = null;
    }
    
    public final Node getSpec() {
        return this.spec;
    }
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Glimmer";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Glimmer";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Glimmer.", "00208002040023100093002420021000221", "00201001920023900002002460019900218002470008900252001990014700246000930024800199001920024400076", "0021800196002320008600232", "00214002080024400093", "00209002040023400076", "0020700218002270008100255", "0020300205", "002100022000247000800025400198", "001980020400232000810023700199002190022500092", "00208002040022900092", "0019900219002460008700233" };
        // Decodes every entry but the first in place: five digits per char, xored with a rotating key.
        int i = 1;
        // Entry 0 is left as it is. Each five-digit group becomes one char, and trailing digits
        // short of a full group are ignored.
        while (i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
            final String current = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String output = "";
            int state = 0;
            while (state < current.length() - 4) {
                int character = Integer.parseInt(current.substring(state, state + 5));
                // The key cycles with the group index mod 5, repeating every five characters.
                int seed = state / 5 % 5;
                int key = 0;
                switch (seed) {
                    case 1: {
                        key = 169;
                        break;
                    }
                    case 2: {
                        key = 132;
                        break;
                    }
                    case 3: {
                        key = 56;
                        break;
                    }
                    case 4: {
                        key = 155;
                        break;
                    }
                    case 5: {
                        key = 220;
                        break;
                    }
                    default: {
                        key = 162;
                        break;
                    }
                }
                character ^= key;
                output = output + Character.toString((char)character);
                state += 5;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = output;
            ++i;
        }
    }
}
