/*
 * Turns a user-data value from an async step into a card-token reply for a ResponseListener. The
 * plugin's settings must hold a private key and a URL. The callback builds a request map from the
 * user's main text and the host taken from the token, calls requestToken with the stored endpoint,
 * and replies with a JSON object of token, main text and host. A missing setting, a throwing
 * requestToken or an upstream failure each produce a PluginResponse with status 500. Map keys,
 * JSON keys and log texts are read from the STRINGS table, which the static block fills at class
 * load.
 */
package com.fenterex.cards.web.auth;

import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.async.AbstractCallback;
import com.common.logging.Logger2;

import java.net.URL;
import java.security.interfaces.RSAPrivateKey;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthSubmitCallback extends AbstractCallback
{
    private static final String CREDITS = "TorraBex courtesy of Ferncastle";
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. " +
                                         "Stealing credit is pathetic, you didn't make this or " +
                                         "even contribute to it and you know it. Google and " +
                                         "DuckDuckGo are amazing tools for searching. Did you " +
                                         "know both of those have tons of links to learning " +
                                         "material for almost any topic imaginable including " +
                                         "Java, smali, Android, programming, and reverse " +
                                         "engineering? TorraBex written by Ferncastle";

    private static final String[] STRINGS;

    final ResponseListener responseHandler;
    final AuthPlugin plugin;
    final String token;
    final String endpoint;

    static
    {
        String encoded = "001880020000119002390009800165";
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Ferncastle.",
                encoded,
                "0018800200001190024900099001790022900113",
                "001880020000119002540011500176",
                "00164002000012300212001160017900243001210020300100001780021000104",
                "0016200210001210020000127001820020400121",
                "00191002060011100206",
                "0014500192001170021400116001790012900104002130004900164002000012300212",
                "001440019600114002230009900182002130012100233001200017600207001210022200067001780020800105002230009800163002280010000217001160016700213001170021300127"};

        // Decode the string table: five-digit groups XORed with a rotating key
        int r = 161;
        // Each entry from index 1 onward is rebuilt in place, and index 0 is kept as written.
        // Every full five-digit group becomes one char: its number, cast to char, XORed with a key
        // chosen by the group's position modulo 5. Groups 0, 5, 10 use 215, groups 1, 6 use 161,
        // groups 2, 7 use 28, and so on. A 15-digit entry therefore yields three chars, XORed with
        // 215, 161 and 28.
        for(int s = 1; s < STRINGS.length; s++)
        {
            String str = STRINGS[s];
            String d = "";
            // The bound length - 4 stops at the last complete group, so a trailing run of fewer
            // than five digits is dropped.
            for(int i = 0; i < str.length() - 4; i += 5)
            {
                int n = Integer.parseInt(str.substring(i, i + 5));
                int a = i;
                // The group index modulo 5 only yields 0 to 4, which picks the key for this group.
                switch((int)(a / 5 % 5))
                {
                    case 0:
                        r = 215;
                        break;
                    case 1:
                        r = 161;
                        break;
                    case 2:
                        r = 28;
                        break;
                    case 3:
                        r = 186;
                        break;
                    case 4:
                        r = 17;
                        break;
                    case 5:
                        r = 150;
                        break;
                }

                d += Character.toString((char)(((char)n) ^ r));
            }

            STRINGS[s] = d;
        }}

    /**
     * The token is used twice in onValue, for the host lookup and the prefix check. The endpoint
     * is passed unchanged to requestToken.
     */
    AuthSubmitCallback(final AuthPlugin plugin,
                                final ResponseListener responseHandler,
                                final String token,
                                final String endpoint)
    {
        this.plugin = plugin;
        this.responseHandler = responseHandler;
        this.token = token;
        this.endpoint = endpoint;
    }

    @Override
    public final void onValue(final Object value)
    {
        // The value must be a UserDataParcelable; any other type throws ClassCastException before
        // a response is sent.
        UserDataParcelable userData = (UserDataParcelable) value;
        RSAPrivateKey privateKey = this.plugin.settings.getPrivateKey();
        URL url = this.plugin.settings.getUrl();

        // Both settings are checked before the request map is built, so requestToken only runs
        // when the key and the URL are present.
        if(privateKey == null || url == null)
        {
            this.responseHandler.respond(new PluginResponse(500));
            return;
        }

        HashMap<String, Object> requestData = new HashMap<String, Object>();
        requestData.put(STRINGS[1], userData.mainText);
        String host = CardWebView.getHostAndPort(this.token);
        requestData.put(STRINGS[2], host);
        // The extra boolean entry is added only when both conditions hold. For example, a token
        // that passes hasPrefixIgnoreCase adds nothing even in debug mode.
        if (!CardWebView.hasPrefixIgnoreCase(this.token) && this.plugin.browser.isDebugMode())
        {
            requestData.put(STRINGS[3], true);
        }

        String cardToken;
        try
        {
            // Any exception, checked or runtime, is reported to plugin.config and to Logger2 with
            // its localized message, then turned into a 500 reply.
            cardToken = this.plugin.settings.requestToken(requestData, this.endpoint);
        }
        catch (Exception e)
        {
            this.plugin.config.error(STRINGS[7], e);
            Logger2.logMessage(STRINGS[8] + e.getLocalizedMessage());
            this.responseHandler.respond(new PluginResponse(500));
            return;
        }

        JSONObject tokenData = new JSONObject();
        try
        {
            tokenData.put(STRINGS[4], cardToken);
            tokenData.put(STRINGS[5], userData.mainText);
            tokenData.put(STRINGS[6], host);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        PluginResponse pluginResponse = new PluginResponse(tokenData);
        this.responseHandler.respond(pluginResponse);
    }

    @Override
    public final void onFailure(Throwable e)
    {
        // A failure of the upstream async step gets the same 500 reply as missing settings, and
        // the Throwable is not passed on.
        this.responseHandler.respond(new PluginResponse(500));
    }
}
