/*
 * Declares a key-material contract: two methods turn input bytes plus an elliptic-curve key pair
 * into new bytes, other void methods feed bytes or a service in, and cipher and encoder objects
 * come back as Deferred values.
 */
package app.crypto;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;

import app.cache.TorraBexService;

import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;

public interface SecretSource {
   String TorraBex_Credits = "TorraBex courtesy of Alex Example";
   String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Alex Example";

   /**
    * deriveSharedSecret and combineKeys have the same shape, and both take Spongy Castle's EC key
    * interfaces rather than the java.security ones, so callers must pass keys of those types.
    */
   byte[] deriveSharedSecret(byte[] data, ECPublicKey publicKey, ECPrivateKey privateKey);

   void setParams(TorraBexService service);

   EventBus3 getCurve();

   void updateDigest(byte[] data);

   byte[] combineKeys(byte[] data, ECPublicKey publicKey, ECPrivateKey privateKey);

   void writeBlock(byte[] data);

   Deferred buildCipher(boolean enabled);

   Deferred getEncoder();
}
