package app.crypto2;

import static org.junit.Assert.*;

import com.fenterex.crypto.bundle.model.EncryptedBundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;

import app.error.SecureXmlException;

public class CryptoUtilsTest {
    /** A Robolectric test's application registers its own loader's copy of the provider; the code here adds this one's. */
    private java.security.Provider other;

    @Before
    public void dropOtherProvider() {
        other = java.security.Security.getProvider(org.spongycastle.jce.provider.BouncyCastleProvider.PROVIDER_NAME);
        java.security.Security.removeProvider(org.spongycastle.jce.provider.BouncyCastleProvider.PROVIDER_NAME);
    }

    /** The application's copy goes back, for the tests after this one. */
    @After
    public void restoreOtherProvider() {
        java.security.Security.removeProvider(org.spongycastle.jce.provider.BouncyCastleProvider.PROVIDER_NAME);
        if (other != null) {
            java.security.Security.addProvider(other);
        }
    }

    private static final byte[] KEY = new byte[16];
    private static final byte[] IV = new byte[16];

    static {
        for (int i = 0; i < 16; i++) {
            KEY[i] = (byte) (i * 7);
            IV[i] = (byte) (255 - i);
        }
    }

    @Test
    public void passkeyIsPbkdf2OfPasswordAndLowercasedId() {
        byte[] a = CryptoUtils.deriveKey("secret", "Alice", "salt");
        assertEquals(16, a.length);
        assertArrayEquals(a, CryptoUtils.deriveKey("secret", "alice", "salt"));
        assertFalse(Arrays.equals(a, CryptoUtils.deriveKey("other", "alice", "salt")));
    }

    @Test
    public void aesCbcRoundTripAndMacPrefix() throws Exception {
        byte[] plain = "hello over the wire".getBytes("UTF-8");
        byte[] cipher = CryptoUtils.encrypt(plain, KEY, IV);
        assertEquals(32, cipher.length);
        assertArrayEquals(plain, CryptoUtils.decrypt(cipher, KEY, IV));
        assertNull(CryptoUtils.decrypt(Arrays.copyOf(cipher, 20), KEY, IV));
        byte[] mac = CryptoUtils.hmacPrefix(plain, KEY);
        assertEquals(5, mac.length);
        assertArrayEquals(Arrays.copyOf(CryptoUtils.hmac(plain, KEY), 5), mac);
    }

    @Test
    public void ecKeyPairsAgreeOnOneSharedSecret() throws Exception {
        KeyPair alice = CryptoUtils.generateKeyPair("secp256r1", new SecureRandom());
        KeyPair bob = CryptoUtils.generateKeyPair("secp256r1", new SecureRandom());
        ECPublicKey bobPublic = CryptoUtils.decodePublicKey(bob.getPublic().getEncoded());
        ECPrivateKey alicePrivate = CryptoUtils.decodePrivateKey(alice.getPrivate().getEncoded());
        byte[] one = CryptoUtils.computeSharedSecret(bobPublic, alicePrivate);
        byte[] two = CryptoUtils.computeSharedSecret((ECPublicKey) alice.getPublic(), (ECPrivateKey) bob.getPrivate());
        assertEquals(32, one.length);
        assertArrayEquals(one, two);
    }

    @Test
    public void bundleSurvivesSerialisationAndIsVerified() throws Exception {
        byte[] plain = "cached bytes".getBytes("UTF-8");
        EncryptedBundle bundle = CryptoUtils2.encryptBundle(plain, KEY, IV);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        bundle.writeExternal(out);
        out.flush();
        EncryptedBundle read = new EncryptedBundle();
        read.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        assertArrayEquals(plain, CryptoUtils2.decryptAndVerify(read, KEY));
        assertNull(CryptoUtils2.decryptAndVerify(null, KEY));

        read.setTag(com.dyuproject.protostuff.ByteString.copyFrom(new byte[5]));
        try {
            CryptoUtils2.decryptAndVerify(read, KEY);
            fail("a wrong MAC must be refused");
        } catch (SecureXmlException expected) {
        }
    }
}
