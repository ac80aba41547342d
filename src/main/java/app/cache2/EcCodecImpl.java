/*
 * Manages an elliptic-curve key pair and the ECDH secrets derived from it, and keeps the two
 * encoded key halves in the attached service under two table-string keys. buildCipher starts a
 * single shared asynchronous load: it reads both stored halves, or, when forced or without a
 * service, hands null to the converter step. The result goes into the Deferred held in pending,
 * which later callers share until it is cleared. Writing either stored half empties the secret
 * cache and fails any pending load before starting a new one. sharedSecret memoises one hashed
 * ECDH result per pair of keys, and the encrypt and decrypt methods build on it.
 */
package app.cache2;

import com.dyuproject.protostuff.ByteString;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;
import com.fenterex.torrabex.decrypt.strings.Payload;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.crypto.SecretSource;
import app.cache.TorraBexService;
import app.error.SecureXmlException;
import app.crypto2.TextUtils2;
import app.crypto2.CryptoUtils;

import org.bouncycastle.openssl.EncryptionException;
import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.common.crypto.digest.util.KeyHasher;

/**
 * Shared state is split between two monitors: lock guards pending, and the cache map is locked on
 * itself, so neither path blocks the other.
 */
public final class EcCodecImpl implements SecretSource {

    /**
     * Runs after either stored key half changes: secrets cached for the old keys are dropped
     * first, then the load in flight is replaced so later callers see the new keys.
     */
    private void clearCache() {
        synchronized (this.cache) {
            this.cache.clear();
        }
        takePending();
    }

    /**
     * Swaps pending to null under the lock so only this caller can fail the old Deferred, and any
     * waiters get the failure instead of stale keys. The failure is raised outside the lock, and
     * buildCipher(false) then starts a fresh load, returned to the caller.
     */
    private Deferred takePending() {
        Deferred old;
        synchronized (this.lock) {
            old = this.pending;
            this.pending = null;
        }
        if (old != null) {
            old.setFailure(new RuntimeException(TorraBex_Encrypted_Strings[6]));
        }
        return buildCipher(false);
    }

    @Override
    public final void writeBlock(byte[] data) {
        // A non-null array is copied into a Payload and stored through resolveMethod under key 7,
        // while null goes through bindField with a null payload. Either way clearCache follows, so
        // cached secrets never outlive the key they came from.
        if (data != null) {
            this.service.resolveMethod(TorraBex_Encrypted_Strings[7], null, new Payload().setCodec(ByteString.copyFrom(data)));
        } else {
            this.service.bindField(TorraBex_Encrypted_Strings[7], null, null);
        }
        clearCache();
    }

    @Override
    public final void updateDigest(byte[] key) {
        // Same pattern for key 8: a copied Payload when present, null to clear it, then the cache
        // and pending load are reset.
        if (key != null) {
            this.service.bindField(TorraBex_Encrypted_Strings[8], null, new Payload().setCodec(ByteString.copyFrom(key)));
        } else {
            this.service.bindField(TorraBex_Encrypted_Strings[8], null, null);
        }
        clearCache();
    }

    @Override
    public final byte[] deriveSharedSecret(byte[] key, ECPublicKey publicKey, ECPrivateKey privateKey) {
        // The secret comes from the per-pair cache, so repeated calls with the same two keys reuse
        // one ECDH computation; the same array fills both secret arguments, with 16 for each
        // numeric argument.
        byte[] secret = sharedSecret(publicKey, privateKey);
        return CryptoUtils.encryptWithIv(key, secret, 16, secret, 16, 16);
    }

    @Override
    public final byte[] combineKeys(byte[] blob, ECPublicKey publicKey, ECPrivateKey privateKey) {
        // Mirrors deriveSharedSecret with the same secret and the same 16 arguments, so a blob
        // produced there for a given key pair goes back through decryptAes with matching
        // parameters.
        byte[] secret = sharedSecret(publicKey, privateKey);
        return CryptoUtils.decryptAes(blob, secret, 16, secret, 16, 16);
    }

    /**
     * Monitor for pending only; buildCipher and takePending take it before reading or replacing
     * the shared Deferred.
     */
    final Object lock = new Object();

    TaskChangeNotifier resultNotifier;
    /**
     * The load currently in flight, or null when none is running; while set, buildCipher returns
     * it instead of starting another.
     */
    Deferred pending;
    /**
     * Source and store for both key halves; while null, buildCipher skips the lookup and
     * createAndStoreKeyPair persists nothing.
     */
    TorraBexService service;

    TaskChangeNotifier errorNotifier;
    TaskChangeNotifier loadNotifier;
    TaskChangeNotifier notifier;
    TaskChangeNotifier keyNotifier;
    /**
     * Maps the concatenated digests of a public and a private key to the hashed shared secret;
     * every access synchronizes on the map itself.
     */
    Map cache;

    /**
     * One generator reused for every key pair created by this instance, in verifyKeys and
     * createAndStoreKeyPair.
     */
    final SecureRandom random = new SecureRandom();

    private ECPublicKey publicKey;
    private ECPrivateKey privateKey;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    static final String[] TorraBex_Encrypted_Strings = new String[]{
            "Only skids can't get plaintext. Credits to Corvane.", // 0
            "0005200089",
            "0003400089",
            "000020012700225002070004700068000440023300142", //3
            "000660004200186001410004500067000460022400143000470006500043001780014300046000650003400179002180012600065000440017800136000470001600034001800013900037000180012700177002190004500067000420017900140000450007300043002310014300045000670004200179001430004400066000420017600220000450007100042001810014100124000730004400182001350012600020000410023000143000440006500043001780014100047000640004200178002170012300023001240022800217001230002300124002280021700123000230012400228002170012300023001240022800217001230002300124002280021700123000230012400228002170012300023001240022800217001230002300124002280021700123000230012400228002170012300023001240022800217001230002300124002280021800123000230012400228002170012600067001240017700143000410006900042001820014100045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500069000400017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000450017800139000410006400042001820013600036000190012700180001370004200020001240018700219001260001900120002270022000040000680012300178001370004700072000470022500218000370007000042002240014300042000650004000187002210012300018001260022400141001210001800127001760013500121000720004700187002170004700073000430018300221000440007100124001860014200042000720003400182001350004600016001260022700136000420006700044002270014000126000690004400183001380012100016000460022800221001230001800042002310014200044000650003400227001350012300021000430018100221000410006900034002270013700037000680004700182001420003600072001210018200136001210006500034002280021700127000640004200230001390012700073000420017600141000440006500042002280021700123000230012400228002170012300023001240022800217001230002300124002280021700123000230012400228002170012300023001240022800217001230002300124002280021800127000160012300231002190012600020000440022700217000410007300123001780014000127000190012400230001410004000020000340022500219000450006600044001820014200041000640004200176001430004400065000430017800139000370006700042001790013800040000660004200186001410004500064000470017900143000470006500043001780014200045000690004000178001380012000021001260018700137000400001600047001830013800037000640004500183002200012400066000460018000141001260006600034002280014300045000660004700179001340012300018000340018100143001200002000042001830021900127000670003500224001430004400069001260018000221000370006700041001770014300123000660004000183001380012400071000400022700143000370006400127001770014000045000730004300231001430004500067000420017900143000440006600042001760022000045000710004200181001410012400073000440018200135001260002000041002300014300044000650004300178001410004700064000420017800217001230002300124002280021700123000230012400228002170012300023001240022800217001230002300124002280021700123000230012400228002170012300023001240022800217001230002300124002280021700123000230012400228002170012300023001240022800217001230002300124002280021700123000230012400228002170012300023001240022800217001230002300124002280021800123000230012400228002170012600067001240017700143000410006900042001820014100045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000690004000178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000420017800143000450006500042001780014300045000650004200178001430004500065000450017800139000410006400042001820013600036000190012700180001370004200020001240018700219001260001900120002270022000040000680012300178001370004700072000470022500218000370007000042002240014300042000650004000187002210012300018001260022400141001210001800127001760013500121000720004700187002170004700073000430018300221000440007100124001860014200042000720003400182001350004600016001260022700136000420006700044002270014000126000690004400183001380012100016000460022800221001230001800042002310014200044000650003400227001350012300021000430018100221000410006900034002270013700037000680004700182001420003600072001210018200136001210006500034002280021700127000640004200230001390012700073000420017600141000440006500042002280021700123000230012400228002170012300023001240022800217001230002300124002280021700123000230012400228002170012300023001240022800217001230002300124002280021800127000160012300231002190012600020000440022700217000410007300123001780014000127000190012400230001410004000020000340022500219000450006600044001820014200041000640004200176001430004400065000430022700142000410006900042001770013900047000650004200178001390004400069000450018100220000360006600044001800022100041000660004600178001370004000019001210017800140001240006600123001830021800123000640012100225001340012000064000350018600143001240001900044002250022100042000670004100183001400004000073000410022700143000450007200120001790014000126000640012100182002200012400065001270018200134000470006500120002280014300042000230012100181001340004600023001200018600136000450002300047002300013500040000700003400178001380003600020000450018000140001240007300042002270013400045000650012700231002180004500023000450017600135000420007200124001830014300045000700004200178001410003600073001270017600137000440007200035",
            "0006600042001830013700046000650004300178001430004300065000450017600222000370007100046001860022000120000660012600178001410004500064000420018000143000400006700120001860014200045000690004200178001430012400065000410018200141000450006500042001820014200041000700004500225001340004600071000440022400139000460006900042001800013800127000180004200177002220004600016000470023100217000440001800121001870021800044000720003400178002220012700071001210022400136000470006600047001770013800037000660012300178001430003600019000430017700220000440001800046002250022200045000200004600187001410004500019001240017800136001230001800045001870014000123000190003400181001430012300068001260018600138000420007300042001830013400120000700004400177002220003700065001230018700143000450002000127002310014300123000700004000186001360003600023000470017800143000420006500042001760013400037000200004000180001420003600072",
            "00035001270022900218001150002000104002270020300116000310012500162002120012000008",
            "00020001160022500224001120002000105002410022200122000240011600229002240010900003001150024400224001180002000099",
            "0002800127002410020400124000220011500236002160006600001001110022400224001180002000099"
    };

    // Decodes the string table in place: five-digit groups XORed with a key that cycles by position
    static {
        // Entry 0 is left as written; decoding starts at index 1 and each entry is replaced in
        // place, so it runs once when the class loads.
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String enc = TorraBex_Encrypted_Strings[i];
            String dec = "";
            // Steps in groups of five characters and stops while fewer than five remain, so any
            // shorter tail is dropped: a 10-character entry gives j = 0 and 5, two output
            // characters.
            for (int j = 0; j < enc.length() - 4; j += 4 + 1) {
                // Each group is read as a decimal number, leading zeros included, so "00100"
                // yields 100 before the XOR.
                char c = (char) Integer.parseInt(enc.substring(j, j + 5));
                // The key depends on the group number (j / 5) modulo 5. For example, group 1 (j =
                // 5) with value 100 gives 100 ^ 0x1a = 126, and group 0 uses 0x71.
                switch ((j / 5) % 5) {
                    case 1:
                        c = (char) (c ^ 0x1a);
                        break;
                    case 2:
                        c = (char) (c ^ 0x82);
                        break;
                    case 3:
                        c = (char) (c ^ 0xbf);
                        break;
                    case 4:
                        c = (char) (c ^ 0x1d);
                        break;
                    case 5:
                        c = (char) (c ^ 0x17);
                        break;
                    default:
                        c = (char) (c ^ 0x71);
                        break;
                }
                // Builds the result by string concatenation, one character per group.
                dec += Character.toString(c);
            }
            TorraBex_Encrypted_Strings[i] = dec;
        }
    }

    private byte[] sharedSecret(ECPublicKey peer, ECPrivateKey self) {
        // The cache key joins the digests of both encoded keys in order peer then self, so
        // swapping which key is public and which is private gives a different entry.
        String key = new KeyHasher().digest(peer.getEncoded()) + new KeyHasher().digest(self.getEncoded());
        byte[] cached = null;
        synchronized (this.cache) {
            if (this.cache.containsKey(key)) {
                cached = (byte[]) this.cache.get(key);
            }
        }
        // The lock covers only the lookup; on a miss the secret is computed outside it, so two
        // threads may compute the same pair at once and the later put simply overwrites an equal
        // value.
        if (cached != null) return cached;
        try {
            byte[] cipher = CryptoUtils.computeSharedSecret(peer, self);
            // What is cached and returned is the hash of the raw ECDH output, not the raw output
            // itself.
            byte[] secret = CryptoUtils.hash(cipher);
            synchronized (this.cache) {
                this.cache.put(key, secret);
            }
            return secret;
        } catch (InvalidKeyException | NoSuchProviderException | NoSuchAlgorithmException e) {
            // The checked provider and key failures are rethrown wrapped, which lets the public
            // callers keep their signatures free of these exceptions.
            throw new SecureXmlException(e);
        }
    }

    public EcCodecImpl() {
        // The cache and all five notifiers exist before the constructor returns, so any method can
        // run right after construction. setParams must be called before buildCipher can read
        // stored keys.
        this.cache = new HashMap();
        this.notifier = new TaskChangeNotifier(this);
        this.resultNotifier = new TaskChangeNotifier(this);
        this.keyNotifier = new TaskChangeNotifier(this);
        this.loadNotifier = new TaskChangeNotifier(this);
        this.errorNotifier = new TaskChangeNotifier(this);
        // The provider is added only when none is registered under its name, so many instances in
        // one JVM register it once.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    @Override
    public final EventBus3 getCurve() {
        return this.notifier.getBus();
    }

    @Override
    public final void setParams(TorraBexService service) {
        this.service = service;
    }

    @Override
    public final Deferred getEncoder() {
        // Always a non-forced load, so stored keys are read when a service is set; while a load is
        // pending, that same Deferred is returned.
        return buildCipher(false);
    }

    /**
     * Returns true only when both ECDH results match: the supplied public key with a new private
     * key, and the new public key with the supplied private key. By ECDH symmetry this holds when
     * the supplied halves belong to one pair. Any provider, key-spec or generation failure returns
     * false rather than throwing. As a side effect, this call replaces the instance's publicKey
     * and privateKey with a newly generated pair.
     */
    final boolean verifyKeys(ECPublicKey publicKey, ECPrivateKey privateKey) {
        KeyFactory factory;
        try {
            factory = KeyFactory.getInstance(TorraBex_Encrypted_Strings[1], TorraBex_Encrypted_Strings[2]);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            return false;
        }
        try {
            KeyPair pair = CryptoUtils.generateKeyPair(TorraBex_Encrypted_Strings[3], this.random);
            this.privateKey = (ECPrivateKey) pair.getPrivate();
            this.publicKey = (ECPublicKey) pair.getPublic();
            try {
                // These fallbacks apply only if generation left a half null; they build it from
                // the hex table entries through the PKCS#8 and X.509 key specs.
                if (this.privateKey == null) {
                    this.privateKey = (ECPrivateKey) factory.generatePrivate(new PKCS8EncodedKeySpec(TextUtils2.hexToBytes(TorraBex_Encrypted_Strings[4])));
                }
                if (this.publicKey == null) {
                    this.publicKey = (ECPublicKey) factory.generatePublic(new X509EncodedKeySpec(TextUtils2.hexToBytes(TorraBex_Encrypted_Strings[5])));
                }
                try {
                    byte[] b = CryptoUtils.computeSharedSecret(publicKey, this.privateKey);
                    return Arrays.equals(CryptoUtils.computeSharedSecret(this.publicKey, privateKey), b);
                } catch (InvalidKeyException | NoSuchProviderException | NoSuchAlgorithmException e2) {
                    return false;
                }
            } catch (InvalidKeySpecException e3) {
                return false;
            }
        } catch (EncryptionException | NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            return false;
        }
    }

    @Override
    public final Deferred buildCipher(boolean force) {
        Deferred deferred = new Deferred();
        // Checking and installing pending in one locked step means concurrent callers share a
        // single load; only the first caller's Deferred is installed and returned.
        synchronized (this.lock) {
            if (this.pending != null) {
                return this.pending;
            }
            this.pending = deferred;
        }
        // Forced or service-less calls resolve null right away; otherwise the two stored halves
        // (keys 7 and 8) are fetched together and resolved into a pair by KeyPairResolver.
        Deferred cipher = this.service != null && !force ? AsyncTasks.subscribeTo(AsyncTasks.link(this.service.getFieldHandle(TorraBex_Encrypted_Strings[7], Payload.class), this.service.lookupField(TorraBex_Encrypted_Strings[8], Payload.class), false), new KeyPairResolver(this)) : AsyncTasks.resolved(null);
        // Every path then passes through KeyPairConverter, which also sees the null from the
        // forced or service-less branch.
        cipher = AsyncTasks.subscribeTo(cipher, new KeyPairConverter(this));
        // The pipeline's outcome is copied into the Deferred already published in pending, so
        // early callers get the same result. PairCallback is attached to it as a listener.
        AsyncTasks.chain(cipher, deferred);
        deferred.addListener(new PairCallback(this));
        return deferred;
    }

    /**
     * Resets the pending slot so the next buildCipher starts a new load; it writes the field
     * without taking lock and always returns null.
     */
    static Deferred clearPending(EcCodecImpl codec) {
        codec.pending = null;
        return null;
    }

    // Creates a fresh key pair and, when a store is set, saves both encoded halves before handing the pair on
    static Deferred createAndStoreKeyPair(EcCodecImpl codec)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, EncryptionException {
        // A new pair is generated from the same curve string and generator used in verifyKeys.
        KeyPair pair = CryptoUtils.generateKeyPair(TorraBex_Encrypted_Strings[3], codec.random);
        ECPublicKey publicKey = (ECPublicKey) pair.getPublic();
        ECPrivateKey privateKey = (ECPrivateKey) pair.getPrivate();
        byte[] publicEncoded = publicKey.getEncoded();
        byte[] privateEncoded = privateKey.getEncoded();
        // With a service, the private half is stored under key 7 via resolveMethod and the public
        // half under key 8 via bindField. linkAll joins both writes before KeyPairHolder receives
        // the pair. Without a service, the pair is returned at once and nothing is stored.
        return codec.service != null
                ? AsyncTasks.observeOn(AsyncTasks.linkAll(codec.service.resolveMethod(TorraBex_Encrypted_Strings[7], null, new Payload().setCodec(ByteString.copyFrom(privateEncoded))),
                        codec.service.bindField(TorraBex_Encrypted_Strings[8], null, new Payload().setCodec(ByteString.copyFrom(publicEncoded)))),
                        new KeyPairHolder(codec, pair))
                : AsyncTasks.resolved(pair);
    }
}
