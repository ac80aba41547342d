/*
 * Builds parser and writer objects by looking them up in two static tables that are filled once,
 * when the class loads. The static block first decodes a string table. It then registers parser
 * classes under element names taken from that table, and writer classes under the concrete value
 * types they handle. createValue turns an element name into a new FilterParser, createAdapter
 * turns a parsed value into a new ByteCountingReader, and elementName searches the name table
 * backwards. Both factories return null for unknown input, and they log any instantiation failure
 * before rethrowing it wrapped in a RuntimeException.
 */
package app.auth.session;

import kik.app.auth.session.AttributeFilterParser;
import kik.app.auth.session.FilterParser;
import kik.app.auth.session.SerializedFilter;

import app.cache.entry.ConversationFilter;
import org.torrabex.Base64Decoder;
import java.util.HashMap;

import app.cache.entry.EncryptedText;
import app.cache.entry.FlagFilter;
import kik.app.model.chat.ChatMessageItem;
import org.torrabex.Logger2;

public final class ComponentFactory {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";
    /**
     * Entry 0 stays as written. Every later entry is replaced by its decoded text before any other
     * static field is set, so all code below reads decoded values.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final Logger2 logger;
    /**
     * Several names share one class here, so the mapping cannot be inverted one-to-one.
     */
    private static final HashMap nameToClass;
    /**
     * Keyed by the exact runtime class of a value, not by any supertype.
     */
    private static final HashMap classToClass;

    static
    {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Marlowe.", "0023600095000750010500125001980009500121001100010400192000890008000119001210020700078000960011900112002430008500077001100012100211", "002100006700075001190011100198", "00198", "002000007300021001100010100209000830008600125", "002100007800089001100010500210", "00194000850008600110001210020700078", "00209000830008600125", "00199000860008900125", "0021100083", "002110008500075001100012100211", "0023100091000810011800121001970002600076001170006000200000840007500110001250020700078000810012300104001960002600072001230011000210000950007400058001220020600072000240003200060", "002310009100081001180012100197000260007600117000600020000084000750011000125002070007800081001230010400196000260007500127001100020000091000840011500102001960007200024001240011500211000260000200058"};
        // Decode the string table in place: each 5-digit group is a char XORed with a position-based key.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
            final String el = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String dc = "";
            int ek = 0;
            int nn = 0;
            // The bound length() - 4 stops the loop once fewer than five digits remain, so a
            // trailing partial group is dropped rather than parsed.
            while (ek < el.length() - 4) {
                final char nc = (char)Integer.parseInt(el.substring(ek, ek + 5));
                int ns = 1;
                // The key depends only on the group index modulo five, so it repeats every five
                // chars. For example, the third group starts at ek = 10, which gives 10 / 5 % 5 =
                // 2 and key 56.
                switch (ek / 5 % 5) {
                    case 1: {
                        ns = 58;
                        break;
                    }
                    case 2: {
                        ns = 56;
                        break;
                    }
                    case 3: {
                        ns = 26;
                        break;
                    }
                    case 4: {
                        ns = 28;
                        break;
                    }
                    case 5: {
                        ns = 19;
                        break;
                    }
                    default: {
                        ns = 161;
                        break;
                    }
                }
                nn = ns;
                dc += Character.toString((char)(nc ^ nn));
                ek += 5;
            }
            // Writes back into the same array, and because the loop starts at index 1, entry 0 is
            // never touched.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = dc;
        }
        // The logger comes from the decoded entry 1 and must be set here, because both factory
        // methods rely on it when instantiation fails.
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        nameToClass = new HashMap<>();
        // Keys are decoded strings. If two entries decoded to the same text, the later put would
        // silently replace the earlier class.
        // The parsers whose element the types do not tell apart share one parser that tries each
        // in turn (each returns null off its own start tag).
        nameToClass.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], FirstMatchParser.class);
        nameToClass.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], FirstMatchParser.class);
        nameToClass.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], FirstMatchParser.class);
        nameToClass.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], FirstMatchParser.class);
        nameToClass.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], TorraBexGuard.class);
        nameToClass.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], TextNodeReader.class);
        nameToClass.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], FirstMatchParser.class);
        nameToClass.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], SerializedFilter.Parser.class);
        nameToClass.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], FirstMatchParser.class);
        classToClass = new HashMap<>();
        classToClass.put(FlagFilter.class, AttributeFilterParser.class);
        classToClass.put(ChatMessageItem.class, TorraBexGuard.class);
        classToClass.put(EncryptedText.class, TextNodeReader.class);
        classToClass.put(SerializedFilter.class, SerializedFilter.Parser.class);
    }
    
    /** The element name a parser class is registered under (its writer writes it); null when none. */
    static String elementName(final Class<?> parserClass) {
        // Compares classes by reference across every entry. Because FirstMatchParser is registered
        // under several names, which name comes back depends on HashMap iteration order, not on
        // registration order.
        for (Object name : ComponentFactory.nameToClass.keySet()) {
            if (ComponentFactory.nameToClass.get(name) == parserClass) {
                return (String) name;
            }
        }
        return null;
    }

    public static FilterParser createValue(final String name) {
        // A null name and an unregistered name both give null rather than an exception, so callers
        // must check the result.
        if (name == null || !ComponentFactory.nameToClass.containsKey(name)) {
            return null;
        }
        final Class<?> clazz = (Class<?>)ComponentFactory.nameToClass.get(name);
        // newInstance needs an accessible no-argument constructor and builds a new parser on every
        // call; nothing is cached.
        try {
            // A class that is not a FilterParser fails this cast inside the try. That failure is
            // logged with the name and rethrown like a constructor failure.
            return (FilterParser)clazz.newInstance();
        }
        catch (Exception e) {
            // The message is decoded entry 11 followed by the failing name, and the caught
            // exception becomes the cause of the RuntimeException.
            ComponentFactory.logger.log(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11]).append(name).toString());
            throw new RuntimeException(e);
        }
    }
    
    public static ByteCountingReader createAdapter(final ConversationFilter adaptee) {
        if (adaptee == null) {
            return null;
        }
        // The lookup uses getClass(), so a subclass of a registered value type finds no writer and
        // the method returns null.
        final Class<?> clazz = (Class<?>)adaptee.getClass();
        if (!ComponentFactory.classToClass.containsKey(clazz)) {
            return null;
        }
        final Class<?> adapterClass = (Class<?>)ComponentFactory.classToClass.get(clazz);
        try {
            // Each call creates a new instance. A class that is not a ByteCountingReader fails the
            // cast here and follows the same log-and-rethrow path, this time appending the value
            // itself to decoded entry 12.
            return (ByteCountingReader)adapterClass.newInstance();
        }
        catch (Exception e) {
            ComponentFactory.logger.log(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]).append(adaptee).toString());
            throw new RuntimeException(e);
        }
    }
}
