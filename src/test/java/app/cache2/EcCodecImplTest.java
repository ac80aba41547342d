package app.cache2;

import static org.junit.Assert.*;

import java.security.KeyPair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;

/** Each side makes its EC key pair; data encrypted with the shared secret opens on the other side. */
public class EcCodecImplTest {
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

    @Test
    public void dataSealedForAPeerOpensWithThePeersKey() throws Exception {
        EcCodecImpl alice = new EcCodecImpl();
        EcCodecImpl bob = new EcCodecImpl();
        KeyPair a = (KeyPair) alice.getEncoder().getResult();
        KeyPair b = (KeyPair) bob.getEncoder().getResult();
        assertNotNull(a);
        assertNotNull(b);
        assertSame(a, alice.getEncoder().getResult());

        byte[] message = "per-message key material".getBytes("UTF-8");
        byte[] sealed = alice.deriveSharedSecret(message, (ECPublicKey) b.getPublic(), (ECPrivateKey) a.getPrivate());
        assertFalse(new String(sealed, "ISO-8859-1").contains("per-message"));
        assertArrayEquals(message, bob.combineKeys(sealed, (ECPublicKey) a.getPublic(), (ECPrivateKey) b.getPrivate()));
        KeyPair stranger = (KeyPair) new EcCodecImpl().getEncoder().getResult();
        byte[] wrong = bob.combineKeys(sealed, (ECPublicKey) stranger.getPublic(), (ECPrivateKey) b.getPrivate());
        assertFalse(java.util.Arrays.equals(message, wrong));
        // The same peer with another own key: the secret of that pair, not the one kept for the first.
        KeyPair a2 = (KeyPair) new EcCodecImpl().getEncoder().getResult();
        byte[] again = alice.deriveSharedSecret(message, (ECPublicKey) b.getPublic(), (ECPrivateKey) a2.getPrivate());
        assertArrayEquals(message, bob.combineKeys(again, (ECPublicKey) a2.getPublic(), (ECPrivateKey) b.getPrivate()));
    }
}
