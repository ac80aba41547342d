/*
 * Turns a pair of stored records, private key bytes first and public key bytes second, into a
 * deferred KeyPair for EcCodecImpl. A public key that is missing, fails to decode or fails
 * verifyKeys is rebuilt from the private key and written back before the pair is handed on. Any
 * failure to decode the private key or build the public key ends in a deferred null.
 */
package app.cache2;

import com.dyuproject.protostuff.ByteString;
import com.fenterex.imageutil.ObjectPair;
import com.fenterex.async.Transformer;
import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;
import com.fenterex.torrabex.decrypt.strings.Payload;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import app.crypto2.CryptoUtils;

import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.jce.spec.ECPublicKeySpec;

final class KeyPairResolver implements Transformer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    private static final String[] TorraBex_Encrypted_Strings;

    final EcCodecImpl keyManager;

    private Deferred resolve(ObjectPair pair) {
        boolean noPublicRecord = false;
        Payload privateRecord = (Payload) pair.first;
        Payload publicRecord = (Payload) pair.second;
        // Both start as already-resolved nulls. Every early exit returns result, and stored stays
        // resolved when no write-back is needed, so the final chain runs at once.
        Deferred result = AsyncTasks.resolved(null);
        Deferred stored = AsyncTasks.resolved(null);
        if(privateRecord != null) {
            ByteString privateBytes = privateRecord.getCodec();
            ByteString publicBytes = (publicRecord != null) ? publicRecord.getCodec() : null;
            if(privateRecord != null) {
                ECPrivateKey privateKey;
                try {
                    privateKey = CryptoUtils.decodePrivateKey(privateBytes.toByteArray());
                }
                catch(NoSuchProviderException | NoSuchAlgorithmException | InvalidKeySpecException | IllegalArgumentException e) {
                    // An undecodable private key gives up without any notifier call, so the caller
                    // only sees a deferred null.
                    return result;
                }
                ECPublicKey publicKey;
                if(publicRecord != null) {
                    // A public key that fails to decode is left null, so it is regenerated below
                    // instead of aborting the load.
                    publicKey = null;
                    try {
                        publicKey = CryptoUtils.decodePublicKey(publicBytes.toByteArray());
                    }
                    catch(NoSuchProviderException | NoSuchAlgorithmException | InvalidKeySpecException | IllegalArgumentException e) {
                    }
                }
                else {
                    // Marks the record as absent rather than present but unusable. resultNotifier
                    // later receives this flag, so a rebuild after a mismatch dispatches false.
                    noPublicRecord = true;
                    publicKey = null;
                }
                // A decoded key that does not match this private key is discarded and handled like
                // a missing one.
                if(publicKey != null && !this.keyManager.verifyKeys(publicKey, privateKey)) {
                    publicKey = null;
                }

                if(publicKey == null) {
                    try {
                        // Rebuild the public key as Q = d * G from the private key and store it
                        publicKey = (ECPublicKey) KeyFactory.getInstance(KeyPairResolver.TorraBex_Encrypted_Strings[1], KeyPairResolver.TorraBex_Encrypted_Strings[2]).generatePublic(new ECPublicKeySpec(privateKey.getParameters().getG().multiply(privateKey.getD()), privateKey.getParameters()));
                        byte[] encoded = publicKey.getEncoded();
                        // The write's deferred replaces stored, so the pair is delivered only
                        // after the rebuilt public key has been saved.
                        stored = this.keyManager.service.bindField(KeyPairResolver.TorraBex_Encrypted_Strings[3], null, new Payload().setCodec(ByteString.copyFrom(encoded)));
                        this.keyManager.resultNotifier.dispatch(noPublicRecord);
                    }
                    catch(InvalidKeySpecException | NoSuchAlgorithmException | NoSuchProviderException e) {
                        // A failure to build the public key is reported with a null payload and
                        // ends in a deferred null, with nothing stored.
                        this.keyManager.errorNotifier.dispatch(null);
                        return result;
                    }
                }

                // observeOn waits for stored, then maps its value through KeyPairHolder, which
                // discards that value and yields the new KeyPair.
                result = AsyncTasks.observeOn(stored, new KeyPairHolder(this, new KeyPair(publicKey, privateKey)));
            }
        }

        return result;
    }

    @Override
    public final Object transform(Object o) {
        return this.resolve(((ObjectPair) o));
    }

    KeyPairResolver(EcCodecImpl manager) {
        super();
        this.keyManager = manager;
    }

    static {
        // Slot 0 is never decoded or read here. Slots 1 and 2 supply the KeyFactory algorithm and
        // provider names, and slot 3 supplies the field name passed to bindField.
        TorraBex_Encrypted_Strings = new String[]{"Only skids can\'t get plaintext. Credits to Quillfern.", "0002100018", "0000300018", "0006100052000000010400220000550005600029001240022600032000360001700068002140005300040"};
        int i;
        // Each five-digit group is one character, XORed with a key chosen by its position
        for(i = 1; i < KeyPairResolver.TorraBex_Encrypted_Strings.length; ++i) {
            String encoded = KeyPairResolver.TorraBex_Encrypted_Strings[i];
            String decoded = "";
            int pos;
            // The loop stops before any trailing group shorter than five digits. A ten-digit
            // entry, for example, gets pos 0 and 5 and yields two characters.
            for(pos = 0; pos < encoded.length() - 4; pos += 5) {
                decoded = decoded + Character.toString(((char) (Integer.parseInt(encoded.substring(pos, pos + 5)) ^ new int[]{80, 81, 115, 27, 189, 32}[(pos / 5) % 5])));
            }

            KeyPairResolver.TorraBex_Encrypted_Strings[i] = decoded;
        }
    }
}
