/*
 * Exposes a remote configuration store to web-page JavaScript through seven calls marked
 * JsExposed. One call marks the store refreshed, and three getter/setter pairs read or write the
 * refresh interval, the poll period and the expiry, all in seconds. A static block first rewrites
 * the string-table entries that hold the plugin name, the two accepted URL prefixes and the JSON
 * keys, and class initialization guarantees this happens before the constructor or any call uses
 * them. Every call checks the caller's URL prefix and then answers on two channels: the callback
 * carries the data or the error, and the return value carries a status.
 */
package com.fenterex.cards.web.abtesting;

import com.fenterex.android.RemoteConfigStore;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsExposed;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTestingPlugin extends BasePlugin {
    private static final String CREDITS = "TorraBex courtesy of Quillfern";
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    /**
     * Index 0 stays as written. The static block replaces indices 1 to 5, which are then used as
     * the plugin name (1), the accepted URL prefixes (2, 3), the flag key of enableAbTestSettings
     * (4) and the seconds key shared by every interval call (5).
     */
    private static final String[] encodedStrings = {
            "Only skids can't get plaintext. Credits to Quillfern.",
            "000400016600078002380022400029001410011600236",
            "000010014400110002510022400083002030005300224002500000200201001260023400224000010013400117002340022500013002020011400238002250000600143001110023400227000250020200121002280025400070",
            "00001001440011000251001690007000203001260023400224000010020200113002260024800071001280012700253001690008000212000420018700188",
            "00012001380012300233002550001200128",
            "0003100133001180025400246"
    };

    static {
        // Decode every entry after the first in place: five-digit groups XORed with a rotating key.
        for (int index = 1; index < encodedStrings.length; index++) {
            String curString = encodedStrings[index];
            String plainTextString = "";
            // The bound length - 4 stops the loop once fewer than five digits remain after the
            // current start.
            for (int curIndex = 0; curIndex < curString.length() - 4; curIndex++) {
                // The post-increment makes the substring span the group start to start plus five.
                // For example, start 10 gives substring(10, 15) and leaves curIndex at 11, and the
                // later += 3 plus the loop's ++ land on 15, the next group start.
                int num = Integer.parseInt(curString.substring(curIndex++, curIndex + 4));
                char plainTextChar;
                // curIndex is one past the group start here, so dividing by 5 gives the group
                // number. Groups 0 to 4 pick default and then cases 1 to 4, and group 5 (curIndex
                // 26) wraps to default, so the keys repeat every five characters.
                switch (((int) (curIndex / 5)) % 5) {
                    case 1: {
                        plainTextChar = (char) (num ^ 0xe4);
                        break;
                    }
                    case 2: {
                        plainTextChar = (char) (num ^ 0x1a);
                        break;
                    }
                    case 3: {
                        plainTextChar = (char) (num ^ 0x8b);
                        break;
                    }
                    case 4: {
                        plainTextChar = (char) (num ^ 0x93);
                        break;
                    }
                    case 5: {
                        plainTextChar = (char) (num ^ 0x27);
                        break;
                    }
                    default: {
                        plainTextChar = (char) (num ^ 0x69);
                        break;
                    }
                }
                curIndex += 3;
                plainTextString += Character.toString(plainTextChar);
            }
            // The value is written back into the shared array, so every later reader sees only the
            // decoded text.
            encodedStrings[index] = plainTextString;
        }
    }

    /**
     * This is the single store that every getter and setter below reads or writes, assigned once
     * in the constructor.
     */
    private RemoteConfigStore abTestService;

    public ABTestingPlugin(RemoteConfigStore abTestService) {
        // Decoded entry 1 is passed to BasePlugin.
        super(encodedStrings[1]);
        this.abTestService = abTestService;
    }

    /**
     * This calls only markRefreshed and replies with entry 4 set to true, ignoring data.
     */
    @JsExposed
    public PluginResponse enableAbTestSettings(ResponseListener cb, JSONObject data, String urlString) {
        // A rejected URL gets 500 through the callback but 401 as the return value, and the store
        // is left untouched, so callers must read both channels.
        if (!isSupportedPrefix(urlString)) {
            cb.respond(new PluginResponse(500));
            return new PluginResponse(401);
        }

        try {
            this.abTestService.markRefreshed();
            cb.respond(new PluginResponse(new JSONObject().put(encodedStrings[4], true)));
        } catch (JSONException e) {
            cb.respond(new PluginResponse(500));
        }
        // A JSON failure still reaches this line, so 202 only means the URL check passed, while
        // the callback says whether the work succeeded.
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse getRemoteUpdateInterval(ResponseListener cb, JSONObject data, String urlString) {
        if (!isSupportedPrefix(urlString)) {
            cb.respond(new PluginResponse(500));
            return new PluginResponse(401);
        }

        try {

            // The store's current value is sent back under the entry-5 key.
            Long intervalSeconds = abTestService.getRefreshIntervalSeconds();
            cb.respond(new PluginResponse(new JSONObject().put(encodedStrings[5], intervalSeconds)));
        } catch (JSONException e) {
            cb.respond(new PluginResponse(500));
        }
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse setRemoteUpdateInterval(ResponseListener cb, JSONObject data, String urlString) {
        if (!isSupportedPrefix(urlString)) {
            cb.respond(new PluginResponse(500));
            return new PluginResponse(401);
        }

        try {

            // getLong throws JSONException when the entry-5 key is missing or not numeric, so a
            // malformed request jumps to the catch before the store is changed.
            Long intervalSeconds = data.getLong(encodedStrings[5]);
            abTestService.setRefreshIntervalSeconds(intervalSeconds);
            // The echoed value is the one just read from data, not re-read from the store.
            cb.respond(new PluginResponse(new JSONObject().put(encodedStrings[5], intervalSeconds)));
        } catch (JSONException e) {
            cb.respond(new PluginResponse(500));
        }
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse getMixpanelRateLimitInterval(ResponseListener cb, JSONObject data, String urlString) {
        if (!isSupportedPrefix(urlString)) {
            cb.respond(new PluginResponse(500));
            return new PluginResponse(401);
        }

        try {

            // This has the same shape as the refresh-interval getter but reads the poll period.
            // The reply key is again entry 5, so the caller knows which setting it got only from
            // the call it made.
            Long intervalSeconds = abTestService.getPollPeriodSeconds();
            cb.respond(new PluginResponse(new JSONObject().put(encodedStrings[5], intervalSeconds)));
        } catch (JSONException e) {
            cb.respond(new PluginResponse(500));
        }
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse setMixpanelRateLimitInterval(ResponseListener cb, JSONObject data, String urlString) {
        if (!isSupportedPrefix(urlString)) {
            cb.respond(new PluginResponse(500));
            return new PluginResponse(401);
        }

        try {

            // The poll period is written only after getLong succeeds, so a bad request leaves it
            // unchanged.
            Long intervalSeconds = data.getLong(encodedStrings[5]);
            abTestService.setPollPeriodSeconds(intervalSeconds);
            cb.respond(new PluginResponse(new JSONObject().put(encodedStrings[5], intervalSeconds)));
        } catch (JSONException e) {
            cb.respond(new PluginResponse(500));
        }
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse getMixpanelTrackingDuration(ResponseListener cb, JSONObject data, String urlString) {
        if (!isSupportedPrefix(urlString)) {
            cb.respond(new PluginResponse(500));
            return new PluginResponse(401);
        }

        try {

            // The expiry is read and returned under the same entry-5 key as the other intervals.
            Long intervalSeconds = abTestService.getExpirySeconds();
            cb.respond(new PluginResponse(new JSONObject().put(encodedStrings[5], intervalSeconds)));
        } catch (JSONException e) {
            cb.respond(new PluginResponse(500));
        }
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse setMixpanelTrackingDuration(ResponseListener cb, JSONObject data, String urlString) {
        if (!isSupportedPrefix(urlString)) {
            cb.respond(new PluginResponse(500));
            return new PluginResponse(401);
        }

        try {

            // The setter follows the same pattern: read, store, then echo, with a missing or
            // non-numeric value sent to the catch before setExpirySeconds runs.
            Long intervalSeconds = data.getLong(encodedStrings[5]);
            abTestService.setExpirySeconds(intervalSeconds);
            cb.respond(new PluginResponse(new JSONObject().put(encodedStrings[5], intervalSeconds)));
        } catch (JSONException e) {
            cb.respond(new PluginResponse(500));
        }
        return new PluginResponse(202);
    }

    /**
     * A URL is accepted when it starts with decoded entry 2 or entry 3. startsWith is
     * case-sensitive, and urlString must be non-null or the call throws.
     */
    private static boolean isSupportedPrefix(String urlString) {
        return urlString.startsWith(encodedStrings[2])
                || urlString.startsWith(encodedStrings[3]);
    }
}
