/*
 * Exposes three JavaScript-callable operations to card pages: two sign requests and one returns an
 * anonymous id. Each answers at once with a numeric PluginResponse while the real work continues
 * on a new thread or in a deferred callback. Both signing paths need a key store and either an
 * accepted card id or the browser's debug mode, and answer 426 otherwise. Keys come from
 * getOrCreateKey, which loads the card's stored key and generates one when none exists. The
 * constructor also registers the Bouncy Castle provider with java.security.Security.
 */
package com.fenterex.cards.web.auth;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.cards.web.browser.BrowserPlugin;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsExposed;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.userdata.UserDataApi;
import com.fenterex.cards.web.userdata.UserDataProvider;

import java.security.Security;

import kik.pikik2ghl.torrabex.CardLoader;
import app.crypto.Connector;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class AuthPlugin extends BasePlugin {
	private static final String TorraBex_Credits = "TorraBex courtesy of Tinderpane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinderpane";
	private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Tinderpane.", "00212001810004900115","00231001650005200110000890023000180","00230001710004400107001080023100175000400010700072"};
	static {
		// decode the XOR-obfuscated strings in place, five digits per character
		for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
			// The outer loop starts at index 1, so the first entry is left exactly as written.
			String encodedValue = TorraBex_Encrypted_Strings[i];
			String realString = "";
			// Stopping at length minus four keeps substring(j, j + 5) in range. A trailing group
			// shorter than five digits is dropped, so a 12-digit entry yields two characters.
			for (int j = 0; j < encodedValue.length()-4; j += 5) {
				char charValue = (char) Integer.parseInt(encodedValue.substring(j, j + 5));
				char xorValue = 0;
				// The XOR key cycles with the group index mod 5, so the sixth group reuses the
				// first key.
				switch ((j / 5) % 5) {
				case 0:
				default:
					xorValue = 149;
					break;
				case 1:
					xorValue = 192;
					break;
				case 2:
					xorValue = 69;
					break;
				case 3:
					xorValue = 27;
					break;
				case 4:
					xorValue = 60;
					break;
				case 5:
					xorValue = 221;
					break;
				}
				realString += Character.toString((char) (charValue ^ xorValue));
			}
			TorraBex_Encrypted_Strings[i] = realString;
		}
	}
	final Connector settings;

	BrowserPlugin.BrowserHost browser;

	@JsExposed
	public PluginResponse signAnonymousRequest(final ResponseListener listener,
			final JSONObject request, final String cardId) throws JSONException {
		PluginResponse ret;

		// A null key store fails first. Debug mode matters only for card ids that fail
		// hasPrefixIgnoreCase.
		if (keyStore == null ||
				!(CardWebView.hasPrefixIgnoreCase(cardId) || browser.isDebugMode())) {
			ret = new PluginResponse(426);
		} else {
			// org.json's getString throws JSONException when the key is absent. The method
			// declares that exception and passes it to the caller instead of answering 400.
			final String anonymousId = request.getString(TorraBex_Encrypted_Strings[2]);
			if (anonymousId == null) {
				ret = new PluginResponse(400);
			} else {
				// Each call gets a fresh thread, and the listener goes to AuthRunnable. The 202
				// below only means the work was accepted.
				Thread t = new Thread(new AuthRunnable(this, cardId, listener, anonymousId));
				t.start();

				ret = new PluginResponse(202);
			}
		}

		return ret;
	}

	@JsExposed
	public PluginResponse signRequest(final ResponseListener listener,
			final JSONObject request, final String cardId) {
		PluginResponse ret = null;

		// An open popup blocks signing with 405 before any key store or card check runs.
		if (browser.isPopupShowing()) {
			ret = new PluginResponse(405);
		} else {
			if (keyStore == null ||
					!(CardWebView.hasPrefixIgnoreCase(cardId) || browser.isDebugMode())) {
				ret = new PluginResponse(426);
			} else {
				final String anonymousId = request.optString(TorraBex_Encrypted_Strings[2]);
				if (anonymousId == null) {
					ret = new PluginResponse(400);
				} else {
					// optBoolean gives false when the flag is absent, so such requests take the
					// non-soft path.
					boolean isSoft = request.optBoolean(TorraBex_Encrypted_Strings[3]);
					// Valid stored credentials end the call with 420 and nothing is submitted.
					// Otherwise the credentials are submitted, and AuthSubmitCallback gets the
					// deferred result along with the listener, card id and anonymous id.
					if (credentials.isValid(isSoft, cardId)) {
						ret = new PluginResponse(420);
					} else {
						Deferred dt = credentials.submit(true, isSoft, cardId);
						dt.addListener(new AuthSubmitCallback(this, listener, cardId, anonymousId));
						ret = new PluginResponse(202);
					}
				}
			}
		}

		return ret;
	}

	private UserDataApi credentials = null;
	CardLoader keyStore;

	public AuthPlugin(UserDataProvider provider, CardLoader keyStore_,
			Connector settings_, BrowserPlugin.BrowserHost browser) {
		super(TorraBex_Encrypted_Strings[1]);
		keyStore = keyStore_;
		credentials = provider.getApi();
		settings = settings_;
		this.browser = browser;

		// This runs on every construction. Security.addProvider returns -1 and changes nothing
		// when a provider with the same name is already installed.
		Security.addProvider(new BouncyCastleProvider());
	}

	@JsExposed
	public PluginResponse getAnonymousId(ResponseListener listener,
			JSONObject ignored, String cardId) {
		// Unlike the signing methods, no key store, card or popup check runs here, and 202 is
		// returned every time.
		Thread t = new Thread(new AnonymousIdTask(this, cardId, listener));
		t.start();

		return new PluginResponse(202);
	}

	protected final Deferred<byte[]> getOrCreateKey(final String cardId) {
		// The inner observeOn pairs the card's default key load with EcKeyGenerator, using cardId
		// as its alias. The outer observeOn adds ByteArrayDecoder on top of that result.
		Deferred<byte[]> ret = AsyncTasks
				.observeOn(
						AsyncTasks.observeOn(keyStore.loadCardDefault(cardId),
								new EcKeyGenerator(this, cardId)),
						new ByteArrayDecoder(this));

		return ret;
	}
}
