/*
 * Keeps two chat bubble settings, an enabled flag and a bubble type, in a private
 * SharedPreferences file, and sends a fresh BubbleTypes snapshot of both to the TorraBexCore
 * client whenever either one is set. The constructor opens the preferences and registers a
 * SessionEventListener on the session Deferred. ensureLoaded either cancels the loader, when the
 * DataStore flag that markLoaded sets is already true, or asks the client for the stored
 * BubbleTypes and attaches a MessageEventListener to the result.
 */
package kik.pikik2ghl.chat.events;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenterex.async.Deferred;
import com.fenterex.torrabex.bundle.codec.BubbleTypes;
import com.fenterex.torrabex.bundle.codec.BubbleTypes.BubbleType;

import app.crypto.DataStore;
import app.cache.TorraBexCore;

public class SettingsStore {
	
	private static final String TorraBex_Credits = "TorraBex courtesy of Fennick";
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fennick";
	
	/**
	 * The static block below rewrites entries 1 to 5 in place when the class loads; its loop skips
	 * entry 0, and no method here reads entry 0.
	 */
	static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Fennick." , "0017200077001710024500165001300006600165002150017800137000710016500214" , "00140000770017100139001670014200079001690020600229001280007600172001390018000143000690018000139001670014900065001660019200165001300007400163001920016400201001130017900192001650018300086001650019500178001490006500174001980017800170000690017400196001760013000086002380021500178001480008000175002150017800131" , "001400007700171001390018000143000690018000139001810014600070001620020100178002010007700164" , "00146000870016500215001360015100086001650019500178001490006500174001980017800148" , "001400007700171001390017800137000800016500215001810014600080001800020200185002010008700165002030017900148" };
	
	static {
		for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
			String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decoded = "";
			// every five digits hold one character, XOR-ed with a key chosen by its position
			for(int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch(pos / 5 % 5) {
					case 1: {
						key = 36;
						break;
					}
					case 2: {
						key = 192;
						break;
					}
					case 3: {
						key = 165;
						break;
					}
					case 4: {
						key = 215;
						break;
					}
					case 5: {
						key = 75;
						break;
					}
					default: {
						key = 231;
						break;
					}
				}
				decoded = decoded + Character.toString((char)(key ^ c));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}
	
	private TorraBexCore client;
	
	DataStore observer;
	
	private SharedPreferences prefs;
	
	/**
	 * setEnabled passes this timeout to fetchTypedWithKey, while saveConfig sends its update
	 * without one.
	 */
	private static final Long timeoutMillis = 1000L;
	
	Deferred loader = new Deferred();
	
	/**
	 * A null type is ignored. The commit runs before buildConfig, so the snapshot sent to the
	 * client already holds the new mode.
	 */
	public final void saveConfig(BubbleType type) {
		if(type != null) {
			this.prefs.edit().putInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], type.content).commit();
			this.client.bindField(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], null, this.buildConfig());
		}
	}
	
	public final void ensureLoaded() {
		// markLoaded sets this same flag, so once it has run, later calls cancel the loader
		// instead of doing the lookup.
		if(this.observer.parseFlag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])) {
			this.loader.cancel();
		}
		else {
			this.client.lookupField(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], BubbleTypes.class).addListener(new MessageEventListener(this));
		}
	}
	
	public SettingsStore(Context context, TorraBexCore client, Deferred session, DataStore observer) {
		super();
		this.client = client;
		// Mode 0 is Context.MODE_PRIVATE.
		this.prefs = context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0);
		this.observer = observer;
		// client and observer are assigned before the listener is registered, so both are already
		// set by the time it can run.
		session.addListener(new SessionEventListener(this));
	}
	
	static void markLoaded(SettingsStore store) {
		store.observer.checkFlag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], true);
	}
	
	private BubbleTypes buildConfig() {
		BubbleTypes config = new BubbleTypes();
		config.setEnabled(this.isEnabled());
		config.setMode(this.getMode());
		return config;
	}
	
	public final BubbleType getMode() {
		// -1 is what fromValue receives when no mode has been stored yet.
		return BubbleType.fromValue(this.prefs.getInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], -1));
	}
	
	public final Deferred getLoader() {
		return this.loader;
	}
	
	public final boolean isEnabled() {
		return this.prefs.getBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], false);
	}
	
	public final void setEnabled(boolean enabled) {
		this.prefs.edit().putBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], enabled).commit();
		// The commit finishes before the client call, so the stored flag stays changed even if
		// that call throws.
		this.client.fetchTypedWithKey(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], null, this.buildConfig(), timeoutMillis);
	}
}
