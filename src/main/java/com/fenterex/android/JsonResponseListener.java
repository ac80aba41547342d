/*
 * Handles a successful configuration response for a RemoteConfigStore: it reads a numeric seed and
 * an array of variants, applies or stores each variant whose key the store already knows,
 * optionally reports the store's default configuration to metrics and analytics, then stamps the
 * fetch time, schedules a save and resolves the Deferred. The debugMode and forwardOnFailure flags
 * chosen at construction decide which RemoteConfigStore helper each variant goes through. Any
 * JSONException aborts the rest and fails the Deferred instead, after the variants handled so far
 * have already been applied.
 */
package com.fenterex.android;

import com.android.volley.Response;
import com.fenterex.crashreport.form.PreferenceKeys;
import com.fenterex.async.Deferred;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.notifications.NotificationCenter;
import app.crypto2.ClockSync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseListener implements Response.Listener {
    final RemoteConfigStore owner;
    /**
     * When true, the response seed is checked with isInSample and the default-config report can
     * run.
     */
    final boolean debugMode;
    /**
     * When the debug path does not apply, decides whether known variants still go through
     * applyVariantFlags.
     */
    final boolean forwardOnFailure;
    final Deferred errorCallback;
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather;
    private static final String Dont_Skid_Now_Go_Learn_Something;
    private static final String TorraBex_Credits;

    static {
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
        TorraBex_Credits = "TorraBex courtesy of Quillfeather";
        String[] strings = new String[]{"Only skids can\'t get plaintext. Credits to Quillfeather.", "00131001290016100130002430014000157001880015900247001400015600171001370020100157", "0015700139001870015200212", "00135001430016500137", "00189001390018700152001350017300139001740013300201001280015400161001310020100201001680016700158002020013600154002320016900213001550012900186", "001720015600186001310021300201001580016900158002120012800128001750020400230001980017200232001520019400154001540023200136001940014300135001660013300211001280012900166002040019300128001300017300194", "0018900139001870015200135001630012900161001300019400141"};

        // Decodes every entry after the first in place: five-digit codes XORed with a position-based key.
        int index;
        for (index = 1; index < strings.length; ++index) {
            String encoded = strings[index];
            String decoded = "";
            int pos = 0;
            for (decoded = ""; pos < encoded.length() - 4; pos = pos + 1 + 1) {
                int code = Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // Same five-digit decoding as in the error listener, with its own key cycle:
                // character index 0 uses 233, index 1 uses 238, index 4 uses 167.
                switch ((pos / 5) % 5) {
                    case 1: {
                        key = 238;
                        break;
                    }
                    case 2: {
                        key = 200;
                        break;
                    }
                    case 3: {
                        key = 236;
                        break;
                    }
                    case 4: {
                        key = 167;
                        break;
                    }
                    case 5: {
                        key = 46;
                        break;
                    }
                    default: {
                        key = 233;
                    }
                }

                decoded = decoded + Character.toString(((char)(((char)code) ^ key)));
                pos += 3;
            }

            strings[index] = decoded;
        }

        TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather = strings;
    }

    JsonResponseListener(RemoteConfigStore owner, boolean debugMode, boolean forwardOnFailure, Deferred errorCallback) {
        super();
        this.owner = owner;
        this.debugMode = debugMode;
        this.forwardOnFailure = forwardOnFailure;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast assumes a JSONObject; any other type throws ClassCastException, which the catch
        // below does not handle.
        JSONObject json = (JSONObject)response;
        try {
            // getDouble and getJSONArray throw JSONException when the field named by entry 1 or 2
            // is missing or of the wrong type, sending control straight to the catch.
            double seedNum = json.getDouble(TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather[1]);
            JSONArray variants = json.getJSONArray(TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather[2]);
            int i = 0;
            boolean seedUpdated = false;
            // Outside debug mode seedUpdated stays false, so assignVariant can never be reached in
            // the loop.
            if(this.debugMode) {
                seedUpdated = RemoteConfigStore.isInSample(this.owner, this.owner.seed, Double.valueOf(seedNum));
            }

            while(i < variants.length()) {
                JSONObject currentVariant = variants.getJSONObject(i);
                String key = currentVariant.getString(TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather[3]);
                // Keys the owner does not already hold are skipped. A known variant is applied
                // only in debug mode when isInSample returned true. Otherwise it is stored if
                // forwarding is on, or else dropped.
                if(this.owner.variantsByKey.get(key) != null) {
                    if(this.debugMode && seedUpdated) {
                        RemoteConfigStore.assignVariant(this.owner, currentVariant);
                    } else if(this.forwardOnFailure) {
                        RemoteConfigStore.applyVariantFlags(this.owner, currentVariant);
                    }
                }

                ++i;
            }

            // Runs only in debug mode and only when defaultConfig has at least one entry; an empty
            // config skips both the timestamp and the events.
            if(this.debugMode && this.owner.defaultConfig.length() > 0) {
                this.owner.lastSuccessTime = new Date(ClockSync.getServerTime());
                this.owner.metrics.event(TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather[6]).send();
                NotificationCenter tracker = KikApplication.getNotificationCenter();
                // With no NotificationCenter the analytics event is skipped, but the rest of the
                // success path still runs.
                if(tracker != null) {
                    long tm = ClockSync.getServerTime();
                    HashMap eventContext = new HashMap();
                    Iterator<String> keys = this.owner.defaultConfig.keys();
                    while(keys.hasNext()) {
                        String key = keys.next();
                        // Every value is read with getString; a JSONException here also ends in
                        // the failure branch even though the variants were already handled.
                        eventContext.put(key, this.owner.defaultConfig.getString(key));
                    }
                    tracker.getAnalytics().trackEventWithProps(PreferenceKeys.DialogKeys.key, eventContext, Long.valueOf(tm));
                }
            }

            // Set on every successful parse, unlike lastSuccessTime; scheduleSave is then called
            // before the Deferred is resolved with a new empty Object.
            this.owner.lastFetchTime = new Date(ClockSync.getServerTime());
            this.owner.scheduleSave();
            this.errorCallback.setSuccess(new Object());
        } catch(JSONException e) {
            this.owner.metrics.event(TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather[4]).send();
            this.errorCallback.setFailure(new Exception(TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather[5]));
        }
    }
}
