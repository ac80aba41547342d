package kik.app.config.xml2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;

import app.config.xml2.XmlRequest;
import app.error.EncryptedReportWriter;
import app.error.SecureXmlPullParser;

/** Log in: the request carries the name, passkey and captcha answer; the reply gives the account or the captcha. */
public class LoginRequestTest {

    private static String[] names() throws Exception {
        Field f = XmlRequest.class.getDeclaredField("TorraBex_Encrypted_Strings");
        f.setAccessible(true);
        return (String[]) f.get(null);
    }

    private static void reply(LoginRequest request, boolean ok, String body) throws Exception {
        String[] n = names();
        Field id = XmlRequest.class.getDeclaredField("responseId");
        id.setAccessible(true);
        SecureXmlPullParser p = new SecureXmlPullParser();
        p.setInput(new StringReader("<" + n[1] + " " + n[4] + "=\"" + id.get(request) + "\" " + n[3] + "=\""
                + (ok ? n[7] : n[8]) + "\">" + body + "</" + n[1] + ">"));
        assertEquals(XmlPullParser.START_TAG, p.next());
        request.readFrom(p);
    }

    @Test
    public void loginSendsThePasskeyAndReadsTheAccount() throws Exception {
        LoginRequest request = new LoginRequest(null, "bob", "a1b2c3", "tok");
        StringWriter out = new StringWriter();
        request.handle(new EncryptedReportWriter(out));
        String sent = out.toString();
        assertTrue(sent, sent.contains("login") && sent.contains("bob") && sent.contains("a1b2c3") && sent.contains("tok"));

        reply(request, true, "<login><node>bob_3</node><username>bob</username><first>Bob</first>"
                + "<last>Stone</last><email>bob@mail.test</email></login>");
        assertEquals("bob_3", request.getRequestId());
        assertEquals("bob", request.getTask().title);
        assertEquals("Bob", request.getTask().suffix);
        assertEquals("bob@mail.test", request.getTask().prefix);
        assertNull(request.getCaptchaUrl());
    }

    @Test
    public void anErrorReplyGivesItsCodeAndCaptcha() throws Exception {
        LoginRequest request = new LoginRequest(null, "bob", "a1b2c3", null);
        reply(request, false, "<error code=\"203\" captcha-url=\"http://127.0.0.1/captcha\"/>");
        assertEquals(203, request.getInterval());
        assertEquals("http://127.0.0.1/captcha", request.getCaptchaUrl());
        assertNull(request.getRequestId());
    }
}
