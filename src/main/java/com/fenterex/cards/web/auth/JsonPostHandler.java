/*
 * Turns the String result of an async call into a one-field JSON reply for the anonymous-id task's
 * request. If the JSON cannot be built or the async work fails, the reply is status 500 instead.
 * The field name comes from a string table that is decoded once at class load.
 */
package com.fenterex.cards.web.auth;

import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.async.AbstractCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonPostHandler extends AbstractCallback {
    /**
     * Only entry 1 is used, and the static block turns it into the JSON key before onValue can
     * run.
     */
    private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Ravenholt.", "0004700048000760000400068000350004900086000250011600042"};
    final AnonymousIdTask host;

    // Decodes the string table in place; entry 0 is left untouched.
    static {
        for (int i = 1; i < STRINGS.length; i++) {
            String encoded = STRINGS[i];
            String decoded = "";
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // This uses the same five-digit grouping as the other handlers, but with its own
                // cycle of keys.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 94;
                        break;
                    case 2:
                        key = 35;
                        break;
                    case 3:
                        key = 106;
                        break;
                    case 4:
                        key = 61;
                        break;
                    case 5:
                        key = 206;
                        break;
                    default:
                        key = 78;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            STRINGS[i] = decoded;
        }
    }

    JsonPostHandler(AnonymousIdTask anonymousIdTask) {
        this.host = anonymousIdTask;
    }

    @Override
    public final void onValue(Object value) {
        // The cast assumes the callback delivers a String; any other type throws
        // ClassCastException here.
        String keyId = (String) value;
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(STRINGS[1], keyId);
        } catch (JSONException e) {
            // The return stops a second respond call from following the error reply.
            this.host.request.respond(new PluginResponse(500));
            return;
        }
        this.host.request.respond(new PluginResponse(wrapper));
    }

    @Override
    public final void onFailure(Throwable e) {
        // A failed async call never reaches onValue, so the request still gets a reply, as status
        // 500.
        this.host.request.respond(new PluginResponse(500));
    }
}
