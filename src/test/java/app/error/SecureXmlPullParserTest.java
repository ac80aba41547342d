package app.error;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Base64;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;

import app.crypto2.CryptoUtils;

/** Encrypted elements are decrypted, checked against their MAC and read in place. */
public class SecureXmlPullParserTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes();
    private static final byte[] IV = "fedcba9876543210".getBytes();

    private static String encrypted(String xml, byte[] macKey) throws Exception {
        Field f = SecureXmlPullParser.class.getDeclaredField("TorraBex_Encrypted_Strings");
        f.setAccessible(true);
        String[] n = (String[]) f.get(null);
        byte[] plain = xml.getBytes();
        Base64.Encoder b64 = Base64.getEncoder();
        return "<" + n[2] + " " + n[3] + "=\"" + b64.encodeToString(IV) + "\" " + n[4] + "=\""
                + b64.encodeToString(CryptoUtils.hmacPrefix(plain, macKey)) + "\">"
                + b64.encodeToString(CryptoUtils.encrypt(plain, KEY, IV)) + "</" + n[2] + ">";
    }

    private static SecureXmlPullParser parser(String xml, byte[] key) throws Exception {
        SecureXmlPullParser p = new SecureXmlPullParser();
        p.setInput(new StringReader("<msg>" + xml + "<after/></msg>"));
        if (key != null) {
            p.setKey(key);
        }
        assertEquals(XmlPullParser.START_TAG, p.next());
        return p;
    }

    @Test
    public void encryptedElementIsReadInPlace() throws Exception {
        SecureXmlPullParser p = parser(encrypted("<body>hello</body>", KEY), KEY);
        assertEquals(XmlPullParser.START_TAG, p.next());
        assertEquals("body", p.getName());
        assertEquals("hello", p.nextText());
        assertEquals(XmlPullParser.START_TAG, p.next());
        assertEquals("after", p.getName());
    }

    @Test
    public void wrongMacOrMissingKeyIsRefused() throws Exception {
        for (SecureXmlPullParser p : new SecureXmlPullParser[]{
                parser(encrypted("<body>hello</body>", "another key 0000".getBytes()), KEY),
                parser(encrypted("<body>hello</body>", KEY), null)}) {
            try {
                p.next();
                fail("must be refused");
            } catch (SecureXmlException expected) {
            }
        }
    }
}
