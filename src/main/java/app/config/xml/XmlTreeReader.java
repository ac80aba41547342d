package app.config.xml;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import java.io.IOException;
import java.util.Vector;

import app.cache.entry.Counter;
import app.cache.entry.LabelEntry;
import app.model.Coordinate;
import app.error.SecureXmlPullParser;
import app.auth.session.ComponentFactory;
import kik.app.auth.session.FilterParser;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds one Candidate from the fields gathered while reading. Elements that have a factory are
 * collected as child filters rather than handled by the base parser.
 */
public class XmlTreeReader extends SignedConfigParser
{
    private Candidate root;
    private Vector children = new Vector();
    
    @Override
    protected final void applyDefaults() {
        super.applyDefaults();
        // Both values are needed for the root. If either is missing, getRoot returns null.
        if (fallbackValue != null && primaryValue != null) {
            root = new Candidate(fallbackValue.getKey(), primaryValue.getKey(), false, sessionId, expiryTime, 400, getSecret());
            root.setPinned(preferenceFlag);
            // When isLoaded() holds, the root gets only a Counter, and textContent and the
            // collected children are left off.
            if (isLoaded()) {
                root.setStarred(true);
                root.addAttachment(new Counter());
            }
            else {
                root.setLastModified(getElapsedMillis());
                if (textContent != null) {
                    root.addAttachment(new LabelEntry(textContent));
                }
                // Children are attached in the order their elements were read.
                for (int i = 0; i < this.children.size(); ++i) {
                    root.addAttachment((ConversationFilter) children.elementAt(i));
                }
            }
        }
    }
    
    @Override
    protected final void readEntry(final SecureXmlPullParser parser) throws IOException, XmlPullParserException {
        
        // A factory is looked up for every element name. When one exists, the element never
        // reaches super.readEntry.
        FilterParser factory = ComponentFactory.createValue(parser.getName());
        
        // This check runs before factory dispatch, so it applies whether or not a factory handles
        // the same element. A repeated tag overwrites fallbackValue, so the last one wins.
        if (parser.isStartTag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])) {
            fallbackValue = Coordinate.parse(parser.getAttributeValue(null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
        }
        if (factory != null) {
            ConversationFilter item = factory.parseFilter(parser);
            // A null result from the factory is dropped, not stored.
            if (item != null) {
                children.add(item);
            }
        }
        else {
            super.readEntry(parser);
        }
    }
    
    protected XmlTreeReader() {
        super(7);
    }
    
    public final Candidate getRoot() {
        return root;
    }
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Glimmer";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Glimmer";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Glimmer.", "00016", "000290008900032" };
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
                // The key depends only on the group index mod 5, so keys repeat every five
                // characters.
                int seed = state / 5 % 5;
                int key = 0;
                switch (seed) {
                    case 1: {
                        key = 48;
                        break;
                    }
                    case 2: {
                        key = 68;
                        break;
                    }
                    case 3: {
                        key = 75;
                        break;
                    }
                    case 4: {
                        key = 44;
                        break;
                    }
                    case 5: {
                        key = 43;
                        break;
                    }
                    default: {
                        key = 119;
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
