/*
 * Keeps remote experiment configuration in SharedPreferences and resolves a value for each
 * registered key. Three JSON layers are kept: user values set locally, forced overrides, and
 * defaults assigned from server responses. A lookup checks them in that order and falls back to
 * the key's first registered variant. Variants are picked by hashing the seed with the key into
 * cumulative weight ranges, so the same seed always lands in the same bucket. Timestamps and
 * interval settings decide when a network refresh is due and when claimOnce hands out a value.
 * Changes are written back through scheduleSave, which defers the save by one second on a
 * single-thread scheduler.
 */
package com.fenterex.android;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.content.SharedPreferences;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.fenterex.async.Deferred;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kik.pikik2ghl.util.DeviceUtils;
import app.crypto2.ClockSync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigStore {
	/**
	 * Holds the two variant lists registered by the outer constructor, built from its own string
	 * table when the class is first used.
	 */
	public static final class ConfigKeys {
		private static final String CREDITS = "TorraBex courtesy of Halvorn";
		private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvorn";
		private static final String[] ENCRYPTED_STRINGS = {"Only skids can't get plaintext. Credits to Halvorn.",
				"0022800009", "002430000300066", "00225000700011700244001890013800047000820024400167",
				"0022800007000690024200191002070007000098002430016800216000030001700210001700019700008",
				"002300000900095002520023300250000200008400232001860013800041000950024700176"};
		/**
		 * First element is the fallback variant for its key in resolveValue and getFirstVariant.
		 */
		public static final String[] firstGroup;
		public static final String[] secondGroup;

		static {
			// Decode the string table in place; each character is a five-digit code XORed with a position key.
			for(int index = 1; index < ENCRYPTED_STRINGS.length; ++index) {
				// Entry 0 is skipped by the loop start and is never read back.
				String encoded = ENCRYPTED_STRINGS[index];
				int position = 0;
				String decoded = "";

				// Only whole five-digit groups are consumed; fewer than five trailing digits are
				// ignored.
				while(position < encoded.length() - 4) {
					char code = (char)Integer.parseInt(encoded.substring(position, position + 5));
					char key;
					char plain;
					// The key cycles over each group's index mod 5, so groups 0, 5, 10 share one
					// key, groups 1, 6, 11 another, and so on.
					switch(position / 5 % 5) {
					case 1:
						key = 102;
						break;
					case 2:
						key = 49;
						break;
					case 3:
						key = 155;
						break;
					case 4:
						key = 201;
						break;
					case 5:
						key = 131;
						break;
					default:
						key = 170;
					}

					plain = (char)(code ^ key);
					position += 5;
					decoded += Character.toString(plain);
				}

				// Writes back into the same array, so later readers see only decoded text.
				ENCRYPTED_STRINGS[index] = decoded;
			}

			// Built after the loop, so both groups hold decoded entries.
			firstGroup = new String[] { ENCRYPTED_STRINGS[1], ENCRYPTED_STRINGS[2] };
			secondGroup = new String[] { ENCRYPTED_STRINGS[3], ENCRYPTED_STRINGS[4], ENCRYPTED_STRINGS[5] };
		}
	}

	private static final String CREDITS = "TorraBex courtesy of Halvorn";
	private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvorn";
	/**
	 * Entries are replaced by their decoded text in the static block at the end of the class,
	 * before any instance can read them.
	 */
	static final String[] ENCRYPTED_STRINGS = {"Only skids can't get plaintext. Credits to Halvorn.",
			"0021200236000430005300202002020023000049000470014300228",
			"00193002490004000097001650024000236000540003600142",
			"0019800230000420005400139002420023700120000210013900240002490006100037",
			"0021100232000530004900134002290016900012000360015300244",
			"0019500230000540005300143002380025300120000180013000225002510006100097001680024500253000440004600132",
			"0019300199", "00160", "00240002360004200034001430023800253", "00238002320005300036",
			"0024600232000420004000139002380025300043", "00228002240004300032001360023600236",
			"002470022400054000470014300242", "0021100193000250010800219", "0021300221000300010800210",
			"0021100193000250010800219001600023100055000530020200243002520004000049001330024200253000610003700202002390023100120000530013000233002500012000037001430024600224000590003600203",
			"0021300221000300010800210001600023100055000530020200243002520004000049001330024200253000610003700202002390023100120000530013000233002500012000037001430024600224000590003600203",
			"0019300203000120003600153002440022400054000380019600193002500004300040001410023800236000600002300139002420022400057000470015800243",
			"0025100244",
			"001930020300012000360015300244002240005400038001960021500224000540004700143002420022300057000510013100225002310004400050",
			"001930020300012000360015300244002240005400038001960020500232000540005200139002360022300057000510013100225002310004400050",
			"0019300203000120003600153002440022400054000380019600208002510005500049001430024200253000490003600153",
			"0023600232000430005300184002290022800055000530014300213002490006000032001580022900221000490004400143",
			"0023400230000490004700143002280022100061000500015800212002240005300036",
			"00243002360004400053001310023800238000430000400132002250023500052000360014200212002240005300036",
			"0023700232000540005200139002360022100061000500015800196002360006200040001320023300253000490004600132002130025100052",
			"0024200236000530004600158002290022000040000370013900244002360001700047001580022900251000460003200134",
			"00237002240003200049001390023800236000520001900139002440023600020000400013500233002530001700047001580022900251000460003200134",
			"002370022400032000490013900238002360005200021001520022500234000510004000132002310020500045000510013900244002240005500047",
			"0023600232000430005300175002460023600054000530019000233002280006100050",
			"001980023200049000450014300228001690004400046002020023600230000570003700202002400025100055000490014300242002530004900036001530016000239000550005100202001930020300012000360015300244002240005400038",
			"00198002320004900045001430022800169000440004600202002360023000057000370020200225002500004300040001410023800236000600009700156002250025100049000320013200244002500012000039001330024200169000250000300190002290025000044000400013200231",
			"0019800232000490004500143002280016900044000460020200236002300005700037002020024700224000540004700143002420016900046000320015200233002320005400053001530016000239000550005100202001930020300012000360015300244002240005400038",
			"0019800232000490004500143002280016900044000460020200236002300005700037002020023700232000540005200139002360016900046000320015200233002320005400053001530016000239000550005100202001930020300012000360015300244002240005400038",
			"001970025100042000460015200160002500005700055001310023800238001200004900152002390024900061000510015800249",
			"00212002360004300053002020020200230000490004700202001980023200049000450014300228",
			"00213002500006100051002020023200232000430004700205002440016900033000360015800160002350006100036001320016000224000600003600132002440022400062000400014300228",
			"00197002510004200046001520016000250000610005300158002330023100063000970013500225002310004500032001340016000255000570005100131002250023100044",
			"001970025100042000460015200160002380006100053001580023300231000630009700156002250025100049000320013200244",
			"0021200236000430005300202002060023000044000970017200239002520005400037",
			"0023200253000440004900153001860016600119000340014200238001670005100040001290017400234000550004400197002370023000058000400013400229001660005700035001580022900250000440005000197",
			"00184001670010900111002180017400184001050011900222",
			"0016800213000600010600182001740021300060001060018200174002130006000106001950017400163",
			"00175002320005400037001520023900224000600011100128002430023000054", "001930020300120"};
	private static final Logger2 logger;
	/**
	 * Keys claimOnce may hand out; any other key always yields null there.
	 */
	private static final Set allowedKeys;
	/**
	 * Single thread, so deferred saves run one at a time and in order.
	 */
	private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	/**
	 * Serialises saveToPrefs so two saves never interleave their commits.
	 */
	private final Object prefsLock = new Object();
	/**
	 * Set from the stored state; claimOnce accepts claims only until this time plus the expiry
	 * period.
	 */
	Date lastSuccessTime;
	/**
	 * Hashed with each key to pick variants; requestConfig fails while it is null.
	 */
	String seed;
	boolean flushPending;
	/**
	 * A refresh is skipped unless forced or this is older than the refresh interval.
	 */
	Date lastFetchTime;
	/**
	 * Maps each registered key to its allowed variant names; resolveValue returns null for keys
	 * not here.
	 */
	Map variantsByKey;
	MetricsStore metrics;
	/**
	 * Drives isRefreshedRecently; set only by markRefreshed or from stored state.
	 */
	private Date lastRefreshTime;
	/**
	 * Forced values; they win over defaultConfig but lose to userConfig.
	 */
	JSONObject overrideConfig;
	JSONObject defaultConfig;
	private String userAgent;
	/**
	 * Null means the default from getDefaultRefreshIntervalSeconds applies; the same holds for
	 * expirySeconds and pollPeriodSeconds.
	 */
	private Long refreshIntervalSeconds;
	private Long expirySeconds;
	private Long pollPeriodSeconds;
	private RequestQueue requestQueue;
	private JSONObject userConfig;
	private SharedPreferences prefs;
	/**
	 * When true, the default refresh interval and poll period become zero and isInSample always
	 * returns true.
	 */
	boolean isRestrictedDevice;
	/**
	 * Last claim time per key for claimOnce; created in loadFromPrefs only after the stored state
	 * parses.
	 */
	private Map usageTimes;

	/**
	 * Builds the network queue, registers the two variant keys, then overlays any stored state
	 * through loadFromPrefs.
	 */
	public RemoteConfigStore(SharedPreferences preferences, MetricsStore metricsStore) {
		this.prefs = preferences;
		this.metrics = metricsStore;
		this.isRestrictedDevice = DeviceUtils.isDebuggable();
		HttpStack stack;
		// SDK 9 and up uses HurlStack; older releases fall back to AndroidHttpClient.
		if(Build.VERSION.SDK_INT >= 9) {
			stack = new HurlStack();
		} else {
			stack = new HttpClientStack(AndroidHttpClient.newInstance(ENCRYPTED_STRINGS[6]));
		}

		BasicNetwork network = new BasicNetwork(stack);
		// NoCache and one network thread, so requests run one after another and every response
		// comes from the network.
		this.requestQueue = new RequestQueue(new NoCache(), network, 1);
		this.requestQueue.start();
		this.variantsByKey = new HashMap();
		this.defaultConfig = new JSONObject();
		this.overrideConfig = new JSONObject();
		this.userConfig = new JSONObject();
		this.variantsByKey.put(ENCRYPTED_STRINGS[4], Arrays.asList(ConfigKeys.firstGroup));
		this.variantsByKey.put(ENCRYPTED_STRINGS[5], Arrays.asList(ConfigKeys.secondGroup));
		this.loadFromPrefs();
	}

	/**
	 * Only the first call takes effect; it then runs a non-forced refresh, which may finish
	 * without a request if the last fetch is recent.
	 */
	public final void setSeed(String newSeed) {
		if(this.seed == null) {
			this.seed = newSeed;
			this.refreshConfig(false);
		}

	}

	/**
	 * Without a seed no request is made: a metrics event is sent and the returned Deferred has
	 * already failed.
	 */
	public final Deferred requestConfig() {
		Deferred result;
		if(this.seed != null) {
			result = this.refreshConfig(true);
		} else {
			this.metrics.event(ENCRYPTED_STRINGS[35]).send();
			result = new Deferred();
			result.setFailure(new Exception(ENCRYPTED_STRINGS[36]));
		}

		return result;
	}

	/**
	 * Returns a Deferred that succeeds immediately when nothing is due, or is completed later by
	 * the request's listeners.
	 */
	private Deferred refreshConfig(boolean force) {
		Deferred result = new Deferred();
		long intervalSeconds = this.getRefreshIntervalSeconds().longValue();
		// Example: a 86400-second interval puts the threshold 24 hours before the server-synced
		// now; a zero interval puts it at now, so nearly any earlier fetch counts as stale.
		Date threshold = new Date(ClockSync.getServerTime() - intervalSeconds * 1000L);
		boolean stale = false;
		if(this.lastFetchTime == null || this.lastFetchTime.compareTo(threshold) < 0) {
			stale = true;
		}

		if(!force && !stale) {
			result.setSuccess(new Object());
		} else {
			// The getUserAgent result is passed as the request URL; both stale and force go to
			// JsonResponseListener, which receives them with the store.
			JsonObjectRequest request = new JsonObjectRequest(this.getUserAgent(), new JsonResponseListener(this, force, stale, result), new ErrorResponseListener(this, result));
			// Two-second timeout, zero retries, backoff multiplier 1.0, so one failed attempt
			// reaches ErrorResponseListener.
			request.setRetryPolicy(new DefaultRetryPolicy(2000, 0, 1.0F));
			this.requestQueue.add(request);
		}

		return result;
	}

	/**
	 * Precedence is userConfig, then overrideConfig, then defaultConfig, then the key's first
	 * registered variant; a stored value is returned even if it is not in the variant list.
	 */
	public final String resolveValue(String key) {
		List variants = (List)this.variantsByKey.get(key);
		String value = null;
		if(variants != null && variants.size() > 0) {
			try {
				if(this.userConfig.has(key)) {
					value = this.userConfig.getString(key);
				} else {
					value = null;
				}

				if(this.userConfig.has(key)) {
					value = this.userConfig.getString(key);
				} else {
					value = null;
				}

				// Later layers are consulted only while no earlier layer had the key.
				if(value == null) {
					if(this.overrideConfig.has(key)) {
						value = this.overrideConfig.getString(key);
					} else {
						value = null;
					}

					if(value == null) {
						if(this.defaultConfig.has(key)) {
							value = this.defaultConfig.getString(key);
						} else {
							value = null;
						}

						if(value == null) {
							value = (String)variants.get(0);
						}
					}
				}
			} catch (JSONException e) {
				// On a JSON error the value found so far, possibly null, is returned.
				com.common.logging.Logger2.logMessage(ENCRYPTED_STRINGS[38]);
			}
		} else {
			// Unregistered or empty-variant keys report a metrics event and return null.
			this.metrics.event(ENCRYPTED_STRINGS[39]).send();
			value = null;
		}

		return value;
	}

	/**
	 * Each layer is parsed on its own, so one corrupt entry leaves only that layer as the empty
	 * object made in the constructor.
	 */
	private void loadFromPrefs() {
		String stored = this.prefs.getString(ENCRYPTED_STRINGS[17], ENCRYPTED_STRINGS[18]);

		try {
			this.defaultConfig = new JSONObject(stored);
		} catch (JSONException e) {
			logger.error(ENCRYPTED_STRINGS[31], e);
		}

		stored = this.prefs.getString(ENCRYPTED_STRINGS[19], ENCRYPTED_STRINGS[18]);

		try {
			this.overrideConfig = new JSONObject(stored);
		} catch (JSONException e) {
			logger.error(ENCRYPTED_STRINGS[32], e);
		}

		stored = this.prefs.getString(ENCRYPTED_STRINGS[20], ENCRYPTED_STRINGS[18]);

		try {
			this.userConfig = new JSONObject(stored);
		} catch (JSONException e) {
			logger.error(ENCRYPTED_STRINGS[33], e);
		}

		// Holds timestamps as epoch milliseconds, the URL setting, three interval overrides and
		// the usage map; absent fields stay null so defaults apply.
		stored = this.prefs.getString(ENCRYPTED_STRINGS[21], ENCRYPTED_STRINGS[18]);

		try {
			JSONObject state = new JSONObject(stored);
			if(state.has(ENCRYPTED_STRINGS[22])) {
				this.lastFetchTime = new Date(state.getLong(ENCRYPTED_STRINGS[22]));
			}

			if(state.has(ENCRYPTED_STRINGS[23])) {
				this.lastSuccessTime = new Date(state.getLong(ENCRYPTED_STRINGS[23]));
			}

			if(state.has(ENCRYPTED_STRINGS[24])) {
				this.lastRefreshTime = new Date(state.getLong(ENCRYPTED_STRINGS[24]));
			}

			if(state.has(ENCRYPTED_STRINGS[25])) {
				this.userAgent = state.getString(ENCRYPTED_STRINGS[25]);
			}

			if(state.has(ENCRYPTED_STRINGS[26])) {
				this.refreshIntervalSeconds = Long.valueOf(state.getLong(ENCRYPTED_STRINGS[26]));
			}

			if(state.has(ENCRYPTED_STRINGS[27])) {
				this.pollPeriodSeconds = Long.valueOf(state.getLong(ENCRYPTED_STRINGS[27]));
			}

			if(state.has(ENCRYPTED_STRINGS[28])) {
				this.expirySeconds = Long.valueOf(state.getLong(ENCRYPTED_STRINGS[28]));
			}

			// Created only after the state string parses; if parsing fails earlier, the map stays
			// unset.
			this.usageTimes = new HashMap();
			if(state.has(ENCRYPTED_STRINGS[29])) {
				JSONObject usage = state.getJSONObject(ENCRYPTED_STRINGS[29]);
				Iterator keys = usage.keys();

				while(keys.hasNext()) {
					String usageKey = (String)keys.next();
					long time = usage.getLong(usageKey);
					this.usageTimes.put(usageKey, new Date(Long.valueOf(time).longValue()));
				}
			}
		} catch (Exception e) {
			// Any failure stops reading the remaining fields; those already read are kept.
			logger.error(ENCRYPTED_STRINGS[30], e);
		}

	}

	/**
	 * Each putString is committed on its own, so a crash between commits can leave the layers out
	 * of step with one another.
	 */
	final void saveToPrefs() {
		synchronized(this.prefsLock) {
			this.prefs.edit().putString(ENCRYPTED_STRINGS[17], this.defaultConfig.toString()).commit();
			this.prefs.edit().putString(ENCRYPTED_STRINGS[19], this.overrideConfig.toString()).commit();
			this.prefs.edit().putString(ENCRYPTED_STRINGS[20], this.userConfig.toString()).commit();
			// Null fields are left out so loadFromPrefs keeps them null and the current defaults
			// apply.
			JSONObject state = new JSONObject();

			try {
				Iterator keys;
				String usageKey;
				if(this.lastFetchTime != null) {
					state.put(ENCRYPTED_STRINGS[22], this.lastFetchTime.getTime());
				}

				if(this.lastSuccessTime != null) {
					state.put(ENCRYPTED_STRINGS[23], this.lastSuccessTime.getTime());
				}

				if(this.lastRefreshTime != null) {
					state.put(ENCRYPTED_STRINGS[24], this.lastRefreshTime.getTime());
				}

				if(this.userAgent != null) {
					state.put(ENCRYPTED_STRINGS[25], this.userAgent);
				}

				if(this.refreshIntervalSeconds != null) {
					state.put(ENCRYPTED_STRINGS[26], this.refreshIntervalSeconds);
				}

				if(this.pollPeriodSeconds != null) {
					state.put(ENCRYPTED_STRINGS[27], this.pollPeriodSeconds);
				}

				if(this.expirySeconds != null) {
					state.put(ENCRYPTED_STRINGS[28], this.expirySeconds);
				}

				JSONObject usage = new JSONObject();

				// Copies every usage entry as epoch milliseconds under its key.
				for(keys = this.usageTimes.keySet().iterator(); keys.hasNext(); usage.put(usageKey, ((Date)this.usageTimes.get(usageKey)).getTime())) {
					usageKey = (String)keys.next();
				}

				state.put(ENCRYPTED_STRINGS[29], usage);
				this.prefs.edit().putString(ENCRYPTED_STRINGS[21], state.toString()).commit();
			} catch (JSONException e) {
				logger.error(ENCRYPTED_STRINGS[34], e);
			}

		}
	}

	/**
	 * True from markRefreshed until exactly 86,400,000 ms (24 hours) later, inclusive; false if
	 * markRefreshed has never been called.
	 */
	public final boolean isRefreshedRecently() {
		Date now = new Date(ClockSync.getServerTime());
		return this.lastRefreshTime != null && now.compareTo(new Date(this.lastRefreshTime.getTime() + 86400000L)) <= 0;
	}

	/**
	 * A stored value wins; otherwise the result is prefix, part and suffix from the string table.
	 */
	public final String getUserAgent() {
		if(this.userAgent != null) {
			return this.userAgent;
		} else {
			StringBuilder builder = new StringBuilder(ENCRYPTED_STRINGS[40]);
			String fallback = ENCRYPTED_STRINGS[41];
			// If the pattern matches, its first capture group is used; otherwise the whole subject
			// string is appended.
			Matcher matcher = Pattern.compile(ENCRYPTED_STRINGS[42]).matcher(ENCRYPTED_STRINGS[41]);
			String part;
			if(matcher.matches()) {
				part = matcher.group(1);
			} else {
				part = fallback;
			}

			builder = builder.append(part).append(ENCRYPTED_STRINGS[43]);
			return builder.toString();
		}
	}

	/**
	 * An empty string is stored as null, so getUserAgent falls back to its built value.
	 */
	public final void setUserAgent(String value) {
		if(value != null && value.length() > 0) {
			this.userAgent = value;
		} else {
			this.userAgent = null;
		}

		this.scheduleSave();
	}

	/**
	 * The argument must be non-null. A value equal to the default is stored as null, so a later
	 * change of default (for example restricted versus normal device) still takes effect.
	 */
	public final void setRefreshIntervalSeconds(Long seconds) {
		if(seconds.equals(this.getDefaultRefreshIntervalSeconds())) {
			this.refreshIntervalSeconds = null;
		} else {
			this.refreshIntervalSeconds = seconds;
		}

		this.scheduleSave();
	}

	public final void setExpirySeconds(Long seconds) {
		if(seconds.equals(getDefaultExpirySeconds())) {
			this.expirySeconds = null;
		} else {
			this.expirySeconds = seconds;
		}

		this.scheduleSave();
	}

	public final void setPollPeriodSeconds(Long seconds) {
		if(seconds.equals(this.getDefaultPollPeriodSeconds())) {
			this.pollPeriodSeconds = null;
		} else {
			this.pollPeriodSeconds = seconds;
		}

		this.scheduleSave();
	}

	/**
	 * Returns null when the key is missing or its value is not a string; getOverrideString and
	 * getUserString do the same for their layers.
	 */
	public final String getDefaultString(String key) {
		String value = null;

		try {
			value = this.defaultConfig.getString(key);
		} catch (JSONException e) {
			// Missing keys read as null.
		}

		return value;
	}

	public final String getOverrideString(String key) {
		String value = null;

		try {
			value = this.overrideConfig.getString(key);
		} catch (JSONException e) {
			// Missing keys read as null.
		}

		return value;
	}

	public final String getUserString(String key) {
		String value = null;

		try {
			value = this.userConfig.getString(key);
		} catch (JSONException e) {
			// Missing keys read as null.
		}

		return value;
	}

	/**
	 * A null value removes the key, so resolveValue falls through to the override and default
	 * layers.
	 */
	public final void setUserString(String key, String value) {
		if(value != null) {
			try {
				this.userConfig.put(key, value);
			} catch (JSONException e) {
				logger.error(ENCRYPTED_STRINGS[37], e);
			}
		} else {
			this.userConfig.remove(key);
		}

		this.scheduleSave();
	}

	/**
	 * Returns a prefixed form of the key only when all four checks pass, and then records the
	 * claim time; otherwise null.
	 */
	public final String claimOnce(String key) {
		Date now = new Date(ClockSync.getServerTime());
		boolean allowed = allowedKeys.contains(key);
		boolean hasDefaults = false;
		// An empty defaultConfig means no assignment has arrived yet, so nothing can be claimed.
		if(this.defaultConfig.length() > 0) {
			hasDefaults = true;
		}

		boolean notExpired = false;
		if(this.lastSuccessTime != null) {
			// Example: with the 2,592,000-second (30-day) default, a claim is allowed up to 30
			// days after lastSuccessTime, inclusive.
			long comparison = now.compareTo(new Date(this.getExpirySeconds().longValue() * 1000L + this.lastSuccessTime.getTime()));
			notExpired = false;
			if(comparison <= 0) {
				notExpired = true;
			}
		}

		// A key never claimed before is always due.
		boolean due = true;

		try {
			Date lastUsed = (Date)this.usageTimes.get(key);
			if(lastUsed != null) {
				long period = this.getPollPeriodSeconds().longValue();
				// Calendar field 6 is day of year and 1 is year.
				if(period == 86400L) {
					// Once per calendar day.
					Calendar lastCalendar = Calendar.getInstance();
					lastCalendar.setTime(lastUsed);
					Calendar nowCalendar = Calendar.getInstance();
					nowCalendar.setTime(now);
					if(lastCalendar.get(6) == nowCalendar.get(6) && lastCalendar.get(1) == nowCalendar.get(1)) {
						due = false;
					}
				} else if(period == 60L) {
					// Once per clock minute.
					Calendar lastCalendar = Calendar.getInstance();
					lastCalendar.setTime(lastUsed);
					Calendar nowCalendar = Calendar.getInstance();
					nowCalendar.setTime(now);
					// Fields 11 and 12 add hour of day and minute to the day check.
					if(lastCalendar.get(6) == nowCalendar.get(6) && lastCalendar.get(1) == nowCalendar.get(1) && lastCalendar.get(11) == nowCalendar.get(11) && lastCalendar.get(12) == nowCalendar.get(12)) {
						due = false;
					}
				} else if(period != 0L) {
					due = false;
				}
			}
		} catch (Exception e) {
			// Any error while checking usage counts the key as not due.
			due = false;
		}

		String result = null;
		if(hasDefaults && allowed && notExpired && due) {
			result = new StringBuilder(ENCRYPTED_STRINGS[44]).append(key).toString();

			try {
				// The claim time uses server-synced time, so the next day or minute check compares
				// against the same clock.
				this.usageTimes.put(key, now);
			} catch (Exception e) {
				// Ignored; the claim is still returned.
			}

			this.scheduleSave();
		}

		return result;
	}

	// Returns the low 32 bits of the digest of the input, or null if hashing fails.
	static Long hashToLong(String input) {
		Long result = null;

		try {
			// The digest and charset names come from the decoded table; failure of either is
			// logged and yields null.
			MessageDigest digest = MessageDigest.getInstance(ENCRYPTED_STRINGS[13]);
			byte[] hash = digest.digest(input.getBytes(ENCRYPTED_STRINGS[14]));
			// Signum 1 makes the digest a non-negative number, so the hex has no sign.
			String hex = (new BigInteger(1, hash)).toString(16);
			// The last eight hex digits give a value from 0 to 4,294,967,295, the range
			// pickWeightedValue and isInSample scale against.
			result = Long.valueOf(hex.substring(hex.length() - 8, hex.length()), 16);
		} catch (NoSuchAlgorithmException e) {
			com.common.logging.Logger2.logMessage(ENCRYPTED_STRINGS[15]);
		} catch (UnsupportedEncodingException e) {
			com.common.logging.Logger2.logMessage(ENCRYPTED_STRINGS[16]);
		}

		return result;
	}

	/**
	 * Applies disabled and forced flags from a response to the existing layers without picking a
	 * new variant.
	 */
	static void applyVariantFlags(RemoteConfigStore store, JSONObject response) throws JSONException {
		String key = response.getString(ENCRYPTED_STRINGS[9]);
		JSONArray entries = response.getJSONArray(ENCRYPTED_STRINGS[10]);
		// The response key must be registered; the lookup returns null for any other key.
		List variants = (List)store.variantsByKey.get(key);
		for(int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			String name = entry.getString(ENCRYPTED_STRINGS[9]);
			// Entries naming variants not registered for the key are ignored.
			if(variants.contains(name)) {
				Integer disabled;
				if(entry.has(ENCRYPTED_STRINGS[11])) {
					disabled = entry.getInt(ENCRYPTED_STRINGS[11]);
				} else {
					disabled = null;
				}

				if(disabled != null && disabled.intValue() == 1) {
					// getString throws JSONException when the layer lacks the key, which ends the
					// whole method.
					String assigned = store.defaultConfig.getString(key);
					if(assigned != null && assigned.equals(name)) {
						store.defaultConfig.remove(key);
					}

					String overridden = store.overrideConfig.getString(key);
					if(overridden != null && overridden.equals(name)) {
						store.overrideConfig.remove(key);
					}
				}

				Integer forced;
				if(entry.has(ENCRYPTED_STRINGS[12])) {
					forced = entry.getInt(ENCRYPTED_STRINGS[12]);
				} else {
					forced = null;
				}

				// A forced entry is written to overrideConfig; with several forced entries the
				// last one processed remains.
				if(forced != null && forced.intValue() == 1) {
					store.overrideConfig.put(key, name);
				}
			}
		}
	}

	/**
	 * Each call queues another GuardedFinishRunnable one second later; flushPending is set first
	 * and cleared through clearFlushPending.
	 */
	final void scheduleSave() {
		this.flushPending = true;
		this.scheduler.schedule(new GuardedFinishRunnable(this), 1000L, TimeUnit.MILLISECONDS);
	}

	// Picks a variant by mapping the hash of seed and key into the cumulative weight ranges.
	static String pickWeightedValue(String seedValue, String key, List candidates) throws JSONException {
		// With fewer than two candidates no pick is made, so assignVariant leaves defaultConfig
		// unchanged.
		if(candidates.size() < 2) {
			return null;
		} else {
			Long hash = hashToLong(seedValue + ENCRYPTED_STRINGS[7] + key);
			if(hash != null) {
				long lowerBound = 0L;
				Iterator iterator = candidates.iterator();

				while(iterator.hasNext()) {
					JSONObject candidate = (JSONObject)iterator.next();
					// Each weight is a fraction scaled to 2^32. Example: weights 0.25 and 0.75
					// give ranges [0, 1073741824) and [1073741824, 4294967296); a hash of
					// 2,000,000,000 picks the second.
					long upperBound = (long)(candidate.getDouble(ENCRYPTED_STRINGS[8]) * 4.294967296E9D) + lowerBound;
					if(hash >= lowerBound && hash < upperBound) {
						return candidate.getString(ENCRYPTED_STRINGS[9]);
					}

					// If the weights sum below 1.0, hashes above the last bound match nothing and
					// null is returned.
					lowerBound = upperBound;
				}
			}

			return null;
		}
	}

	/**
	 * 2,592,000 seconds is 30 days.
	 */
	private static Long getDefaultExpirySeconds() {
		return new Long(2592000L);
	}

	private Long getDefaultPollPeriodSeconds() {
		return this.isRestrictedDevice?new Long(0L):new Long(86400L);
	}

	static boolean clearFlushPending(RemoteConfigStore store) {
		store.flushPending = false;
		return false;
	}

	/**
	 * Restricted devices are always in the sample; otherwise the hash must fall below fraction
	 * times 2^32. Example: fraction 0.1 gives a threshold of 429,496,729.6.
	 */
	static boolean isInSample(RemoteConfigStore store, String value, double fraction) {
		boolean sampled = false;
		if(!store.isRestrictedDevice) {
			Long hash = hashToLong(value);
			if(hash == null || !(hash.longValue() < 4.294967296E9D * fraction)) {
				return sampled;
			}
		}

		return true;
	}

	/**
	 * Chooses a variant for the response key: a forced entry goes to overrideConfig; otherwise a
	 * weighted pick goes to defaultConfig and is reported to metrics.
	 */
	static void assignVariant(RemoteConfigStore store, JSONObject response) throws JSONException {
		String key = response.getString(ENCRYPTED_STRINGS[9]);
		JSONArray entries = response.getJSONArray(ENCRYPTED_STRINGS[10]);
		List variants = (List)store.variantsByKey.get(key);
		// Only enabled entries with a positive weight enter the weighted pick.
		List weighted = new LinkedList();
		String forcedName = null;
		for(int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			String name = entry.getString(ENCRYPTED_STRINGS[9]);
			if(variants.contains(name)) {
				Integer disabled;
				if(entry.has(ENCRYPTED_STRINGS[11])) {
					disabled = entry.getInt(ENCRYPTED_STRINGS[11]);
				} else {
					disabled = null;
				}

				// Disabled entries are skipped entirely, so they can be neither picked nor forced.
				if(disabled == null || disabled.intValue() != 1) {
					Double weight;
					if(entry.has(ENCRYPTED_STRINGS[8])) {
						weight = entry.getDouble(ENCRYPTED_STRINGS[8]);
					} else {
						weight = null;
					}

					if(weight != null && weight > 0.0) {
						weighted.add(entry);
					}

					Integer forced;
					if(entry.has(ENCRYPTED_STRINGS[12])) {
						forced = entry.getInt(ENCRYPTED_STRINGS[12]);
					} else {
						forced = null;
					}

					if(forced != null && forced.intValue() == 1) {
						forcedName = name;
					}
				}
			}
		}

		if(forcedName != null) {
			store.overrideConfig.put(key, forcedName);
		} else {
			// The pick uses the current seed, so a repeated response with the same seed and
			// weights gives the same variant.
			String picked = pickWeightedValue(store.seed, key, weighted);
			if(picked != null) {
				store.defaultConfig.put(key, picked);
				store.metrics.recordBucket(key, picked);
			}
		}
	}

	/**
	 * 86400 seconds is one day; restricted devices use zero so every refresh is stale.
	 */
	private Long getDefaultRefreshIntervalSeconds() {
		return this.isRestrictedDevice?new Long(0L):new Long(86400L);
	}

	/**
	 * The same null-means-default rule as getRefreshIntervalSeconds and getExpirySeconds.
	 */
	public final Long getPollPeriodSeconds() {
		return this.pollPeriodSeconds != null?this.pollPeriodSeconds:this.getDefaultPollPeriodSeconds();
	}

	/**
	 * Throws for an unregistered key, since the map lookup returns null.
	 */
	public final String getFirstVariant(String key) {
		return (String)((List)this.variantsByKey.get(key)).get(0);
	}

	public final void reset() {
		this.clear();
	}

	public final Long getExpirySeconds() {
		return this.expirySeconds != null?this.expirySeconds:getDefaultExpirySeconds();
	}

	/**
	 * Returns the registered list itself, which is fixed-size; null for unknown keys.
	 */
	public final List getVariants(String key) {
		return (List)this.variantsByKey.get(key);
	}

	/**
	 * Clears assignments and fetch times but keeps userConfig, claim times and interval settings,
	 * then saves at once instead of through scheduleSave.
	 */
	public final void clear() {
		this.defaultConfig = new JSONObject();
		this.overrideConfig = new JSONObject();
		this.lastFetchTime = null;
		this.lastSuccessTime = null;
		this.saveToPrefs();
	}

	public final Long getRefreshIntervalSeconds() {
		return this.refreshIntervalSeconds != null?this.refreshIntervalSeconds:this.getDefaultRefreshIntervalSeconds();
	}

	/**
	 * Stores server-synced time, which isRefreshedRecently measures against.
	 */
	public final void markRefreshed() {
		this.lastRefreshTime = new Date(ClockSync.getServerTime());
		this.scheduleSave();
	}

	public final List getSortedKeys() {
		ArrayList keys = new ArrayList(this.variantsByKey.keySet());
		// The Collator sorts by the default locale's rules, not by raw character codes.
		Collections.sort(keys, Collator.getInstance());
		return keys;
	}

	static {
		// Decode the string table in place; each character is a five-digit code XORed with a position key.
		for(int index = 1; index < ENCRYPTED_STRINGS.length; ++index) {
			String encoded = ENCRYPTED_STRINGS[index];
			int position = 0;
			String decoded = "";

			// Same grouping as the ConfigKeys table, with a different key set.
			while(position < encoded.length() - 4) {
				char code = (char)Integer.parseInt(encoded.substring(position, position + 5));
				char key;
				char plain;
				switch(position / 5 % 5) {
				case 1:
					key = 137;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 65;
					break;
				case 4:
					key = 234;
					break;
				case 5:
					key = 87;
					break;
				default:
					key = 128;
				}

				plain = (char)(code ^ key);
				position += 5;
				decoded += Character.toString(plain);
			}

			ENCRYPTED_STRINGS[index] = decoded;
		}

		// Assigned after the loop, like allowedKeys, so both see decoded entries.
		logger = Base64Decoder.decode(RemoteConfigStore.class);
		allowedKeys = new HashSet(Arrays.asList(new String[]{ENCRYPTED_STRINGS[1], ENCRYPTED_STRINGS[2], ENCRYPTED_STRINGS[3]}));
	}
}
