/*
 * Gives plugins called from web content a name, a revision fixed at 1, a config built from the
 * name, and a bridge for outgoing events. send() wraps an event string and passes it to
 * dispatch(), which queues it until drainPending() has run and forwards it to the bridge after
 * that. getInfo() reports the name and revision as JSON, using keys from the static string table,
 * which the class initializer fills before any constructor or method can run.
 */
package com.fenterex.cards.web.plugin;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import com.fenterex.async.TaskChangeNotifier;
import com.fenterex.async.EventBus3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for plugins called from web content. Outgoing events are queued until drainPending()
 * runs, and dispatched directly after that.
 */
public abstract class BasePlugin {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbus";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbus";

    private final int revision;
    private final String pluginName;
    public final Logger2 config;
    private final TaskChangeNotifier eventBridge = new TaskChangeNotifier(this);
    /**
     * Replaced rather than cleared on drain, so the list a caller gets from drainPending() is its
     * own and later queuing cannot change it.
     */
    private List pendingMessages = new ArrayList();
    private boolean buffering = true;
    /**
     * Once set by drainPending() nothing resets it, so the switch from queuing to direct dispatch
     * happens only once.
     */
    private boolean drained = false;
    static {

        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Nimbus.", "00050001380008000024", "00042001420007900014000150005100133" };

        // Decodes the string table in place: each 5-digit group is XORed with a key picked by its position
        for (int ii = 1; ii < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++ii) {
            // The loop starts at 1, so entry 0 keeps its literal value.
            String curString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ii];
            String decodedString = "";
            // The bound of length minus 4 only admits whole 5-digit groups, so a 20-digit entry
            // gives four characters, read at i = 0, 5, 10 and 15.
            for (int i = 0; i < (curString.length() - 4); i += 5) {
                char cplainchar = (char)Integer.parseInt(curString.substring(i, i + 5));
                char dcharmash = 92;
                // The group index modulo 5 picks the key, so groups 0 to 4 get the cases 0 to 4
                // and group 5 starts again at case 0.
                switch ((i / 5) % 5) {
                case 0:
                    dcharmash = 92;
                    break;
                case 4:
                    dcharmash = 102;
                    break;
                case 2:
                    dcharmash = 61;
                    break;
                case 5:
                    dcharmash = 161;
                    break;
                case 1:
                    dcharmash = 235;
                    break;
                case 3:
                    dcharmash = 125;
                    break;
                }
                decodedString += Character.toString((char)(cplainchar ^ dcharmash));
            }
            // Writing back in place means that every later read of the table gets the decoded
            // text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ii] = decodedString;
        }
    }
    
    /**
     * The config is derived from the raw name through Base64Decoder, and the revision is always 1.
     */
    public BasePlugin(String pluginName) {
        this.config = Base64Decoder.decode(pluginName);
        this.revision = 1;
        this.pluginName = pluginName;
    }

    /**
     * Before draining, a request is queued while buffering is set (from the start). After
     * draining, every request goes straight to the bridge.
     */
    protected final void dispatch(EventPayload request) {
        if (!this.drained) {
            // If buffering were false before the drain, the request would be dropped, with no
            // queue entry and no dispatch.
            if (this.buffering) {
                this.pendingMessages.add(request);
            }
        } else {
            this.eventBridge.dispatch(request);
        }
    }

    protected final boolean isDrained() {
        return this.drained;
    }

    /**
     * Wraps the status and payload in one PluginResponse and hands it to the listener at once.
     */
    public static void sendResult(ResponseListener listener, int status, JSONObject payload) {
        listener.respond(new PluginResponse(status, payload));
    }

    @JsMethod
    public PluginResponse getInfo(JSONObject payload) throws JSONException {
        return new PluginResponse(
                new JSONObject()
                    .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], this.pluginName)
                    .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.revision));
    }

    /**
     * Accepts any event by default; subclasses can narrow this.
     */
    public boolean accepts(String event) {
        return true;
    }

    public final String getName() {
        return this.pluginName;
    }

    public final int getRevision() {
        return this.revision;
    }

    public void onCreate() {}

    public boolean isBlocking() {
        return false;
    }

    public final void send(String event) {
        dispatch(new EventPayload(event));
    }

    /**
     * Exposes the bus that belongs to this plugin's own notifier.
     */
    public final EventBus3 getBridge() {
        return this.eventBridge.getBus();
    }

    /**
     * Sets the flag before swapping the list, so dispatches after this call go to the bridge; a
     * second call returns an empty list.
     */
    public final List drainPending() {
        this.drained = true;
        List oldList = this.pendingMessages;
        this.pendingMessages = new ArrayList();
        return oldList;
    }
}
