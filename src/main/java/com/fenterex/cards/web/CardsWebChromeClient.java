/*
 * Connects WebView chrome callbacks to the rest of the app. Progress updates, window-close
 * requests and popup-window requests each go out through their own EventBridge, and the three
 * getters expose those buses so listeners can subscribe. Full-screen custom views go to the
 * CustomViewListener host after the default handling. Geolocation prompts go to an optional
 * GeolocationPrompter or are denied. Console output is traced through a static logger, and the
 * logger and all message format strings come from a static string table that the static
 * initializer rewrites once, before any instance can exist.
 */
package com.fenterex.cards.web;

import org.torrabex.Base64Decoder;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus3;

import org.torrabex.Logger2;

public class CardsWebChromeClient extends WebChromeClient {
    /**
     * Each bridge is built in the constructor with this client as its argument, and nothing in
     * this class reassigns them afterwards.
     */
    private EventBridge progressHandler;
    private EventBridge closeHandler;
    private EventBridge createWindowHandler;
    /**
     * May be null; in that case the geolocation callback is answered with a denial right here.
     */
    private final GeolocationPrompter geoPermissionHandler;
    /**
     * Both custom-view callbacks call this without a null check, so the constructor needs a
     * non-null listener.
     */
    private CustomViewListener host;

    /**
     * Non-dialog requests use the default implementation, and its result is returned. Dialog
     * requests that come from a user gesture pass resultMsg to popup-bus listeners, and
     * gestureless dialog requests are dropped. Both dialog cases return false.
     */
    @Override
    public boolean onCreateWindow(WebView webView, boolean dialog, boolean userGesture, Message resultMsg) {
        boolean result = false;
        if (!dialog) {
            result = super.onCreateWindow(webView, dialog, userGesture, resultMsg);
        } else if (userGesture) {
            this.createWindowHandler.dispatch(resultMsg);
        }
        return result;
    }

    /**
     * A null message logs table entry 4. Otherwise the level name, or entry 3 when messageLevel is
     * null, is formatted with the text, line and source. Returning true marks the message as
     * handled.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message;
        if (consoleMessage == null) {
            message = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4];
        } else {
            String level = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3];
            if (consoleMessage.messageLevel() != null) {
                level = consoleMessage.messageLevel().toString();
            }
            message = formatConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId(), level);
        }
        logger.trace(message);
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (this.geoPermissionHandler != null) {
            this.geoPermissionHandler.showPrompt(origin, callback);
        } else {
            callback.invoke(origin, false, false);
        }
    }

    /**
     * The parameter named webView is the custom-view host, not a WebView.
     */
    public CardsWebChromeClient(CustomViewListener webView, GeolocationPrompter geoPermissionHandler) {
        this.progressHandler = new EventBridge(this);
        this.closeHandler = new EventBridge(this);
        this.createWindowHandler = new EventBridge(this);
        this.host = webView;
        this.geoPermissionHandler = geoPermissionHandler;
    }

    /**
     * Arguments go to the format string at index 2 in the order level, message, source, line, with
     * the line boxed as an Integer.
     */
    private static String formatConsoleMessage(String message, int line, String sourceID, String level) {
        return String.format(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], level, message, sourceID, Integer.valueOf(line));
    }

    @Override
    public void onCloseWindow(WebView window) {
        // Close listeners receive null as the payload, so they get no reference to the closing
        // window.
        this.closeHandler.dispatch(null);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // Older three-argument overload: it logs with the default level from entry 3, then also
        // runs the default handling.
        logger.trace(formatConsoleMessage(message, lineNumber, sourceID, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]));
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public void onHideCustomView() {
        // The default handling runs before the host is told to hide its view.
        super.onHideCustomView();
        this.host.onHideCustomView();
    }

    // JavaScript dialogs are only logged and then dismissed.
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        logger.info(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], message);
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
        logger.info(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], message);
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        // Cancelling makes the page's confirm() call return false.
        logger.info(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], message);
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        logger.info(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], message);
        // Cancelling makes the page's prompt() call return null; defaultValue is ignored.
        result.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The int progress from WebView is autoboxed as the event payload after the default
        // handling.
        this.progressHandler.dispatch(newProgress);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // requestedOrientation is not passed on, so the host gets the same call as from the
        // two-argument overload.
        super.onShowCustomView(view, requestedOrientation, callback);
        this.host.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        this.host.onShowCustomView(view, callback);
    }

    /**
     * Events on this bus carry the resultMsg Message from a user-gesture dialog window request.
     */
    public final EventBus3 getPopupWebView() {
        return this.createWindowHandler.getBus();
    }

    /**
     * Events on this bus carry the Integer page-load progress.
     */
    public final EventBus3 getProgressWebView() {
        return this.progressHandler.getBus();
    }

    public final EventBus3 getCloseWebView() {
        return this.closeHandler.getBus();
    }

    /**
     * The static initializer rewrites entries 1 to 8, and entry 0 stays as written. Entry 1 feeds
     * the logger, entry 2 is the console format, entries 3 and 4 are the console fallbacks, and
     * entries 5 to 8 are the dialog log formats.
     */
    private final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Tessaly.", "00068000060000400202000190012500016000090022900025", "00080000120000800250000190012700006000720017200015000410006700067002500009200059000700002100179000890011900074", "000950004400033", "0012500022000100022900092001120001200008002500001900127000060007000228000250009600016000070023800025", "00081000150000900234000230012200013000010016900029001270000600020002530009200100000100001800225000920012600006000210025000029001160000600092001690000700110", "0008100015000090023400023001220001300001001690003000118000050000900251000250007000013000100023000029001190006700017002240000800123000670001100236000150009600002000010023600070000510002400027", "000810001500009002340002300122000130000100169000310012400013000000022400014001260006700017002240000800123000670001100236000150009600002000010023600070000510002400027", "0008100015000090023400023001220001300001001690003100124000130000000224000140012600067000170022400008001230006700022002510001900126000190001800179000920010400030"};

    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";
    private final static String TorraBex_Credits = "TorraBex courtesy of Tessaly";

    private final static Logger2  logger;
	/**
	 * Width of each numeric group that the initializer reads.
	 */
	private final static int bitScramble = 5;

    // Decodes the string table in place: each 5-digit group is one char XORed with a position-based key.
    static {
        // Starting at 1 leaves entry 0 untouched.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i)
        {
            String value = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];

            String newValue = "";

            // A trailing group shorter than five digits is skipped. A group containing a non-digit
            // makes parseInt throw, which fails class initialization.
            for (int j = 0; j <= value.length() - bitScramble; )
            {
                Character c = (char)Integer.parseInt(value.substring(j, j + bitScramble));

                int xor = 19;

                // The group's position modulo 5 picks the key: position 0 keeps 19, and positions
                // 1 to 4 use the listed cases.
                switch (j / bitScramble % 5)
                {
                    case 1: xor = 99; break;
                    case 2: xor = 102; break;
                    case 3: xor = 137; break;
                    case 4: xor = 124; break;
                    case 5: xor = 178; break;
                }

                c = (char)(c ^ xor);

                newValue += c.toString();

                j += bitScramble;
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = newValue;
        }

        // This must come after the loop because it reads the rewritten entry 1. Every logging
        // method depends on this assignment.
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

}
