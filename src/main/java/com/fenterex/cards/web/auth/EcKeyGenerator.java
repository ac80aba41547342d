/*
 * Acts as an async transform step that takes a card's stored public key bytes. When they are
 * missing or empty, it creates a fresh elliptic-curve key pair, saves both halves through the
 * owning plugin's key store under the alias, and returns the new public key bytes. Non-empty input
 * passes through untouched. The curve, algorithm and provider names come from the string table
 * that the static block fills in. The provider lookup relies on that provider already being
 * registered with java.security.Security.
 */
package com.fenterex.cards.web.auth;

import com.fenterex.async.Transformer;
import com.common.logging.Logger2;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;

import kik.pikik2ghl.util.DeviceUtils;

import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;

final class EcKeyGenerator implements Transformer
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinderpane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinderpane";
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Tinderpane.", "00069001460004400180002040000700213001150017500152","0011200163","0010200163"};
    static  {
        // decode the XOR-obfuscated strings in place, five digits per character
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String encodedValue = TorraBex_Encrypted_Strings[i];
            String realString = "";
            // Only whole five-digit groups are read, so a 10-digit entry becomes two characters.
            for (int j = 0; j < encodedValue.length()-4; j += 5) {
                char charValue = (char) Integer.parseInt(encodedValue.substring(j, j + 5));
                char xorValue = 0;
                // The key cycles with the group index mod 5, so groups five apart share a key.
                switch ((j / 5) % 5) {
                    case 0:
                    default:
                        xorValue = 53;
                        break;
                    case 1:
                        xorValue = 224;
                        break;
                    case 2:
                        xorValue = 69;
                        break;
                    case 3:
                        xorValue = 217;
                        break;
                    case 4:
                        xorValue = 169;
                        break;
                    case 5:
                        xorValue = 182;
                        break;
                }
                realString += Character.toString((char) (charValue ^ xorValue));
            }
            TorraBex_Encrypted_Strings[i] = realString;
        }
    }

	@Override
	public final Object transform(Object key)
	{
		// The cast throws ClassCastException for any non-null input that is not a byte array. A
		// null input passes through and leads to key generation.
		return ensurePublicKey((byte[])key);
	}

	// when no key is stored yet, generates an EC key pair, stores it and returns the encoded public key
	private byte[] ensurePublicKey(byte[] keyArray)
	{
		try{
			// Null and zero-length input both count as no stored key. For example, an empty array
			// leads to a new pair, while a three-byte array is returned unchanged.
			if(null == keyArray || keyArray.length == 0)
			{
				ECNamedCurveParameterSpec params = ECNamedCurveTable.getParameterSpec(TorraBex_Encrypted_Strings[1]);	
				// getInstance with a named provider throws NoSuchProviderException if that
				// provider is not registered, and the catch below handles that.
				KeyPairGenerator gen = KeyPairGenerator.getInstance(TorraBex_Encrypted_Strings[2], TorraBex_Encrypted_Strings[3]);

				gen.initialize(params, new SecureRandom());

				KeyPair thePair = gen.generateKeyPair();

				ECPrivateKey priv = (ECPrivateKey)thePair.getPrivate();
				ECPublicKey pub = (ECPublicKey)thePair.getPublic();

				// getEncoded gives the standard DER forms: PKCS#8 for the private key and X.509
				// SubjectPublicKeyInfo for the public key. The public form becomes the return
				// value.
				final byte[] privArray = priv.getEncoded();
				keyArray = pub.getEncoded();

				// Both halves are saved under the alias before the public bytes are returned.
				plugin.keyStore.loadCardWithKey(keyArray, privArray, alias);
			}
		}
		catch(InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException e)
		{
			// Debuggable builds fail loudly with a RuntimeException. Other builds log the error
			// and return null instead of key bytes.
			if(DeviceUtils.isDebuggable())
			{
				throw new RuntimeException(e);
			}
			else
			{
				Logger2.logError(e);
				keyArray = null;
			}
		}
		return keyArray;
	}

	/**
	 * The alias is the card id that AuthPlugin.getOrCreateKey passes in, and it names where the
	 * new pair is stored.
	 */
	final String alias;
	final AuthPlugin plugin;

	EcKeyGenerator(AuthPlugin plugin, String alias)
	{
		this.plugin = plugin;
		this.alias = alias;
	}
}
