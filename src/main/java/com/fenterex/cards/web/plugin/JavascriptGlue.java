package com.fenterex.cards.web.plugin;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.fenterex.cards.web.GeolocationPrompter;
import com.fenterex.cards.web.CardsWebChromeClient;
import com.fenterex.cards.web.CustomViewListener;
import com.fenterex.cards.web.UrlReceiver;
import com.fenterex.cards.web.UsageCallbackListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class which connects a server side plugin with a client side cards user agent, via a Javascript API.
 */
public class JavascriptGlue implements UsageCallbackListener {

    /**
     * Webview to use when talking to javascript.
     */
    final WebView webView;
    private final WebPluginBridge bridge;
    private final PromptChromeClient chromeClient;

    /**
     * Flag representing whether or not the SDK has been destroyed.
     */
    volatile boolean destroyed = false;

    /**
     * The JS interface.
     */
    private final JsInterface jsInterface;
    /**
     * A flag indicative of whether or not the web SDK has initialized the client.
     */
    private boolean initialized = false;
    /**
     * The logger object.
     */
    private static final Logger logger;

    /**
     * Counter of how many times 'poll' has been issued.
     */
    private long pollCounter = 0L;

    /**
     * Pending messages for javascript.  These are messages which are enqueued for JS, and have to be pulled
     * via Javascript.  If you have a _critical_ thing that must be processed
     * do NOT use this queue.
     */
    private final LinkedList messageQueue;

    private List listeners = new ArrayList();

    /**
     * Notifies the plugin client of a particular type of usage.
     *
     * @param usageType The type of usage to notify
     * @param args      The arguments to include in the notification.
     */
    @Override
    public final void notifyUsage(String usageType, String... args) {
        long counter;
        // The message is queued and the poll count is read in one locked step, so the count always
        // matches the queue state at the moment this message was added.
        synchronized (messageQueue) {
            final StringBuilder sb = new StringBuilder();
            // With no arguments the message is just the usage type between the two framing
            // strings.
            sb.append(usageType).append(STRINGS[2]);
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(STRINGS[3]);
                }
                // Each argument is JSON-quoted, so quotes and control characters in it cannot
                // break the message; null arguments use their own marker instead.
                sb.append(args[i] == null ? STRINGS[4] : JSONObject.quote(args[i]));
            }
            sb.append(STRINGS[5]);
            messageQueue.add(sb.toString());
            counter = pollCounter;
        }
        // Without a web view the message stays queued until javascript polls for it.
        if (webView != null) {
            webView.post(new KeyUpRunnable(this));

            // Only act if javascript has not polled since the message was queued.
            webView.postDelayed(new ReloadTask(counter, usageType, args), 200L);
        }
    }

    /**
     * Destroy the running plugin instance.  This unbinds it from the client, and prevents
     * javascript from dispatching into the server.
     */
    public final void destroy() {
        // Clearing the queue and setting the counter to -1 under the same lock stops queued
        // ReloadTasks from matching a later count.
        synchronized (messageQueue) {
            messageQueue.clear();
            pollCounter = -1L;
        }
        bridge.attachGlue(null);
        // The flag is set last, after the bridge has been detached from this glue.
        destroyed = true;
    }

    /**
     * An actual reload task.
     */
    private final class ReloadTask implements Runnable {
        private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Jane Roe.",
                "000400011000082001840005900030000700012300231001270007400064000990024600059000290007800127002460011400004000720005400228001160002400015001020023700119000060000300054002280011600024000760012700236001240007400069001190024400122000250007600100002350010700030000150010200237001190000600001",
                "000000007800096002270010400009000930012700242001110008000076001190024000127000250000100073001720012100024000700011400229001260006800073001210024000120000150011000120002300010500005000700011400210001160000600067000620017100032",
                "000470008700117002310010700030000700012100236000590002900071001270023800126000740009100100002510011400004000720005400246001160007400073001210024000120000150001500102002370011900006"};

        static {
            // Decode the string table in place; entry 0 is left as is.
            for (int i = 1; i < STRINGS.length; i++) {
                String encoded = STRINGS[i];
                String decoded = "";
                // Each five-digit decimal group is one character code; trailing digits that do not
                // fill a whole group are ignored.
                for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                    char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int key;
                    // The key cycles with the group index: for example, the group at position 10
                    // is group 2 and uses the case 2 key, and group 5 wraps back to the default
                    // key.
                    switch (pos / 5 % 5) {
                        case 1:
                            key = 47;
                            break;
                        case 2:
                            key = 22;
                            break;
                        case 3:
                            key = 130;
                            break;
                        case 4:
                            key = 27;
                            break;
                        case 5:
                            key = 52;
                            break;
                        default:
                            key = 106;
                            break;
                    }
                    decoded = decoded + Character.toString((char) (key ^ c));
                }
                STRINGS[i] = decoded;
            }
        }

        final long generation;
        final String name;
        final String[] args;

        private ReloadTask(long generation, String name, String[] args) {
            this.generation = generation;
            this.name = name;
            this.args = args;
        }

        @Override
        public final void run() {
            if (webView != null && !destroyed) {
                boolean matches = false;
                synchronized (messageQueue) {
                    // The count is compared under the queue lock because poll increments it on
                    // another thread.
                    matches = generation == pollCounter;
                }
                if (matches) {
                    logger.trace(STRINGS[1]);
                    // Any failure of loadUrl is logged here instead of escaping into the web
                    // view's message loop.
                    try {
                        webView.loadUrl(STRINGS[2]);
                    } catch (Throwable t) {
                        logger.error(STRINGS[3], t);
                    }
                }
            }
        }
    }

    /**
     * JS interface class.  This class wraps the actual JavaScript interface methods.
     */
    private class JsInterface {

        public String invokeAsyncFunction(String id, String className, String methodName, String pageAddress) {
            String result;
            if (destroyed) {
                result = STRINGS[1];
            } else {
                // Only the two invoke methods set this flag; polling alone never does.
                if (!initialized) {
                    initialized = true;
                }
                result = bridge.dispatch(id, className, methodName, pageAddress);
            }
            return result;
        }

        public String invokeFunction(String className, String methodName, String pageAddress) {
            String result;
            if (destroyed) {
                result = STRINGS[1];
            } else {
                if (!initialized) {
                    initialized = true;
                }
                result = bridge.handleRequest(className, methodName, pageAddress);
            }
            return result;
        }

        public String poll() {
            String result;
            if (destroyed) {
                result = STRINGS[1];
            } else {
                result = STRINGS[1];
                synchronized (messageQueue) {
                    // Every poll increments the count, even when the queue is empty, so any poll
                    // cancels pending ReloadTasks.
                    ++pollCounter;
                    if (messageQueue.size() > 0) {
                        // Messages are handed out oldest first, one per poll.
                        result = (String) messageQueue.removeFirst();
                    }
                }
            }
            return result;
        }

        private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Jane Roe.",
                ""};

        static {
            // Decode the string table in place; entry 0 is left as is.
            for (int i = 1; i < STRINGS.length; i++) {
                String encoded = STRINGS[i];
                String decoded = "";
                for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                    char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int key;
                    switch (pos / 5 % 5) {
                        case 1:
                            key = 105;
                            break;
                        case 2:
                            key = 212;
                            break;
                        case 3:
                            key = 122;
                            break;
                        case 4:
                            key = 86;
                            break;
                        case 5:
                            key = 231;
                            break;
                        default:
                            key = 15;
                            break;
                    }
                    decoded = decoded + Character.toString((char) (key ^ c));
                }
                STRINGS[i] = decoded;
            }
        }
    }

    /**
     * Chrome client that dispatches calls made from javascript through prompts.
     */
    private final class PromptChromeClient extends CardsWebChromeClient {
        private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Jane Roe.",
                "00099000830004800086",
                "00122000820004200085000960011800125000470006700101001120012200041000840010400103000850005100084",
                "0012200082000420008500096001180012200041000840010400103000850005100084",
                "0011300093000400008900099000900008200042000850009600118",
                "0006700078000510008700123001030002800061000920012700118000780012400079001010012300083000510008100049000510007100033",
                "0008000093000460009400120000810007800053000940010800118"};

        static {
            // Decode the string table in place; entry 0 is left as is.
            for (int i = 1; i < STRINGS.length; i++) {
                String encoded = STRINGS[i];
                String decoded = "";
                for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                    char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int key;
                    switch (pos / 5 % 5) {
                        case 1:
                            key = 60;
                            break;
                        case 2:
                            key = 92;
                            break;
                        case 3:
                            key = 58;
                            break;
                        case 4:
                            key = 11;
                            break;
                        case 5:
                            key = 203;
                            break;
                        default:
                            key = 19;
                            break;
                    }
                    decoded = decoded + Character.toString((char) (key ^ c));
                }
                STRINGS[i] = decoded;
            }
        }

        public PromptChromeClient(CustomViewListener customViewListener, GeolocationPrompter chromeEventListener) {
            super(customViewListener, chromeEventListener);
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // After destroy every prompt is cancelled, so javascript cannot reach the bridge.
            if (destroyed) {
                logger.info(STRINGS[5], defaultValue);
                result.cancel();
            } else {
                // Prompts with any other message are not calls and are cancelled.
                if (STRINGS[6].equals(message)) {
                    try {
                        // Malformed JSON, missing array elements or an unknown call name all end
                        // in a cancel below, never in an exception on the UI thread.
                        result.confirm(dispatchCall(new JSONArray(defaultValue), url));
                        // We returned, it happens 'correctly'.
                        return true;
                    } catch (JSONException jsx) {
                        //eat
                    } catch (IndexOutOfBoundsException iobx) {
                        //eat
                    } catch (NoSuchMethodException nsme) {
                        //eat
                    }
                }
                //Canceling the prompt is only used to communicate that something unusual happened.
                result.cancel();

            }
            return true;
        }

        /**
         * Dispatch the call to the actual method.
         *
         * @param array       The array to use to perform the call.  By structure, element 0 is the name of the method that
         *                    was invoked.
         * @param pageAddress The address of the page, from where this call originated.
         * @return The String value of the dispatched value.
         * @throws NoSuchMethodException Thrown if there is no such method with the name specified in element 0 of the array.
         * @throws JSONException         The array didn't have the physical elements necessary to perform the function call.
         */
        private String dispatchCall(JSONArray array, String pageAddress) throws NoSuchMethodException, JSONException {
            // Element 0 names the call; the remaining elements are its arguments, and a missing
            // one throws JSONException.
            String name = array.getString(0);
            String result;
            if (STRINGS[1].equals(name)) {
                result = jsInterface.poll();
            } else if (STRINGS[2].equals(name)) {
                // The async form needs four elements: the name, an id, a class name and a method
                // name.
                result = jsInterface.invokeAsyncFunction(array.getString(1), array.getString(2), array.getString(3), pageAddress);
            } else if (STRINGS[3].equals(name)) {
                result = jsInterface.invokeFunction(array.getString(1), array.getString(2), pageAddress);
            } else if (STRINGS[4].equals(name)) {
                //This is a 'batch' of remote calls that are dispatched.
                final JSONArray buffer = new JSONArray();
                // Each batch element must itself be a call array and may be another batch; results
                // keep the order of the calls.
                for (int i = 1; i < array.length(); i++) {
                    // One failing call aborts the whole batch, so no partial results are returned.
                    buffer.put(dispatchCall(array.getJSONArray(i), pageAddress));
                }
                // An empty batch yields an empty JSON array.
                result = buffer.toString();

            } else {
                throw new NoSuchMethodException(name);
            }
            return result;
        }

        @Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            super.onConsoleMessage(consoleMessage);

            // Every console message's text is passed to every registered receiver, in the order
            // they were added.
            for (UrlReceiver receiver : (List<UrlReceiver>) listeners) {
                receiver.onUrlReceived(consoleMessage.message());
            }

            // Returning true marks the console message as handled after the superclass has seen
            // it.
            return true;
        }
    }

    /**
     * Construct a new Javascript glue layer, containing a bridge.
     *
     * @param webView           The web-view controller of this object.
     * @param bridge            The web-plugin bridge, enabling client to server communication.
     * @param customViewListener Custom view listener for chrome.
     * @param eventListener     Event listener for notification of particular events.
     */
    private JavascriptGlue(WebView webView, WebPluginBridge bridge, CustomViewListener customViewListener, GeolocationPrompter eventListener) {
        this.bridge = bridge;
        this.webView = webView;
        this.messageQueue = new LinkedList();
        jsInterface = new JsInterface();
        chromeClient = new PromptChromeClient(customViewListener, eventListener);
    }

    /**
     * Create a new javascript glue layer, for the purposes of binding a web view together with
     * the web plugin bridge, and bind it such that future changes automatically get pushed via notification.
     */
    public static JavascriptGlue create(WebView webView,
                                        WebPluginBridge webPluginBridge,
                                        CustomViewListener customViewListener,
                                        GeolocationPrompter chromeEventListener) {
        // The constructor is private, so this is the only way to build a glue, and it always comes
        // attached to the bridge and installed on the web view.
        JavascriptGlue javascriptGlue = new JavascriptGlue(webView, webPluginBridge, customViewListener, chromeEventListener);
        webPluginBridge.attachGlue(javascriptGlue);
        // Installing this chrome client is what routes javascript prompts into onJsPrompt.
        webView.setWebChromeClient(javascriptGlue.chromeClient);
        return javascriptGlue;
    }

    public final CardsWebChromeClient getChromeClient() {
        return chromeClient;
    }

    public final void addListener(UrlReceiver urlReceiver) {
        listeners.add(urlReceiver);
    }
    private static final String[] STRINGS;
    static {
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Jane Roe.",
                "000250008600146002080019700013000820013000243002180004700082", "00114", "00118", "00052000660014000216", "0011500012"};
        // Decode the string table in place; entry 0 is left as is.
        for (int i = 1; i < STRINGS.length; i++) {
            String encoded = STRINGS[i];
            String decoded = "";
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 55;
                        break;
                    case 2:
                        key = 224;
                        break;
                    case 3:
                        key = 180;
                        break;
                    case 4:
                        key = 182;
                        break;
                    case 5:
                        key = 155;
                        break;
                    default:
                        key = 90;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            STRINGS[i] = decoded;
        }
        // The logger is created only after the table is decoded, because its name comes from the
        // table.
        logger = LoggerFactory.getLogger(STRINGS[1]);
    }
}
