/*
 * Keeps an authentication session tied to one access token: a server URL with an expiry time, an
 * HMAC value, and an RSA key pair stored in the data store encrypted under a key built through
 * DESKeySpec from the installation id and the token. The constructor restores that state from the
 * store, and saveState writes it back under the same keys. checkAndRefresh either starts a
 * background key task or, once the expiry has passed, submits a config request whose result
 * returns through process. The signing methods build a three-part string: base64 fields, base64
 * payload, then an RSA or P-256 ECDSA signature over the first two.
 */
package com.fenterex.cards.web.auth;

import app.crypto2.ClockSync;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import com.fenterex.sdkutils.WallClock;
import com.fenterex.imageutil.Base64;
import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.EventBus2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kik.pikik2ghl.chat.KikApplication;
import app.crypto.TextTransform;
import app.crypto.DataStore;
import app.crypto.TaskScheduler;
import app.crypto.Connector;
import kik.app.crypto.ProfileManager;
import app.StringVault;
import app.config.xml2.TimedTask;
import app.config.xml2.XmlConfigParser;
import app.error.ReportHandler;
import app.crypto2.ClockSync;
import org.spongycastle.asn1.sec.SECNamedCurves;
import org.spongycastle.asn1.sec.SECObjectIdentifiers;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.Digest;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPrivateKeyParameters;
import org.spongycastle.crypto.signers.ECDSASigner;
import org.spongycastle.crypto.util.PrivateKeyFactory;

import org.json.JSONObject;

public final class AuthSession implements Connector, ReportHandler {

	private static final String credits = "";
	private static final String notice = "";
	static final String[] encryptedStrings = {
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			""
	};

	/**
	 * Created at the end of the static initializer, from a table entry that is ready only after
	 * that loop has run.
	 */
	private static final Logger2 logger;
	private final TaskScheduler taskQueue;
	final DataStore prefs;
	private final TextTransform hasher;
	final ProfileManager keyProvider;
	private EventBus2 eventBus;
	private String serverUrl;
	private String hmacSignature;
	/**
	 * Both listeners are built with this session and registered on the event bus in the
	 * constructor.
	 */
	private final ConversationsBaseRowHandler connectListener = new SwitchListener(this);
	private final ConversationsBaseRowHandler disconnectListener = new ToggleListener(this);
	/**
	 * Set by startRefresh and cleared by resetRefreshing; while true, checkAndRefresh does
	 * nothing.
	 */
	boolean refreshing = false;
	/**
	 * Wall-clock milliseconds after which refreshToken asks the server again; zero means expired.
	 */
	private long tokenExpiry;
	String accessToken;

	/**
	 * The stored token is loaded before setAccessToken runs, so the persisted URL, expiry and keys
	 * survive only when the provider's token equals it.
	 */
	public AuthSession(TaskScheduler taskScheduler, DataStore dataStore, TextTransform textTransform, ProfileManager threadGuard) {
		this.eventBus = new EventBus2();
		this.taskQueue = taskScheduler;
		this.prefs = dataStore;
		this.hasher = textTransform;
		this.keyProvider = threadGuard;
		this.serverUrl = this.prefs.getValue(encryptedStrings[2]);
		this.tokenExpiry = this.prefs.excessSize(encryptedStrings[3]);
		this.hmacSignature = this.prefs.getValue(encryptedStrings[4]);
		this.accessToken = this.prefs.getValue(encryptedStrings[5]);
		this.setAccessToken(threadGuard.getQueue().token);
		this.eventBus.register(taskScheduler.getActive(), this.connectListener);
		this.eventBus.register(threadGuard.getOptions(), this.disconnectListener);
	}

	/**
	 * A zero expiry makes the next refreshToken call pass its expiry check; the HMAC value is left
	 * as it is, but saveState persists it too.
	 */
	final void clearState() {
		this.tokenExpiry = 0L;
		this.serverUrl = null;
		this.saveState();
	}

	@Override
	public final URL getUrl() {
		// Returns null both when no URL is stored and when the stored text is not a valid URL.
		URL url = null;
		if (this.serverUrl != null) {
			try {
				url = new URL(this.serverUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				url = null;
			}
		}

		return url;
	}

	/**
	 * Null or unchanged tokens are ignored. A new token wipes both encrypted key slots, because
	 * buildKeySeed derives their cipher key from the token and the old ciphertexts could no longer
	 * be decrypted.
	 */
	final void setAccessToken(String token) {
		if (token != null && !token.equals(this.accessToken)) {
			this.prefs.hasSameValue(encryptedStrings[9], null);
			this.prefs.hasSameValue(encryptedStrings[10], null);
			this.clearState();
			this.accessToken = token;
			this.prefs.hasSameValue(encryptedStrings[5], this.accessToken);
		}
	}

	@Override
	public final void process(TimedTask task, int status) {

		if (task instanceof XmlConfigParser) {
			XmlConfigParser parser = (XmlConfigParser) task;
			switch (status) {
				case 2:
					this.serverUrl = parser.getUrl();
					this.tokenExpiry = WallClock.getWallClockMillis() + parser.getTtlMillis();
					this.saveState();
					return;
				case 3:
					if (parser.isVerified()) {
						this.startRefresh();
					}
					return;
				default:
			}
		}
	}

	/**
	 * The seed is the app installation id, a separator and the token, run through the hasher; with
	 * no token there is no seed and nothing can be encrypted or decrypted.
	 */
	final String buildKeySeed() {
		String token = this.accessToken;
		String seed;
		if (token == null) {
			seed = null;
		} else {
			String input = KikApplication.getAppInstallationId() + encryptedStrings[16] + token;
			seed = this.hasher.transformText(input);
		}

		return seed;
	}

	/**
	 * The MAC key is the vault secret's bytes and the message is the decrypted stored public key;
	 * the result is base64. It stays null when the account is not ready, no key is stored, or any
	 * step throws.
	 */
	private String computeHmac(String secret) {
		String hmac = null;
		if (KikApplication.isAccountReady()) {
			try {
				byte[] keyBytes = this.decryptStoredKey();
				if (keyBytes != null) {
					Mac mac = Mac.getInstance(encryptedStrings[11]);
					SecretKeySpec keySpec = new SecretKeySpec(secret.getBytes(), mac.getAlgorithm());
					mac.init(keySpec);
					hmac = Base64.encodeToString(mac.doFinal(keyBytes));
				}
			} catch (IOException | IllegalStateException | GeneralSecurityException ignored) {
				// failures leave the signature unset
			}
		}

		return hmac;
	}

	/**
	 * Reads the public-key slot that storeKeyPair fills; mode 2 is Cipher.DECRYPT_MODE. A missing
	 * slot yields null rather than an error.
	 */
	private byte[] decryptStoredKey() throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		String stored = this.prefs.getValue(encryptedStrings[9]);
		byte[] decrypted;
		if (stored == null) {
			decrypted = null;
		} else {
			DESKeySpec keySpec = new DESKeySpec(this.buildKeySeed().getBytes(encryptedStrings[7]));
			SecretKey secretKey = SecretKeyFactory.getInstance(encryptedStrings[8]).generateSecret(keySpec);
			Cipher cipher = Cipher.getInstance(encryptedStrings[8]);
			cipher.init(2, secretKey);
			decrypted = cipher.doFinal(Base64.decode(stored));
		}

		return decrypted;
	}

	@Override
	public final RSAPrivateKey getPrivateKey() {
		try {
			String stored = this.prefs.getValue(encryptedStrings[10]);
			String seed = this.buildKeySeed();
			byte[] decrypted = null;
			if (stored != null && seed != null) {
				DESKeySpec keySpec = new DESKeySpec(seed.getBytes(encryptedStrings[7]));
				SecretKey secretKey = SecretKeyFactory.getInstance(encryptedStrings[8]).generateSecret(keySpec);
				Cipher cipher = Cipher.getInstance(encryptedStrings[8]);
				cipher.init(Cipher.DECRYPT_MODE, secretKey);
				decrypted = cipher.doFinal(Base64.decode(stored));
			}

			RSAPrivateKey privateKey;
			if (decrypted == null) {
				privateKey = null;
			} else {
				KeyFactory keyFactory = KeyFactory.getInstance(encryptedStrings[17]);
				KeySpec spec = new PKCS8EncodedKeySpec(decrypted);
				privateKey = (RSAPrivateKey) keyFactory.generatePrivate(spec);
			}

			return privateKey;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Parses the decrypted public-key slot as X.509; checkAndRefresh treats null here as having no
	 * usable key pair.
	 */
	final RSAPublicKey getPublicKey() {
		try {
			byte[] decrypted = this.decryptStoredKey();
			RSAPublicKey publicKey;
			if (decrypted == null) {
				publicKey = null;
			} else {
				KeyFactory keyFactory = KeyFactory.getInstance(encryptedStrings[17]);
				KeySpec spec = new X509EncodedKeySpec(decrypted);
				publicKey = (RSAPublicKey) keyFactory.generatePublic(spec);
			}

			return publicKey;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public final String requestToken(Map extraFields, String payload) throws Exception {
		HashMap fields = new HashMap();
		long nowSeconds = ClockSync.getServerTime() / 1000L;
		fields.put(encryptedStrings[18], encryptedStrings[19]);
		fields.put(encryptedStrings[20], encryptedStrings[21]);
		fields.put(encryptedStrings[22], this.getUrl().toString());
		fields.put(encryptedStrings[23], encryptedStrings[24]);
		fields.put(encryptedStrings[25], nowSeconds);
		fields.put(encryptedStrings[26], nowSeconds + 10800L);
		fields.putAll(extraFields);
		String fieldsJson = new JSONObject(fields).toString();
		String encodedFields = base64Encode(fieldsJson);
		String encodedPayload = base64Encode(payload);
		StringBuilder builder = new StringBuilder();
		builder.append(encodedFields).append(encryptedStrings[27]).append(encodedPayload);

		try {
			String signingInput = builder.toString();
			RSAPrivateKey privateKey = this.getPrivateKey();
			Signature signature = Signature.getInstance(encryptedStrings[28]);
			signature.initSign(privateKey);
			signature.update(signingInput.getBytes(encryptedStrings[6]));
			String encodedSignature = Base64.encodeBytes(signature.sign());
			return builder.append(encryptedStrings[27]).append(encodedSignature).toString();
		} catch (Exception e) {
			// Rewraps any failure with only the original message and cause.
			throw new Exception(e.getMessage(), e.getCause());
		}
	}

	@Override
	public final String signRequest(Map extraFields, String payload, byte[] privateKeyBytes) throws Exception {
		HashMap fields = new HashMap();
		long nowSeconds = ClockSync.getServerTime() / 1000L;
		fields.put(encryptedStrings[18], encryptedStrings[19]);
		fields.put(encryptedStrings[20], encryptedStrings[29]);
		fields.put(encryptedStrings[23], encryptedStrings[24]);
		fields.put(encryptedStrings[25], nowSeconds);
		fields.put(encryptedStrings[26], nowSeconds + 10800L);
		fields.putAll(extraFields);
		String fieldsJson = new JSONObject(fields).toString();
		String encodedFields = base64Encode(fieldsJson);
		String encodedPayload = base64Encode(payload);
		StringBuilder builder = new StringBuilder();
		builder.append(encodedFields).append(encryptedStrings[27]).append(encodedPayload);

		try {
			String signingInput = builder.toString();
			String encodedSignature = signEcdsa(signingInput, privateKeyBytes);
			return builder.append(encryptedStrings[27]).append(encodedSignature).toString();
		} catch (Exception e) {
			throw new Exception(e.getMessage(), e.getCause());
		}
	}

	/**
	 * Hashes the input with SHA-256 and signs it with the caller's private scalar on the secp256r1
	 * curve, returning r and s as 64 raw bytes in base64; any failure returns null.
	 */
	private static String signEcdsa(String input, byte[] privateKeyBytes) {
		try {
			ECPrivateKeyParameters keyParams = (ECPrivateKeyParameters) PrivateKeyFactory.createKey(privateKeyBytes);
			byte[] bytes = input.getBytes(encryptedStrings[6]);
			X9ECParameters curve = SECNamedCurves.getByOID(SECObjectIdentifiers.secp256r1);
			Digest digest = new SHA256Digest();
			ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH(), curve.getSeed());
			ECPrivateKeyParameters signingKey = new ECPrivateKeyParameters(keyParams.getD(), domain);
			digest.update(bytes, 0, bytes.length);
			byte[] hash = new byte[digest.getDigestSize()];
			digest.doFinal(hash, 0);
			ECDSASigner signer = new ECDSASigner();
			signer.init(true, signingKey);
			BigInteger[] components = signer.generateSignature(hash);
			BigInteger r = components[0];
			BigInteger s = components[1];

			try {
				byte[] rBytes = r.toByteArray();
				byte[] sBytes = s.toByteArray();
				byte[] result = new byte[64];

				for (int i = 0; i < 64; result[i++] = 0) {
					;
				}

				// r and s each take 32 bytes, left-padded or trimmed to fit
				if (rBytes.length >= 32) {
					// toByteArray adds a zero sign byte when the top bit is set, so a 33-byte r is
					// copied from offset 1, dropping that byte.
					System.arraycopy(rBytes, rBytes.length - 32, result, 0, 32);
				} else {
					// A shorter r, say 31 bytes, lands at offset 1, leaving one zero byte in
					// front.
					System.arraycopy(rBytes, 0, result, 32 - rBytes.length, rBytes.length);
				}

				if (sBytes.length >= 32) {
					// s fills bytes 32 to 63 under the same rules.
					System.arraycopy(sBytes, sBytes.length - 32, result, 32, 32);
				} else {
					System.arraycopy(sBytes, 0, result, 64 - sBytes.length, sBytes.length);
				}

				return Base64.encodeBytes(result);
			} catch (Exception e) {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null if the text cannot be encoded with the charset from the table.
	 */
	private static String base64Encode(String text) {
		String encoded = null;

		try {
			encoded = Base64.encodeBytes(text.getBytes(encryptedStrings[6]));
		} catch (IOException ignored) {
		}

		return encoded;
	}

	@Override
	public final void connect() {
		this.eventBus.clearSubscriptions();
	}

	/**
	 * Does nothing until the expiry has passed. It needs the stored public key, a loaded vault and
	 * its secret, and a computed HMAC; the submitted request reports back through process.
	 */
	final void refreshToken() {
		if (this.tokenExpiry < WallClock.getWallClockMillis()) {
			String encodedKey = null;

			try {
				encodedKey = Base64.encodeToString(this.decryptStoredKey());
			} catch (Exception e) {
				logger.error(encryptedStrings[13], e);
			}

			StringVault vault = StringVault.load(this.prefs);
			if (vault == null) {
				// A missing vault or secret is reported as an error and no request is sent.
				com.common.logging.Logger2.logError(new RuntimeException(encryptedStrings[12]));
			} else {
				String secret = vault.getSecret();
				if (secret == null) {
					com.common.logging.Logger2.logError(new RuntimeException(encryptedStrings[14]));
				} else {
					this.hmacSignature = this.computeHmac(secret);
					if (encodedKey != null && this.hmacSignature != null) {
						XmlConfigParser parser = new XmlConfigParser(this, encodedKey, this.hmacSignature, this.serverUrl);
						this.taskQueue.submitTask(parser);
					} else {
						logger.trace(encryptedStrings[15]);
					}
				}
			}
		}
	}

	/**
	 * Needs a current access token, since the cipher key comes from buildKeySeed; mode 1 is
	 * Cipher.ENCRYPT_MODE. The public half goes to the slot decryptStoredKey reads and the private
	 * half to the slot getPrivateKey reads.
	 */
	static void storeKeyPair(AuthSession session, KeyPair pair) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DESKeySpec keySpec = new DESKeySpec(session.buildKeySeed().getBytes(encryptedStrings[7]));
		SecretKey secretKey = SecretKeyFactory.getInstance(encryptedStrings[8]).generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance(encryptedStrings[8]);
		cipher.init(1, secretKey);
		String encryptedPublic = Base64.encodeToString(cipher.doFinal(pair.getPublic().getEncoded()));
		String encryptedPrivate = Base64.encodeToString(cipher.doFinal(pair.getPrivate().getEncoded()));
		session.prefs.hasSameValue(encryptedStrings[9], encryptedPublic);
		session.prefs.hasSameValue(encryptedStrings[10], encryptedPrivate);
	}

	/**
	 * Without a token, or during a pending key task, nothing happens. With no readable public key,
	 * state is cleared and new keys are requested; otherwise only the server config is refreshed.
	 */
	static void checkAndRefresh(AuthSession session) {
		if (session.accessToken != null && !session.refreshing) {
			if (session.getPublicKey() == null) {
				session.clearState();
				session.startRefresh();
			} else {
				session.refreshToken();
			}
		}
	}

	/**
	 * Always returns false after clearing the flag.
	 */
	static boolean resetRefreshing(AuthSession session) {
		session.refreshing = false;
		return false;
	}

	/**
	 * The flag is set before the task starts, so checkAndRefresh calls made while it is pending
	 * are skipped.
	 */
	final void startRefresh() {
		this.refreshing = true;
		(new KeyGenerationTask(this)).execute(new Void[0]);
	}

	/**
	 * Writes under the same three keys the constructor reads, with the expiry stored as a long.
	 */
	private void saveState() {
		this.prefs.hasSameValue(encryptedStrings[2], this.serverUrl);
		this.prefs.checkVersion(encryptedStrings[3], this.tokenExpiry);
		this.prefs.hasSameValue(encryptedStrings[4], this.hmacSignature);
	}

	// decodes the string table in place, then creates the logger
	static {
		// Entry 0 is left unchanged. Each later entry is read as five-digit decimal groups, and
		// each group's value is XORed with one of five constants chosen by the group's index
		// modulo 5.
		for(int i=1;i<encryptedStrings.length;i++) {
			String v=encryptedStrings[i];
			String r="";
			for(int j=0;j<v.length()-4;j=j+1+4) {
				char c=(char)Integer.parseInt(v.substring(j,j+5));
				int t=((j/5)%5);
				switch(t) {
					case 0: t=172; break;
					case 1: t=35; break;
					case 2: t=29; break;
					case 3: t=239; break;
					case 4: t=121; break;
					case 5: t=57; break;
				}
				r+=Character.toString((char)(c^t));
			}
			encryptedStrings[i]=r;
		}
		logger = Base64Decoder.decode(encryptedStrings[1]);
	}
}
