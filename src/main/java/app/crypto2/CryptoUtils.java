package app.crypto2;

import org.torrabex.Base64Decoder;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.RuntimeCryptoException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.openssl.EncryptionException;
import org.spongycastle.crypto.agreement.ECDHCBasicAgreement;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPrivateKeyParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;
import org.spongycastle.jce.spec.ECParameterSpec;
import org.torrabex.Logger2;

/**
 * <p>
 * The type Crypto utils.
 * </p>
 */
public final class CryptoUtils {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nibbler";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nibbler";

    /**
     * Entry 0 is never decoded. The static block below overwrites entries 1 onward in place. That
     * block appears before the logger block, and static initializers run in text order, so later
     * code reads decoded text.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            /* 0 */"Only skids can't get plaintext. Credits to Nibbler.",
            /* 1 */"00208000060016300104000210023400023001850007200019002340001500179",
            /* 2 */"00214000130017100115000080024400013002240012600018002410002100165",
            /* 3 */"0019800032",
            /* 4 */"0020800032",
            /* 5 */"0021400055001340004800095",
            /* 6 */"00208000430012900048000850018200085",
            /* 7 */"002080004300129000470008200181000670016500111000210023600017",
            /* 8 */"00197000020016900113000020023100067001800011400071002300001300163001110003000243000230022400105000020025100023",
            /* 9 */"00197000020016900113000020023100067001800011400071002310000600163001110003000243000230022400105000020025100023",
            /* 10 */"0020300014001610012600052002030003400241"};

    static {
        // each entry is a run of 5-digit codes, each XORed with a key chosen by its position
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decrypted = "";
            // Each group of five digits is one code. A trailing group shorter than five digits is
            // skipped; for example, a length of 12 gives groups at 0 and 5 only.
            for (int pos = 0; pos < s.length() - 4; pos += 5) {
                char encoded = (char) Integer.parseInt(s.substring(pos, pos + 5));
                int xorKey;
                // The key follows the group index modulo 5. Groups 0, 1, 2, 3 and 4 use 131, 99,
                // 192, 29 and 103, and group 5 starts again at 131.
                switch ((pos / 5) % 5) {
                    case 1: {
                        xorKey = 99;
                        break;
                    }
                    case 2: {
                        xorKey = 192;
                        break;
                    }
                    case 3: {
                        xorKey = 29;
                        break;
                    }
                    case 4: {
                        xorKey = 103;
                        break;
                    }
                    case 5: {
                        xorKey = 193;
                        break;
                    }
                    default: {
                        xorKey = 131;
                        break;
                    }
                }

                decrypted = decrypted + Character.toString((char) (encoded ^ xorKey));
            }

            // From here on, the entry holds decoded text, not digits.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
        }
    }

    private static final Logger2 logger;

    static {
        // Reads entry 1, so it must stay after the decoding block.
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    /**
     * Derive key byte [ ].
     *
     * @param clearPass the clear pass
     * @param userId    the user id
     * @param salt      the salt
     * @return the byte [ ]
     */
    public static byte[] deriveKey(String clearPass, String userId, String salt) {
        // The user id is lowercased with the default locale, so ids differing only in case give
        // the same salt. A null userId or clearPass throws NullPointerException.
        String sSalt = userId.toLowerCase() + salt;
        PBEParametersGenerator generator = new PKCS5S2ParametersGenerator();
        byte[] passwordBytes = PBEParametersGenerator.PKCS5PasswordToBytes(clearPass.toCharArray());
        byte[] saltBytes = null;
        try {
            // If the encoding is unsupported, the exception is dropped and saltBytes stays null.
            saltBytes = sSalt.getBytes(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        } catch (UnsupportedEncodingException ignored) {
        }
        // 8192 iterations. The 128 below is in bits, so the key is 16 bytes.
        generator.init(passwordBytes, saltBytes, 8192);
        return ((KeyParameter) generator.generateDerivedParameters(128)).getKey();
    }

    /**
     * Generate key pair key pair.
     *
     * @param curve the curve
     * @param rand  the rand
     * @return the key pair
     * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
     * @throws NoSuchAlgorithmException           the no such algorithm exception
     * @throws NoSuchProviderException            the no such provider exception
     */
    public static KeyPair generateKeyPair(String curve, SecureRandom rand) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, EncryptionException {
        try {
            ECNamedCurveParameterSpec spec = ECNamedCurveTable.getParameterSpec(curve);
            // An unknown curve name makes getParameterSpec return null, which is turned into an
            // exception here.
            if (spec == null) {
                throw new EncryptionException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            }
            // Must run before getInstance with a provider name. Adding a provider that is already
            // installed does nothing, so repeated calls are harmless.
            Security.addProvider(new BouncyCastleProvider());
            KeyPairGenerator generator = KeyPairGenerator.getInstance(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
            generator.initialize(spec, rand);
            return generator.generateKeyPair();
        } catch (Throwable t) {
            // rethrows undeclared checked exceptions unchanged
            throw rethrow(t);
        }
    }

    /**
     * Calculate shared secret byte [ ].
     *
     * @param publicKey  the public key
     * @param privateKey the private key
     * @return the byte [ ]
     */
    public static byte[] computeSharedSecret(
            ECPublicKey publicKey,
            ECPrivateKey privateKey) throws InvalidKeyException, NoSuchProviderException, NoSuchAlgorithmException {
        ECDHCBasicAgreement e = new ECDHCBasicAgreement();
        ECParameterSpec ps = privateKey.getParameters();
        ECDomainParameters ds = new ECDomainParameters(ps.getCurve(), ps.getG(), ps.getN(), ps.getH(), ps.getSeed());
        ECPrivateKeyParameters privateParams = new ECPrivateKeyParameters(privateKey.getD(), ds);
        e.init(privateParams);
        // toByteArray gives big-endian two's complement. It can carry an extra leading zero byte,
        // or be shorter than the field when high bytes are zero.
        byte[] s = e.calculateAgreement(new ECPublicKeyParameters(publicKey.getQ(), ds)).toByteArray();
        // Field size in bytes; a 256-bit field gives 32.
        int len = (publicKey.getParameters().getCurve().getFieldSize() / 8);
        if (s.length > len) {
            // Keeps the low-order bytes. For example, 33 bytes with a leading sign byte become the
            // last 32.
            s = copyRange(s, s.length - len, len);
        }
        byte[] endS = new byte[len];
        // Left-pads with zeros, so a 31-byte value becomes 32 bytes with one leading zero.
        System.arraycopy(s, 0, endS, endS.length - s.length, s.length);
        return endS;
    }

    /**
     * Encrypt aes byte [ ].
     *
     * @param plain     the plain
     * @param plainLen  the plain len
     * @param key       the key
     * @param keyLen    the key len
     * @param iv        the iv
     * @param ivOffset  the iv offset
     * @param ivLen     the iv len
     * @return the byte [ ]
     */
    private static byte[] encryptAes(
            byte[] plain,
            int plainLen,
            byte[] key,
            int keyLen,
            byte[] iv,
            int ivOffset,
            int ivLen
    ) {
        try {
            PaddedBufferedBlockCipher c = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()), new PKCS7Padding());
            KeyParameter to = new KeyParameter(key, 0, keyLen);
            ParametersWithIV param = new ParametersWithIV(to, iv, ivOffset, ivLen);
            c.init(true, param);
            // getOutputSize is an upper bound. PKCS7 always adds 1 to 16 bytes, so 20 plain bytes
            // give 32 and 32 give 48.
            byte[] dest = new byte[c.getOutputSize(plainLen)];
            int oLen = c.processBytes(plain, 0, plainLen, dest, 0);
            oLen += c.doFinal(dest, oLen);
            // Trims dest to the bytes actually written.
            byte[] actual = copyRange(dest, 0, oLen);
            return actual;
        } catch (InvalidCipherTextException e) {
            logger.fatal(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], e);
            return null;
        } catch (RuntimeCryptoException e) {
            logger.fatal(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], e);
            return null;
        }
    }

    /**
     * Decrypt aes byte [ ].
     *
     * @param cipher   the cipher
     * @param key      the key
     * @param keyLen   the key len
     * @param iv       the iv
     * @param ivOffset the iv offset
     * @param ivLen    the iv len
     * @return the byte [ ]
     */
    public static byte[] decryptAes(byte[] cipher, byte[] key, int keyLen, byte[] iv, int ivOffset, int ivLen) {
        try {
            PaddedBufferedBlockCipher c = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()), new PKCS7Padding());
            KeyParameter to = new KeyParameter(key, 0, keyLen);
            ParametersWithIV param = new ParametersWithIV(to, iv, ivOffset, ivLen);
            // Reset before init, so each call starts with no buffered data.
            c.reset();
            c.init(false, param);
            // Padding is only removed in doFinal, so oLen ends below dest.length and the copy
            // trims it. Bad padding gives InvalidCipherTextException. A length that is not a
            // multiple of 16 gives a RuntimeCryptoException subclass. Both return null.
            byte[] dest = new byte[c.getOutputSize(cipher.length)];
            int oLen = c.processBytes(cipher, 0, cipher.length, dest, 0);
            oLen += c.doFinal(dest, oLen);
            byte[] actual = copyRange(dest, 0, oLen);
            return actual;
        } catch (InvalidCipherTextException e) {
            logger.fatal(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], e);
            return null;
        } catch (RuntimeCryptoException e) {
            logger.fatal(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], e);
            return null;
        }
    }

    /**
     * Hash range byte [ ].
     *
     * @param input  the input
     * @param length the length
     * @return the byte [ ]
     */
    private static byte[] hashRange(byte[] input, int length) {
        try {
            MessageDigest md = MessageDigest.getInstance(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
            // Only the first length bytes are digested.
            md.update(input, 0, length);
            byte[] hash = md.digest();
            return hash;
        } catch (NoSuchAlgorithmException e) {
            // Returns null when the algorithm is unavailable.
            logger.fatal(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], e);
            return null;
        }
    }

    /**
     * Copy range byte [ ].
     *
     * @param input  the input
     * @param offset the offset
     * @param len    the len
     * @return the byte [ ]
     */
    private static byte[] copyRange(byte[] input, int offset, int len) {
        // A len of 0 gives an empty array. If offset + len exceeds input.length, this throws
        // ArrayIndexOutOfBoundsException.
        byte[] output = new byte[len];
        for (int i = 0; i < len; ++i) {
            output[i] = input[offset + i];
        }
        return output;
    }

    /**
     * Decode private key private key.
     *
     * @param privateKey the private key
     * @return the private key
     * @throws NoSuchAlgorithmException the no such algorithm exception
     * @throws NoSuchProviderException  the no such provider exception
     * @throws InvalidKeySpecException  the invalid key spec exception
     */
    public static ECPrivateKey decodePrivateKey(byte[] privateKey) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // Expects PKCS#8 DER bytes. The named provider must already be registered with Security,
        // or this throws NoSuchProviderException.
        KeyFactory keyFactory = KeyFactory.getInstance(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);
        return (ECPrivateKey) keyFactory.generatePrivate(keySpec);
    }

    /**
     * Hmac byte [ ].
     *
     * @param data the data
     * @param key  the key
     * @return the byte [ ]
     * @throws InvalidKeyException      the invalid key exception
     * @throws NoSuchAlgorithmException the no such algorithm exception
     */
    public static byte[] hmac(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);
        // The key spec takes the Mac's own algorithm name. An empty key makes SecretKeySpec throw
        // IllegalArgumentException.
        mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
        return mac.doFinal(data);
    }

    /**
     * Encrypt with iv byte [ ].
     *
     * @param data     the data
     * @param key      the key
     * @param keyLen   the key len
     * @param iv       the iv
     * @param ivOffset the iv offset
     * @param ivLen    the iv len
     * @return the byte [ ]
     */
    public static byte[] encryptWithIv(
            byte[] data,
            byte[] key, int keyLen,
            byte[] iv, int ivOffset, int ivLen
    ) {
        return encryptAes(data, data.length, key, keyLen, iv, ivOffset, ivLen);
    }

    /**
     * Hash byte [ ].
     *
     * @param data the data
     * @return the byte [ ]
     */
    public static byte[] hash(byte[] data) {
        return hashRange(data, data.length);
    }

    /**
     * Hmac prefix byte [ ].
     *
     * @param data   the data
     * @param sigKey the sig key
     * @return the byte [ ]
     * @throws InvalidKeyException      the invalid key exception
     * @throws NoSuchAlgorithmException the no such algorithm exception
     */
    public static byte[] hmacPrefix(byte[] data, byte[] sigKey) throws InvalidKeyException, NoSuchAlgorithmException {
        // Keeps only the first 5 bytes of the MAC.
        return copyRange(hmac(data, sigKey), 0, 5);
    }

    /**
     * Decrypt byte [ ].
     *
     * @param data  the data
     * @param key   the key
     * @param nonce the nonce
     * @return the byte [ ]
     */
    public static byte[] decrypt(byte[] data, byte[] key, byte[] nonce) {
        // The whole key and the whole nonce are used. AES needs a 16-, 24- or 32-byte key, and CBC
        // needs a 16-byte nonce.
        return decryptAes(data, key, key.length, nonce, 0, nonce.length);
    }

    /**
     * Decode public key ec public key.
     *
     * @param publicKey the public key
     * @return the ec public key
     * @throws NoSuchAlgorithmException the no such algorithm exception
     * @throws NoSuchProviderException  the no such provider exception
     * @throws InvalidKeySpecException  the invalid key spec exception
     */
    public static ECPublicKey decodePublicKey(byte[] publicKey) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // Expects X.509 SubjectPublicKeyInfo DER bytes. The same provider registration rule as for
        // decodePrivateKey applies.
        KeyFactory keyFactory = KeyFactory.getInstance(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        return (ECPublicKey) keyFactory.generatePublic(keySpec);
    }

    /**
     * Encrypt byte [ ].
     *
     * @param data  the data
     * @param key   the key
     * @param nonce the nonce
     * @return the byte [ ]
     */
    public static byte[] encrypt(byte[] data, byte[] key, byte[] nonce) {
        // Returns null instead of throwing when encryption fails.
        return encryptWithIv(data, key, key.length, nonce, 0, nonce.length);
    }

    /**
     * T is inferred as RuntimeException at the call site, and the cast is erased. Any Throwable
     * therefore leaves unchanged without the compiler asking for it to be declared. The return
     * type lets callers write throw rethrow(t), so that branch ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
