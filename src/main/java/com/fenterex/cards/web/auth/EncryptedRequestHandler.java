/*
 * Handles the result of a key and token fetch for an auth request by building a parameter map from
 * the public key, the host and port of the key alias and, in some cases, a debug flag. The plugin
 * settings sign that map against the request url with the raw token. The host task's listener then
 * gets a JSON reply holding the signed query, the public key and the host. Missing input, a
 * signing failure or a JSON error each send status 500 instead.
 */
package com.fenterex.cards.web.auth;

import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.imageutil.ObjectPair;
import com.fenterex.async.AbstractCallback;
import com.common.logging.Logger2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class EncryptedRequestHandler extends AbstractCallback {
    /**
     * Entry 0 is never read; entries 1 onward are digit strings that the static block rewrites to
     * text before any instance method can run.
     */
    private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Ravenholt.", "000030012400016002180005100007001230005000255", "0000300124000160021600047000120008100022", "000030012400016002230006300015", "00027001240002800245000560001200071000300023400040000130010200015", "0000900123000200024500036000050012200014002320002000012", "00000001220000800239", "0004600116000180024700056000120005300015002440012500027001240002800245001250006400116000210024400051000170012000020002380004600065", "000470011200021002540004700009000970003000200000520001500123000300025500015000130010000014002540004600028000800000300248000560002400097000180024400051"};
    final AuthRunnable host;

    // Decodes the string table in place; entry 0 is left untouched.
    static {
        for (int i = 1; i < STRINGS.length; i++) {
            String encoded = STRINGS[i];
            String decoded = "";
            // Reads five digits at a time, and a trailing group shorter than five digits is
            // dropped, so a 12-digit entry yields two characters.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles with the group index: group 0 uses the default, groups 1 to 4 use
                // the listed cases, and group 5 wraps back to the default.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 21;
                        break;
                    case 2:
                        key = 123;
                        break;
                    case 3:
                        key = 155;
                        break;
                    case 4:
                        key = 93;
                        break;
                    case 5:
                        key = 93;
                        break;
                    default:
                        key = 104;
                        break;
                }
                // Each character is the group's integer value XORed with its key, cut to a 16-bit
                // char.
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            STRINGS[i] = decoded;
        }
    }

    /**
     * The task supplies the listener, plugin, key alias and url that every callback reads.
     */
    EncryptedRequestHandler(AuthRunnable task) {
        this.host = task;
    }

    @Override
    public final void onValue(Object value) {
        // The value must be an ObjectPair holding a String and a byte array, or these casts throw
        // ClassCastException.
        ObjectPair pair = (ObjectPair) value;
        String publicKey = (String) pair.first;
        byte[] rawToken = (byte[]) pair.second;
        // If either half is missing, the request ends with 500 and nothing is signed.
        if (publicKey == null || rawToken == null) {
            this.host.listener.respond(new PluginResponse(500));
            return;
        }
        HashMap params = new HashMap();
        params.put(STRINGS[1], publicKey);
        // This local string is separate from the field this.host and goes both into the signed
        // parameters and into the reply.
        String host = CardWebView.getHostAndPort(this.host.keyAlias);
        params.put(STRINGS[2], host);
        // The flag is added only when the alias fails the hasPrefixIgnoreCase check and the
        // browser is in debug mode.
        if (!CardWebView.hasPrefixIgnoreCase(this.host.keyAlias) && this.host.plugin.browser.isDebugMode()) {
            params.put(STRINGS[3], Boolean.valueOf(true));
        }
        String query;
        try {
            // Any exception from signing is logged twice and answered with 500, so no reply is
            // built from a partial query.
            query = this.host.plugin.settings.signRequest(params, this.host.url, rawToken);
        } catch (Exception e) {
            this.host.plugin.config.error(STRINGS[7], e);
            Logger2.logMessage(STRINGS[8] + e.getLocalizedMessage());
            this.host.listener.respond(new PluginResponse(500));
            return;
        }
        JSONObject respPayload = new JSONObject();
        try {
            respPayload.put(STRINGS[4], query);
            respPayload.put(STRINGS[5], publicKey);
            respPayload.put(STRINGS[6], host);
            // Because respond sits inside the try, a JSONException from any put sends 500 rather
            // than a partly filled payload.
            this.host.listener.respond(new PluginResponse(respPayload));
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.host.listener.respond(new PluginResponse(500));
        }
    }
}
