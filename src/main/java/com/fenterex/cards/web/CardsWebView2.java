/*
 * Builds a card web view that joins a JavaScript glue layer and a plugin bridge at construction
 * and exposes their event buses. The constructor reads the app's version name for the bridge,
 * creates the glue over this view and the bridge, then connects the touch handler to the glue's
 * progress events and the forwarding observer to the bridge's plugin state. release destroys the
 * glue before resetting the bridge and nulls both, so the getters that go through either one are
 * only usable before release or destroy.
 */
package com.fenterex.cards.web;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenterex.cards.web.plugin.JavascriptGlue;
import com.fenterex.cards.web.plugin.WebPluginBridge;
import com.fenterex.imageutil.AppInfo;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.TaskChangeNotifier;
import com.fenterex.async.EventBus3;

public final class CardsWebView2 extends CardWebView {
    /**
     * Decoded in place by the static initializer; entry 0 is skipped there and never read by this
     * class.
     */
    private static final String[] STRINGS;
  
    private JavascriptGlue glue;
    private final TaskChangeNotifier gestureHandler;
    private final PairConsumer webChromeClient;
    private TaskChangeNotifier touchHandler;
    private WebPluginBridge webViewClient;

    public CardsWebView2(Context context, CustomViewListener callback, AppInfo appInfo, GeolocationPrompter surface) {
        super(context);
        gestureHandler = new TaskChangeNotifier(this);
        webChromeClient = new ForwardingObserver(this);
        touchHandler = new TaskChangeNotifier(this);

        // Fallback kept when the package lookup below throws NameNotFoundException, so the bridge
        // always receives a version string.
        String packageVersion = STRINGS[1];

        try {
            packageVersion = this.getContext().getPackageManager().getPackageInfo(this.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.log(STRINGS[2]);
        }

        webViewClient = new WebPluginBridge(appInfo, packageVersion);
        glue = JavascriptGlue.create(this, webViewClient, callback, surface);
        // The touch handler listens to the glue's progress events; getTouchHandler hands out its
        // bus to callers.
        getConnectionRegistry().attach(glue.getChromeClient().getProgressWebView(), touchHandler);
        getConnectionRegistry().register(webViewClient.getPluginState(), webChromeClient);
    }

    public final void release() {
        // The null checks let release run more than once, since destroy calls it again after any
        // direct call.
        if(glue != null) {
            glue.destroy();
            glue = null;
        }

        if(webViewClient != null) {
            webViewClient.reset();
            webViewClient = null;
        }
    }

    @Override
    public final void destroy() {
        release();
        // The glue and bridge are torn down before the base view is destroyed.
        super.destroy();
    }

    public final EventBus3 getLoadEvents() {
        return glue.getChromeClient().getPopupWebView();
    }

    public final JavascriptGlue getGlue() {
        return glue;
    }

    public final EventBus3 getNavigationEvents() {
        return glue.getChromeClient().getCloseWebView();
    }

    public final boolean isLoaded() {
        return webViewClient.isModified();
    }

    public final WebPluginBridge getPluginRegistry() {
        return webViewClient;
    }

    public final EventBus3 getTouchHandler() {
        return touchHandler.getBus();
    }
    
    static {
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Marlowe.",
                "001610007000065",
                "001340007600066002090024000229000770008800201001800018300070000670020700253001600008500082001570024500181000830002300203002410018300080000940021000250"};
        // each character is stored as a five-digit code, XORed with a key chosen by its position
        for (int index = 1; index < STRINGS.length; index++) {
            String encoded = STRINGS[index];
            String decoded = "";
            // Each group of five digits is one character code; the loop stops once fewer than five
            // digits remain.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles with the character's position: position 0 takes the default
                // branch, positions 1 to 4 the matching cases.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 35;
                        break;
                    case 2:
                        key = 55;
                        break;
                    case 3:
                        key = 189;
                        break;
                    case 4:
                        key = 148;
                        break;
                    case 5:
                        key = 119;
                        break;
                    default:
                        key = 197;
                        break;
                }
                // XOR with the position key yields the character, appended to the result.
                decoded = decoded + (char) (key ^ code);
            }
            STRINGS[index] = decoded;
        }
    }
}
