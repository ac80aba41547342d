/*
 * Exposes the settings held by a PluginConfig to JavaScript callers through @JsMethod entry
 * points, each taking a JSONObject of arguments and returning a PluginResponse that carries either
 * a JSON body or a bare status. Missing or unparsable input gives 400 and an unknown setting name
 * gives 404; JSON or reflection failures are logged and give 500. The listing and the single
 * lookup both serialize through coerceValue, so a value is reported only when its runtime class
 * fits the setting's declared type. JSON keys, type labels and log prefixes come from one static
 * string table, which the static initializer rewrites in place before any instance can exist; the
 * logger is also derived from that table.
 */
package com.fenterex.cards.web.config;

import org.torrabex.Base64Decoder;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsMethod;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import kik.pikik2ghl.settings.BaseSetting;
import app.error.ReportProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.torrabex.Logger2;

public class ConfigurationPlugin extends BasePlugin {
    private static final String TorraBex_Credits = "TorraBex courtesy of Norvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Norvane";
    /**
     * Entry 0 stays verbatim and every later entry is replaced by the static block. Afterwards,
     * index 3 is the name key in both arguments and results, and index 10 is the value key.
     * Indices 4, 7, 11 and 12 are type labels, and the rest are JSON keys and log prefixes.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can\'t get plaintext. Credits to Norvane.","002540007300110000310012400234000770012600056000960021100078001170002800122002070007300104000180009600211","00254000710011400029001020021800093001100002600123002120007100114","00211000730011300030","002060009200110000180009700218","00201000810010800030","00248000900011000020001250015700075001150002100121002160009000104000180009700218000080009500020000970021900065001230001400125002200009200117000200009700157000920011500091000690023800103000820005200109002150007700127000150005300157","00223000710011500023001060022000070","0020500071001110000800102002230006800121000450011000209000930012100008","002170007700122000260012200209000920007400026000990020000077","0020300073001120001400106","002110009300113000250010600207","00200000700011900021000960020200070","00248000900011000020001250015700079001210002100106002070007300104000180009700218000080012300030001230025200094001250001800099002200007400112000300009200216000900010600030001250023700090001150002900102002090007700111000910012500216000910010500023001230013500008","00248000800012700030001270020100065001150002100047002020006500104000190004700208000770010400019000960021700008001100003000105002090007700127000150010200210000700003800091","00248000900011000020001250015700079001210002100106002070007300104000180009700218000080012300030001230025400093001100000900106002110009200079000300012500203000770011000043001250021000078001170002300106001570009000121000080012200209000920003800091","002480009000110000200012500157000790012100021001060020700073001040001800097002180000800123000300012300237000900012100029001060020700077001140002400106001570009000121000080012200209000920003800091","0020500090001210002900106002070007700114000240010600206","00248000900011000020001250015700079001210002100106002070007300104000180009700218000080012300030001230023700090001210002900106002070007700114000240010600241000650011100015000470020700077001110001400099002010001800060"};
    /**
     * Assigned only at the end of the static block, after the table has been rewritten.
     */
    private static final Logger2 logger;
    private PluginConfig profileRegistry;

    public ConfigurationPlugin(PluginConfig registry) {
        // Class initialization completes before any constructor runs, so entry 2 already holds its
        // rewritten text when it is passed to BasePlugin.
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        this.profileRegistry = registry;
    }

    @JsMethod
    public PluginResponse getPreferenceList(JSONObject args) {
        // profileToJson catches its own JSON errors, so a faulty setting adds a partly filled
        // object rather than failing the whole list.
        Collection<BaseSetting> profileList = this.profileRegistry.getSettings().getAllSettings();
        JSONObject resultObj = new JSONObject();
        JSONArray prefList = new JSONArray();
        for (BaseSetting p : profileList) {
            prefList.put(profileToJson(p));
        }
        try {
            resultObj.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17], prefList);
            return new PluginResponse(resultObj);
        } catch (JSONException e) {
            logger.log(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18]).append(e.getMessage()).toString());
            return new PluginResponse(500);
        }
    }

    @JsMethod
    public PluginResponse getPreference(JSONObject args) {
        // optString returns an empty string for a missing key, so an absent name and an empty name
        // both produce 400.
        String prefName = args.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        if (prefName.length() == 0) {
            return new PluginResponse(400);
        }
        BaseSetting p = this.profileRegistry.getSettings().findSetting(prefName);
        if (p == null) {
            return new PluginResponse(404);
        }
        JSONObject resultObj = new JSONObject();
        try {
            // If the stored value does not match the declared type, coerceValue returns null, and
            // org.json's put then removes the key; the caller receives an empty object with
            // success.
            resultObj.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], coerceValue(p.getType(), p.getValue()));
            return new PluginResponse(resultObj);
        } catch (JSONException e) {
            logger.log(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16]).append(e.getMessage()).toString());
            return new PluginResponse(500);
        }
    }

    @JsMethod
    public PluginResponse setPreference(JSONObject args) {
        Object value;
        String prefName = args.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        if (prefName.length() == 0) {
            return new PluginResponse(400);
        }
        // The value always arrives as text and is parsed below according to the setting's type.
        // Because empty text is rejected, a string setting cannot be set to "" through this call.
        String strValue = args.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);
        if (strValue.length() == 0) {
            return new PluginResponse(400);
        }
        BaseSetting p = this.profileRegistry.getSettings().findSetting(prefName);
        if (p == null) {
            return new PluginResponse(404);
        }
        int type = p.getType();
        if (type == BaseSetting.PreferenceValueType.STRING) {
            value = strValue;
        } else if (type == BaseSetting.PreferenceValueType.LONG) {
            try {
                // For example, "42" becomes 42L, while "4.2", "abc" or digits beyond the long
                // range throw and give 400.
                value = Long.valueOf(Long.parseLong(strValue));
            } catch (NumberFormatException e) {
                return new PluginResponse(400);
            }
        } else if (type == BaseSetting.PreferenceValueType.BOOLEAN) {
            // parseBoolean yields true only for "true" in any letter case; other non-empty text
            // such as "yes" becomes false instead of an error.
            value = Boolean.valueOf(Boolean.parseBoolean(strValue));
        } else {
            value = null;
        }
        // The setting's own setValue result decides between an empty success response and 400.
        if (p.setValue(value)) {
            return new PluginResponse();
        }
        return new PluginResponse(400);
    }

    @JsMethod
    public PluginResponse getAvailableServerProfiles(JSONObject args) {
        // Each key of this table becomes a property of serverList, and its value is the object
        // built from the provider's methods.
        Hashtable<String, ReportProvider> hostingProviders = this.profileRegistry.getSettings().getSettingsTable();
        JSONObject serverList = new JSONObject();
        try {
            Iterator<Map.Entry<String, ReportProvider>> iterator = hostingProviders.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ReportProvider> provEntry = iterator.next();
                JSONObject provider = new JSONObject();
                // Exposes each accessible no-argument method of the profile as a property
                for (Method m : provEntry.getValue().getClass().getMethods()) {
                    // Object's own methods and any method that takes parameters are skipped. A
                    // provider method that throws lands in the general catch, and the whole
                    // listing fails with 500.
                    if (m.getDeclaringClass() != Object.class && m.getParameterTypes().length == 0) {
                        provider.put(m.getName(), m.invoke(provEntry.getValue()));
                    }
                }
                serverList.put(provEntry.getKey(), provider);
            }
            return new PluginResponse(serverList);
        } catch (JSONException e) {
            // This catch handles JSON failures; reflection failures fall through to the general
            // catch below.
            logger.log(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13]).append(e.getMessage()).toString());
            return new PluginResponse(500);
        } catch (Exception e2) {
            logger.log(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14]).append(e2.getMessage()).toString());
            return new PluginResponse(500);
        }
    }

    @JsMethod
    public PluginResponse getCurrentServerProfile(JSONObject args) {
        // The name is returned under the same entry-3 key that callers use to pass setting names.
        String serverProfile = this.profileRegistry.getSettings().getName();
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], serverProfile);
            return new PluginResponse(resultObj);
        } catch (JSONException e) {
            logger.log(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15]).append(e.getMessage()).toString());
            return new PluginResponse(500);
        }
    }

    @JsMethod
    public PluginResponse setCurrentServerProfile(JSONObject args) {
        String profileName = args.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        if (profileName.length() == 0) {
            return new PluginResponse(400);
        }
        // A blank name was already answered with 400; beyond that, hasSetting alone picks an empty
        // success response or 500.
        if (this.profileRegistry.getSettings().hasSetting(profileName)) {
            return new PluginResponse();
        }
        return new PluginResponse(500);
    }

    /**
     * Builds an object holding the name, a type label, the allowed values when present, the
     * default and the current value. A JSON error is logged, and whatever was filled in before it
     * is returned.
     */
    private static JSONObject profileToJson(BaseSetting p) {
        JSONObject result = new JSONObject();
        try {
            result.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], p.getKey());
            int type = p.getType();
            // INT and LONG share one label, and any type other than STRING, INT, LONG or BOOLEAN
            // gets the entry-12 label.
            String typeStr = type == BaseSetting.PreferenceValueType.STRING ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4] : (type == BaseSetting.PreferenceValueType.INT || type == BaseSetting.PreferenceValueType.LONG) ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11] : type == BaseSetting.PreferenceValueType.BOOLEAN ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7] : TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12];
            result.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], typeStr);
            // The allowed-values array is added only when the setting supplies a list. Each
            // element is passed through coerceValue, so elements whose class does not fit the type
            // become null.
            if (p.getAllowedValues() != null) {
                JSONArray arr = new JSONArray();
                Iterator iterator = p.getAllowedValues().iterator();
                while (iterator.hasNext()) {
                    arr.put(coerceValue(p.getType(), iterator.next()));
                }
                result.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], arr);
            }
            // A null from coerceValue removes the key, so a mismatched default or current value is
            // simply absent from the object.
            result.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], coerceValue(p.getType(), p.getDefaultValue()));
            result.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], coerceValue(p.getType(), p.getValue()));
        } catch (JSONException e) {
            logger.log(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]).append(e.getMessage()).toString());
        }
        return result;
    }

    // Returns the value only when it matches the given preference type, otherwise null
    private static Object coerceValue(int p, Object i) {
        Object result;
        // For example, type LONG with 5L yields 5L, while LONG with an Integer 5 yields null. An
        // INT type matches no branch, so it always yields null.
        if (p == BaseSetting.PreferenceValueType.STRING && (i instanceof String)) {
            result = (String) i;
        } else if (p == BaseSetting.PreferenceValueType.LONG && (i instanceof Long)) {
            result = (Long) i;
        } else if (p != BaseSetting.PreferenceValueType.BOOLEAN || !(i instanceof Boolean)) {
            result = null;
        } else {
            result = (Boolean) i;
        }
        return result;
    }

    static {
        int x;
        int encnum = 0;
        // Decodes the string table in place; entry 0 is left as is
        for (x = 1; x < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; x++) {
            String TorraBex_tmp = "";
            String TorraBex_enc = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[x];
            // Each character takes a five-digit group read by substring(i, i + 5). The body adds 3
            // to i and the update adds 2, so i advances by 5. The bound length - 4 stops before a
            // partial group; a ten-digit entry is read at i = 0 and i = 5, giving two characters.
            for (int i = 0; i < TorraBex_enc.length() - 4; i = i + 1 + 1) {
                char TorraBex_ch = (char) Integer.parseInt(TorraBex_enc.substring(i, i + 5));
                // The key depends on the group's position modulo 5: groups 0 to 4 use 189, 40, 28,
                // 123 and 15, and then the cycle repeats.
                switch ((i / 5) % 5) {
                    case 1:
                        encnum = 40;
                        break;
                    case 2:
                        encnum = 28;
                        break;
                    case 3:
                        encnum = 123;
                        break;
                    case 4:
                        encnum = 15;
                        break;
                    case 5:
                        encnum = 41;
                        break;
                    default:
                        encnum = 189;
                        break;
                }
                i += 3;
                // XOR of the parsed group with the key gives one character, which is appended to
                // the result string.
                TorraBex_tmp = TorraBex_tmp + Character.toString((char) (TorraBex_ch ^ encnum));
            }
            // The entry is overwritten in place, so later reads by the methods see the rewritten
            // text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[x] = TorraBex_tmp;
        }
        // This must follow the loop because it reads entry 1 after that entry has been rewritten.
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
}
