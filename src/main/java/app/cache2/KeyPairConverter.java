/*
 * Supplies a key pair asynchronously. Given the pair found so far, it returns a deferred that
 * already holds that pair. When the pair is null, it asks the EC codec to create and store a new
 * pair and returns that result instead. The four checked key-creation exceptions caught below are
 * turned into a failed deferred, so a caller chaining this transformer sees those failures through
 * the deferred rather than as thrown exceptions.
 */
package app.cache2;

import com.fenterex.async.Transformer;
import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import org.bouncycastle.openssl.EncryptionException;

final class KeyPairConverter implements Transformer {

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallgrass";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallgrass";

    final EcCodecImpl keyProvider;

    KeyPairConverter(EcCodecImpl keyProvider) {
        this.keyProvider = keyProvider;
    }

    /**
     * The input must be a KeyPair or null; any other type throws ClassCastException before
     * conversion starts.
     */
    @Override
    public final Object transform(Object transformable) {
        return this.convertKeyPair((KeyPair) transformable);
    }

    private Deferred convertKeyPair(KeyPair keyPair) {
        if (keyPair != null) {
            return AsyncTasks.resolved(keyPair);
        } else {
            try {
                // Only the four exceptions caught below become a failed deferred; an unchecked
                // exception from key creation still propagates out of transform.
                return EcCodecImpl.createAndStoreKeyPair(this.keyProvider);
            } catch (NoSuchAlgorithmException e) {
                return AsyncTasks.failed(e);
            } catch (EncryptionException e) {
                return AsyncTasks.failed(e);
            } catch (NoSuchProviderException e) {
                return AsyncTasks.failed(e);
            } catch (InvalidAlgorithmParameterException e) {
                return AsyncTasks.failed(e);
            }
        }
    }
}
