/*
 * Exposes browser controls to page script: each @JsMethod method reads fields from a JSONObject,
 * usually calls the BrowserHost, and returns a PluginResponse whose status is 400, 403 or 405 when
 * input or state rules it out. The static block rewrites ENCRYPTED_STRINGS in place before any
 * instance exists, so every JSON key and event name the methods use comes from that array. Methods
 * such as dispatchOrientationEvent, startPopupTimer, setFullscreen and sendResumeEvent push events
 * back to the page. startPopupTimer and handleBack share pendingTimers: the first stores a future
 * under a fresh id, and the second consumes it to decide whether to navigate back.
 */
package com.fenterex.cards.web.browser;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import com.fenterex.async.Deferred;
import com.fenterex.cards.util.CardUtils;
import com.fenterex.cards.web.torrabex.Navigator;
import com.fenterex.cards.web.picker.PickerRequest;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.EventPayload;
import com.fenterex.cards.web.plugin.JsMethod;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.ScriptMessageListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kik.pikik2ghl.util.UserNames;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserPlugin extends BasePlugin {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfield";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfield";
    /**
     * Entry 0 stays as written; each later entry is a run of five-digit decimal groups that the
     * static block turns into one character per group.
     */
    private static final String[] ENCRYPTED_STRINGS = {"Only skids can't get plaintext. Credits to Marrowfield.",
            "00051002360010500043000980003900232001210001100116000180024800124", "00050002550011600056000980002100255",
            "00022002550012600042",
            "000310025500114000420012700004002360011100038001260003000206001150004600127000230023200127",
            "0003100255001140004200127000040023600111000380012600030", "000280023600117000430009800019002360010700042",
            "0000000226001050005900099000170022800111",
            "00053002550010500032000990008000235001140006100120000300023400059000320009900025002320011700059001120000400228001160003300049000190022900122000330011800021",
            "00005002270010700046001000000300232", "0000000236001100006000116",
            "000020023200106000580011600003002490007900032001220002100227", "00018002360012000036",
            "00053002550010500032000990008000235001140006100120000300023400059000450011200019002300005900042001030002100227001110011700049",
            "000020023200109000420011200028", "0000000226001040003800101000250022600117",
            "0003100251001260006100099000250023300126", "00021002270012200045001250002100233",
            "0000000226001070005800097", "00006002280010400038001150002800232", "000050025500119",
            "00000002550011400057001120001900244", "0000400232001050003400098"};
    /**
     * Final and static, so it is assigned once in the static block, after the array entries have
     * been rewritten.
     */
    private static final Logger2 logger;
    private ScriptMessageListener cardHandler;
    private final Navigator navigator;
    private boolean popupActive = false;
    /**
     * Stored by the constructor; no method shown here reads it.
     */
    private String sessionToken;

    static {
        // Decodes every entry but the first in place
        for (int index = 1; index < ENCRYPTED_STRINGS.length; index++) {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            int next;
            // Each pass consumes one five-digit group: next is pos + 3 and the update adds 2, so
            // pos moves by 5; the bound pos < length - 4 stops before a trailing group shorter
            // than five digits, so a 20-digit entry yields four characters.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int afterFirst = pos + 1;
                int key;
                // The key cycles with the group index, pos / 5, taken modulo 5, so groups 0, 5, 10
                // and so on share a key, and the result is always 0 through 4.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 141;
                        break;
                    case 2:
                        key = 27;
                        break;
                    case 3:
                        key = 79;
                        break;
                    case 4:
                        key = 17;
                        break;
                    case 5:
                        key = 43;
                        break;
                    default:
                        key = 112;
                        break;
                }
                next = afterFirst + 1 + 1;
                // Each output character is the parsed group XORed with the chosen key, truncated
                // to a char.
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            ENCRYPTED_STRINGS[index] = decoded;
        }
        // Runs only after the loop, so it reads the rewritten form of entry 1.
        logger = Base64Decoder.decode(ENCRYPTED_STRINGS[1]);
    }

    /**
     * Host-side contract through which the plugin checks URLs, opens or closes pages, reads and
     * sets orientation and status bar state, requests pickers and sends events; host holds the
     * instance passed to the constructor.
     */
    public interface BrowserHost {
        String TorraBex_Credits = "TorraBex courtesy of Marrowfield";
        String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfield";

        boolean isUrlAllowed(String url);

        void openUrlInBrowser(String url, boolean popupMode);

        boolean isPopupShowing();

        void closePage();

        void navigateBack();

        void setStatusBarShown(boolean shown);

        boolean isStatusBarShown();

        void setOrientation(int orientation);

        int getOrientation();

        boolean canGoBack();

        Deferred requestPicker(String token, PickerRequest request);

        void launchExternalUrl(String url);

        boolean isDebugMode();

        void sendEvent(JSONObject data);

        Deferred requestPickerWithCallback(String token, PickerRequest request);
    }

    @JsMethod
    public PluginResponse openCard(JSONObject json) throws JSONException {
        return openPage(json);
    }

    @JsMethod
    public PluginResponse openPage(JSONObject json) throws JSONException {
        // getString throws JSONException when the key is absent, so a missing URL surfaces as an
        // exception rather than a 400.
        String sourceCardId = json.getString(ENCRYPTED_STRINGS[20]);
        String url = CardUtils.normalizeScheme(sourceCardId);
        // A value that normalizeScheme turns into null or empty is rejected before the host is
        // called.
        if (UserNames.isNullOrEmpty(url)) {
            return new PluginResponse(400);
        }
        // The popup flag is optional and defaults to false when the key is absent.
        this.host.openUrlInBrowser(url, json.optBoolean(ENCRYPTED_STRINGS[18], false));
        return new PluginResponse();
    }

    @JsMethod
    public PluginResponse setOrientationLock(JSONObject json) {
        int mode;
        // org.json's optString returns an empty string, not null, for an absent key, so a missing
        // value reaches the final else and yields 400.
        String orientation = json.optString(ENCRYPTED_STRINGS[15]);
        if (orientation == null) {
            return new PluginResponse(400);
        }
        // Maps the three accepted strings to modes 0, 1 and 2; getOrientationLock and
        // dispatchOrientationEvent apply the reverse mapping.
        if (orientation.equals(ENCRYPTED_STRINGS[3])) {
            mode = 0;
        } else if (orientation.equals(ENCRYPTED_STRINGS[7])) {
            mode = 1;
        } else if (orientation.equals(ENCRYPTED_STRINGS[6])) {
            mode = 2;
        } else {
            return new PluginResponse(400);
        }
        this.host.setOrientation(mode);
        return new PluginResponse();
    }

    @JsMethod
    public PluginResponse getOrientationLock(JSONObject json) throws JSONException {
        // Any host mode other than 1 or 2, including 0 or an unexpected value, is reported as the
        // entry 3 string.
        String orientation = ENCRYPTED_STRINGS[3];
        switch (this.host.getOrientation()) {
            case 1:
                orientation = ENCRYPTED_STRINGS[7];
                break;
            case 2:
                orientation = ENCRYPTED_STRINGS[6];
                break;
        }
        return new PluginResponse(new JSONObject().put(ENCRYPTED_STRINGS[15], orientation));
    }

    public final void dispatchOrientationEvent(int mode) {
        String description = ENCRYPTED_STRINGS[3];
        switch (mode) {
            case 1:
                description = ENCRYPTED_STRINGS[7];
                break;
            case 2:
                description = ENCRYPTED_STRINGS[6];
                break;
        }
        // A JSONException here is logged and the event is dropped rather than thrown to the
        // caller.
        try {
            JSONObject data = new JSONObject().put(ENCRYPTED_STRINGS[5], description);
            dispatch(new EventPayload(ENCRYPTED_STRINGS[4], data));
        } catch (JSONException e) {
            logger.trace(ENCRYPTED_STRINGS[8]);
        }
    }

    public final void startPopupTimer() {
        // A random UUID makes each pending timer key unique, so concurrent popups do not overwrite
        // each other's entries.
        String popupId = UUID.randomUUID().toString();
        // The future runs after 2000 ms, with this plugin and the id handed to
        // PendingFutureCanceller.
        ScheduledFuture fut = this.scheduler.schedule(new PendingFutureCanceller(this, popupId), 2000L, TimeUnit.MILLISECONDS);
        // pendingTimers is a plain HashMap shared with handleBack, so every access synchronizes on
        // the map itself.
        synchronized (this.pendingTimers) {
            this.pendingTimers.put(popupId, fut);
        }
        JSONObject data = null;
        try {
            data = new JSONObject().put(ENCRYPTED_STRINGS[11], popupId);
        } catch (JSONException e) {
            logger.trace(new StringBuilder(ENCRYPTED_STRINGS[13]).append(e).toString());
        }
        // If building the JSON failed, data is still null here and the event is dispatched without
        // a payload.
        dispatch(new EventPayload(ENCRYPTED_STRINGS[12], data));
    }

    @JsMethod
    public PluginResponse setCardInfo(JSONObject json, String callId) {
        if (this.cardHandler != null) {
            // Passing null as the default makes absent keys arrive as null; note the handler
            // receives the entry 22 value first and the entry 21 value second.
            String num = json.optString(ENCRYPTED_STRINGS[21], null);
            String from = json.optString(ENCRYPTED_STRINGS[22], null);
            this.cardHandler.onMessage(from, num, callId);
        }
        // Returns 200 even when no handler was supplied and nothing was forwarded.
        return new PluginResponse(200);
    }

    @JsMethod
    public PluginResponse openExternal(JSONObject json) {
        // External launches are refused with 405 while the host reports a popup showing, before
        // the URL is even read.
        if (this.host.isPopupShowing()) {
            return new PluginResponse(405);
        }
        String uri = json.optString(ENCRYPTED_STRINGS[20]);
        if (uri != null) {
            // An absent key gives an empty string from optString, which is still passed to
            // isUrlAllowed.
            if (!this.host.isUrlAllowed(uri)) {
                return new PluginResponse(403);
            }
            this.host.launchExternalUrl(uri);
            lastExternalOpenTime = System.currentTimeMillis();
            return new PluginResponse();
        }
        return new PluginResponse(400);
    }

    private static long lastExternalOpenTime = 0;

    @JsMethod
    public PluginResponse performHttpsUpgradeCleanup(JSONObject json) {
        return new PluginResponse();
    }

    @JsMethod
    public PluginResponse pageLoaded(JSONObject json) {
        return new PluginResponse();
    }

    @JsMethod
    public PluginResponse handleBack(JSONObject json) {
        PluginResponse r;
        String id = json.optString(ENCRYPTED_STRINGS[11]);
        boolean bned = false;
        // Both branches build the same response; only bned differs, and it decides whether
        // navigateBack runs below.
        if (json.optBoolean(ENCRYPTED_STRINGS[16], false)) {
            r = new PluginResponse();
            bned = true;
        } else {
            r = new PluginResponse();
        }
        ScheduledFuture fut = null;
        synchronized (this.pendingTimers) {
            // Removing the entry makes each id usable once: a second call with the same id finds
            // null and returns without navigating.
            fut = (ScheduledFuture) this.pendingTimers.remove(id);
        }
        if (fut == null) {
            return r;
        }
        // Navigates back only when a timer for this id was still registered and the entry 16 flag
        // was false or absent.
        if (!Boolean.valueOf(bned)) {
            this.host.navigateBack();
        }
        return r;
    }

    @JsMethod
    public PluginResponse isPopupMode(JSONObject json) throws JSONException {
        // Always reports true; the host is not consulted.
        return new PluginResponse(new JSONObject().put(ENCRYPTED_STRINGS[18], true));
    }

    @JsMethod
    public PluginResponse isDebugModeEnabled(JSONObject json) throws JSONException {
        return new PluginResponse(new JSONObject().put(ENCRYPTED_STRINGS[17], this.host.isDebugMode()));
    }

    @JsMethod
    public PluginResponse closePopup(JSONObject json) {
        // Mirrors openExternal: with a popup showing the call is refused with 405.
        if (!this.host.isPopupShowing()) {
            // When the host can go back it sends a null event instead of closing; only a page with
            // no history is closed outright.
            if (this.host.canGoBack()) {
                this.host.sendEvent(null);
            } else {
                this.host.closePage();
            }
            return new PluginResponse();
        }
        return new PluginResponse(405);
    }

    @JsMethod
    public PluginResponse refresh(JSONObject json) {
        return new PluginResponse();
    }

    @JsMethod
    public PluginResponse refreshPlanned(JSONObject json) {
        return new PluginResponse();
    }

    @JsMethod
    public PluginResponse setBacklightTimeoutEnabled(JSONObject json) {
        return new PluginResponse();
    }

    @JsMethod
    public PluginResponse isStatusBarVisible(JSONObject json) throws JSONException {
        JSONObject object = new JSONObject();
        object.put(ENCRYPTED_STRINGS[19], this.host.isStatusBarShown());
        return new PluginResponse(200, object);
    }

    @JsMethod
    public PluginResponse setStatusBarVisible(JSONObject json) throws JSONException {
        // getBoolean throws JSONException when the key is absent or not a boolean, so the host is
        // left unchanged in that case.
        boolean visible = json.getBoolean(ENCRYPTED_STRINGS[19]);
        this.host.setStatusBarShown(visible);
        return new PluginResponse();
    }

    public final void setFullscreen(boolean shown) {
        // Entry 10 is sent when shown is true and entry 9 otherwise.
        String msgName = ENCRYPTED_STRINGS[9];
        if (shown) {
            msgName = ENCRYPTED_STRINGS[10];
        }
        // statusBarHidden still holds the previous state here, so the navigator is called only on
        // a change.
        if (this.statusBarHidden && !shown) {
            this.navigator.allowScreenSleep();
        } else if (!this.statusBarHidden && shown) {
            this.navigator.keepScreenOn();
        }
        this.statusBarHidden = shown;
        send(msgName);
    }

    public final void sendResumeEvent() {
        send(ENCRYPTED_STRINGS[14]);
    }

    BrowserHost host;
    private ScheduledExecutorService scheduler;
    private boolean statusBarHidden = false;
    /**
     * Raw map from popup UUID string to its ScheduledFuture; filled by startPopupTimer and drained
     * only by handleBack.
     */
    Map pendingTimers = new HashMap();

    public BrowserPlugin(ScheduledExecutorService scheduler, BrowserHost host, Navigator navigator, String sessionToken, ScriptMessageListener msgHandler) {
        // The static block has already run, so the base class receives the rewritten entry 2.
        super(ENCRYPTED_STRINGS[2]);
        this.scheduler = scheduler;
        this.host = host;
        this.navigator = navigator;
        this.sessionToken = sessionToken;
        this.cardHandler = msgHandler;
    }
}
