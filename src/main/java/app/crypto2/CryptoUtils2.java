/*
 * Provides helpers that seal bytes into an EncryptedBundle, open and check such a bundle, and
 * render protostuff messages as indented text. encryptBundle and decryptAndVerify both depend on
 * CryptoUtils for the cipher and the HMAC prefix. The bundle's tag is computed over the plaintext,
 * so the reader must decrypt first and then recompute the tag to compare. Decoded text used for
 * messages, labels and the digest algorithm name comes from a shared string table that the static
 * initializer fills once, when the class loads.
 */
package app.crypto2;

import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.Message;

import app.error.SecureXmlException;
import com.fenterex.crypto.bundle.model.EncryptedBundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;

public final class CryptoUtils2 {
    private static final String CREDITS = "TorraBex courtesy of Corvane";
    private static final String NOTICE =
            "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String[] strings;

    // Decodes the string table in place (entry 0 is left untouched):
    // each 5-digit group is a char code XORed with a position-dependent key.
    static {
        strings = new String[7];
        strings[0] = "Only skids can't get plaintext. Credits to Corvane.";
        strings[1] =
                "";
        strings[2] =
                "001790012400015";
        strings[3] =
                "00187000470009000103001840018600075";
        strings[4] =
                "0020600097";
        strings[5] =
                "002030000500078001270018100179000120011000072002440025400040000920010200181002310003400071";
        strings[6] =
                "00192000090011000038002300016600119";

        for (int i = 1; i < strings.length; i++) {
            String enc = strings[i];
            char[] enca = enc.toCharArray();
            String out = "";
            // The bound of length minus 4 means only whole 5-digit groups are read. Any trailing
            // partial group is dropped, and an empty entry decodes to an empty string.
            for (int i2 = 0; i2 < enca.length - 4; i2 += 5) {
                char c = (char) Integer.parseInt(enc.substring(i2, i2 + 5));
                out +=
                        Character.toString((char) (c ^ ((i2/5) % 5 == 1 ? 65 : ((i2/5) % 5 == 2 ? 47 : ((i2/5) % 5 == 3 ? 11 : ((i2/5) % 5 == 4 ? 212 : ((i2/5) % 5 == 5 ? 18 : 147)))))));
            }
            strings[i] = out;
        }
    }
    
    private static byte[] digest(byte[] data) {
        byte[] hash = null;
        try {
            // The algorithm name is read from the decoded table, so this works only after the
            // static initializer has run, which class loading guarantees.
            MessageDigest md = MessageDigest.getInstance(strings[6]);
            hash = md.digest(data);
        } catch (NoSuchAlgorithmException e) {
        }
        return hash;
    }

    /**
     * A null bundle or null key returns null rather than throwing. Otherwise the result is either
     * the decrypted bytes or a SecureXmlException when the tag is missing or does not match.
     */
    public static byte[] decryptAndVerify(EncryptedBundle bundle, byte[] input) {
        if ((bundle == null) || (input == null)) {
            return null;
        }
        byte[] key = bundle.getKey().toByteArray();
        byte[] iv = bundle.getIv().toByteArray();
        // The input array serves as the key, paired with the IV stored in the bundle. Decryption
        // runs before any check because the tag covers the plaintext.
        byte[] decrypted = CryptoUtils.decrypt(bundle.getCiphertext().toByteArray(), input, iv);
        byte[] macPrefixStored = null;
        ByteString tagField = bundle.getTag();
        if (tagField != null) {
            macPrefixStored = tagField.toByteArray();
        } else {
            // A bundle with no tag is rejected with the same message as a mismatched tag, so the
            // two cases look alike to the caller.
            throw new SecureXmlException(strings[5]);
        }
        if (macPrefixStored != null) {
            byte[] macPrefixComputed;
            try {
                macPrefixComputed = CryptoUtils.hmacPrefix(decrypted, input);
            } catch (InvalidKeyException e) {
                throw new SecureXmlException(e);
            } catch (NoSuchAlgorithmException e) {
                throw new SecureXmlException(e);
            }
            // A wrong key still produces some decrypted bytes. The recomputed prefix then differs
            // from the stored one, and this comparison is what rejects the result.
            if (!Arrays.equals(macPrefixStored, macPrefixComputed)) {
                throw new SecureXmlException(strings[5]);
            }
        }
        return decrypted;
    }

    /**
     * Returns null for null plaintext. Otherwise the tag is computed over the plaintext with the
     * raw key.
     */
    public static EncryptedBundle encryptBundle(byte[] plaintext, byte[] key, byte[] iv) {
        EncryptedBundle bundle = null;
        if (plaintext != null) {
            bundle = new EncryptedBundle();
            byte[] macPrefix;
            try {
                macPrefix = CryptoUtils.hmacPrefix(plaintext, key);
            } catch (InvalidKeyException e) {
                throw new SecureXmlException(e);
            } catch (NoSuchAlgorithmException e) {
                throw new SecureXmlException(e);
            }
            // The bundle stores a digest of the key, not the key itself, so the caller must keep
            // the raw key to decrypt later.
            bundle.setKey(ByteString.copyFrom(digest(key)));
            bundle.setIv(ByteString.copyFrom(iv));
            bundle.setTag(ByteString.copyFrom(macPrefix));
            byte[] ciphertext = CryptoUtils.encrypt(plaintext, key,
                    iv);
            // If encryption yields null, the bundle is still returned, but with no ciphertext set.
            if (ciphertext != null) {
                bundle.setCiphertext(ByteString.copyFrom(ciphertext));
            }
        }
        return bundle;
    }

    /**
     * Prints the class name at the given indent, then one line per qualifying field through
     * dumpValue. Nested values recurse with 2 more spaces per level. A null model throws
     * NullPointerException at getClass.
     */
    private static void dumpFields(Message model, StringBuilder out,
                                    int indent) {
        Class<?> clazz;
        String spaces;
        int i;

        clazz = model.getClass();
        spaces = strings[1];

        for (i = 0; i < indent; i++) {
            spaces += " ";
        }

        out.append(spaces).append(clazz.getSimpleName()).append(':')
                .append('\n');

        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            String name = field.getName();
            field.getType();
            Object value = null;
            int mods = field.getModifiers();
            // Only non-static, non-private fields declared on the class itself are dumped.
            if (field.getDeclaringClass().equals(clazz)
                    && ((!Modifier.isStatic(mods)) && (!Modifier.isPrivate(mods)))) {
                field.setAccessible(true);
                try {
                    value = field.get(model);
                } catch (IllegalAccessException cantHappen) {
                }
                dumpValue(name, value, out, indent);
            }
        }
    }

    /**
     * The branches are tested in order, so a value that is both a Collection and a Message is
     * printed as a Collection.
     */
    private static void dumpValue(String name, Object value,
                                   StringBuilder out, int indent) {
        String spaces;
        int i;

        spaces = strings[1];
        for (i = 0; i < indent; i++) {
            spaces += " ";
        }

        out.append(spaces).append(name).append(strings[2]);

        if (value == null) {
            out.append(strings[3]);
        }

        else if (value instanceof String) {
            out.append('"').append(value).append('"').append('\n');
        }

        else if (value instanceof Number) {
            out.append(value).append('\n');
        }

        else if (value instanceof ByteString) {
            ByteString field = (ByteString) value;
            byte[] bytes = field.toByteArray();
            String hex = TextUtils2.bytesToHex(bytes);
            // Shows the byte count in brackets, followed by the hex form of the bytes from
            // TextUtils2.
            out.append('[').append(field.size()).append(strings[4]).append(hex).append('\n');
        }

        else if (value instanceof Collection) {
            Collection coll = (Collection) value;
            int j = 0;
            out.append('\n');
            for (Object item : coll) {
                // Items are labelled by position, for example 0, 1 and 2 for a three-item list,
                // and are indented 2 spaces deeper than the collection's own label.
                dumpValue(String.valueOf(j++), item, out, indent + 2);
            }
        }

        else if (value instanceof Message) {
            out.append('(').append(value.getClass().getSimpleName()).append(')')
                    .append('\n');
            // Nested messages print their simple class name in parentheses, then recurse into
            // their fields at the deeper indent.
            dumpFields((Message) value, out, indent + 2);
        }

        else {
            out.append(value).append('\n');
        }
    }

    /**
     * The entry point for the dump. It starts at indent 0 and returns the text built by the
     * recursive calls.
     */
    public static String dumpToString(Message model) {
        StringBuilder sb = new StringBuilder();
        dumpFields(model, sb, 0);
        return sb.toString();
    }

}
