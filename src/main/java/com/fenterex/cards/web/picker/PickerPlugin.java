/*
 * Mediates one pick flow between JavaScript and a BrowserPlugin.BrowserHost. startRequest reads a
 * url and params from JSON, asks the host to open a picker, and wires the caller's listener
 * through a PickerCallback. A plugin built with a pending PickerRequest serves that request.
 * getRequest exposes its params, forwardRequest hands it to another allowed url, and
 * completeRequest or cancelRequest clears it and delivers a result or null through sendEvent. Most
 * methods answer 405 while a popup is showing or when no request is pending. The static block must
 * finish decoding before the constructors read entry 2.
 */
package com.fenterex.cards.web.picker;

import org.torrabex.Base64Decoder;
import com.fenterex.cards.web.browser.BrowserPlugin;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsMethod;
import com.fenterex.cards.web.plugin.JsExposed;

import org.json.JSONException;
import org.json.JSONObject;
import org.torrabex.Logger2;

/**
 * Plugin responsible for handling picking requests
 */
public class PickerPlugin extends BasePlugin {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    private static final String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something." +
                    " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it." +
                    " Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including " +
                    "Java, smali, Android, programming, and reverse engineering? " +
                    "TorraBex written by Quillmark";

    /**
     * The roles follow from use: 2 is the name given to BasePlugin, 3 the result key, 4 the
     * forward host key, 5 the params key (read in startRequest and written in getRequest), 6 a log
     * prefix and 7 the url key.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            /* 0 */ "Only skids can't get plaintext. Credits to Quillmark.",
            /* 1 */ "0012000209002160004000039001080021300200000280006100088002190020700062",
            /* 2 */ "001070021700201000390004900073",
            /* 3 */ "000730021300217000600005900085001950020700008000530007900209",
            /* 4 */ "000790020900216000430004900079",
            /* 5 */ "0007300213002190005700049000720019600238000450003200090",
            /* 6 */ "001260019400216000350003800027002150020700034000490007300209002220003700058000920014400205000410003200105002130021900057000490007200196001380006200049000720019700198000560011000027",
            /* 7 */ "00073002130021900057000490007200196002550006200056"
    };


    private static final Logger2 logger;

    static {
        // Decodes entries 1.. in place: each five-digit group is one char, XORed with a key picked by the group's position
        int index = 1;
        while (index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length){
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int pos = 0;
            while (pos < encoded.length() - 4){
                char ch = (char) (Integer.parseInt(encoded.substring(pos, pos+5)));
                pos=pos+1+1;
                // This uses the same group stepping as the OAuthPlugin decoder, with this class's
                // own XOR keys.
                switch ((pos/5)%5){
                    case 1:
                        ch ^= 176;
                        break;
                    case 2:
                        ch ^= 170;
                        break;
                    case 3:
                        ch ^= 76;
                        break;
                    case 4:
                        ch ^= 84;
                        break;
                    case 5:
                        ch ^= 56;
                        break;
                    default:
                        ch ^= 59;
                        break;
                }
                pos=pos+1+1+1;
                decoded += Character.toString(ch);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
            index++;
        }


        // This runs after decoding, so it sees entry 1 in its decoded form.
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

    }

    /**
     * Holds the params of the last startRequest call, assigned even when that call is rejected.
     */
    private JSONObject requestData;
    /**
     * The url this plugin is embedded with. cancelRequest sets it to null.
     */
    private String targetUrl;
    private BrowserPlugin.BrowserHost browser;
    /**
     * Non-null only when set by the three-argument constructor. completeRequest and cancelRequest
     * clear it.
     */
    private PickerRequest pendingRequest;

    @JsExposed
    public PluginResponse startRequest(ResponseListener listener,
            JSONObject data) {
        // This local shadows the field. optString yields "" when the key is absent, so the equals
        // call below cannot throw on it.
        String targetUrl = data.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
        PluginResponse response;
        PickerRequest request;

        this.requestData = data.optJSONObject(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        // A request for the plugin's own url, or one made while a popup is showing, is refused
        // with 405 before params or listener are checked.
        if (targetUrl.equals(this.targetUrl) || browser.isPopupShowing()) {
            response = new PluginResponse(405);
        } else {
            // The request carries this plugin's own url, while the picker is opened at the
            // requested url.
            request = new PickerRequest(this.targetUrl, requestData);
            // A missing params object or listener gives 400, and the host is not contacted.
            if (requestData == null || listener == null) {
                response = new PluginResponse(400);
            } else {
                // The listener is wrapped together with this plugin, so the callback can reach
                // both.
                browser.requestPicker(targetUrl, request)
                        .addListener(new PickerCallback(this, listener));
                response = new PluginResponse(202);
            }
        }

        return response;
    }

    @JsMethod
    public PluginResponse forwardRequest(JSONObject data) {
        // An absent key gives "", which is then passed to isUrlAllowed as is.
        String hostTarget = data.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);

        PluginResponse response;
        // Forwarding requires a pending request, a host-allowed url that differs from this
        // plugin's own, and no popup showing.
        if (pendingRequest != null && browser.isUrlAllowed(hostTarget)
                && !hostTarget.equals(this.targetUrl) && !browser.isPopupShowing()) {
            browser.requestPickerWithCallback(hostTarget, pendingRequest);
            response = new PluginResponse(202);
        } else {
            response = new PluginResponse(405);
        }

        return response;
    }

    @JsMethod
    public PluginResponse getRequest(JSONObject data){
        if (pendingRequest != null) {
            JSONObject jsonRequest = new JSONObject();

            try {
                // This uses the same key that startRequest reads params from, so the caller sees
                // the shape it originally sent.
                jsonRequest.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], pendingRequest.params);
                return new PluginResponse(jsonRequest);
            } catch (JSONException e) {
                // The message is logged with the prefix from entry 6, and the caller gets 500.
                logger.log(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6] + e.getMessage());
                return new PluginResponse(500);
            }
        } else {
            return new PluginResponse(405);
        }
    }

    @JsMethod
    public PluginResponse completeRequest(JSONObject data) {
        PluginResponse response;
        JSONObject result = data.optJSONObject(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        if (browser.isPopupShowing() || pendingRequest == null) {
            response = new PluginResponse(405);
        } else {
            // An empty result object is turned into null, so the receiver sees the same value that
            // cancelRequest sends.
            if (result != null && result.length() == 0) {
                result = null;
            }
            // Clearing this before sending makes a repeated completeRequest return 405.
            pendingRequest = null;
            browser.sendEvent(result);
            response = new PluginResponse();
        }

        return response;
    }

    @JsMethod
    public PluginResponse cancelRequest(JSONObject data) {
        PluginResponse response1;
        if (!browser.isPopupShowing() && pendingRequest != null) {
            // Unlike completeRequest, this also clears targetUrl, so later startRequest equality
            // checks compare against null.
            this.targetUrl = null;
            pendingRequest = null;
            browser.sendEvent(null);
            response1 = new PluginResponse();
        } else {
            response1 = new PluginResponse(405);
        }

        return response1;
    }

    /**
     * Builds the plugin for the given url and browser host
     *
     * @param targetUrl the associated browser url that the plugin is embedded
     *            with
     * @param browser the browser host instance
     */
    public PickerPlugin(String targetUrl, BrowserPlugin.BrowserHost browser) {
        // Static decoding has already run, so entry 2 is the decoded name.
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        this.targetUrl = targetUrl;
        this.browser = browser;
    }

    /**
     * Builds the plugin for the given url and browser host along with a pending
     * request to get from
     *
     * @param targetUrl the associated browser url that the plugin is embedded
     *            with
     * @param browser the browser host instance
     * @param pendingRequest the request to craft a response to
     */
    public PickerPlugin(String targetUrl, BrowserPlugin.BrowserHost browser,
            PickerRequest pendingRequest) {
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        this.targetUrl = targetUrl;
        this.browser = browser;
        this.pendingRequest = pendingRequest;
    }

    public final String getTargetUrl() {
        return targetUrl;
    }
}
