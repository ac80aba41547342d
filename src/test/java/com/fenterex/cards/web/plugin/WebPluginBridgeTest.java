package com.fenterex.cards.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.fenterex.cards.web.volume.VolumePlugin;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's javascript prompt reaches a plugin through the glue and the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPluginBridgeTest {

    private static String[] promptStrings() throws Exception {
        // The call names and the prompt marker are the values the glue decodes at run time.
        Class<?> client = Class.forName(JavascriptGlue.class.getName() + "$PromptChromeClient");
        Field f = client.getDeclaredField("STRINGS");
        f.setAccessible(true);
        return (String[]) f.get(null);
    }

    private static String prompt(JavascriptGlue glue, JSONArray call) throws Exception {
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answer[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        glue.getChromeClient().onJsPrompt(null, "https://card.test/", promptStrings()[6], call.toString(), result);
        return answer[0];
    }

    private static boolean hasStatus(String answer, int status) throws Exception {
        JSONObject json = new JSONObject(answer);
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            if (String.valueOf(status).equals(json.get(it.next()).toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pageCallReachesPluginAndUnknownPluginIsNotFound() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebPluginBridge bridge = new WebPluginBridge(null, "1");
        JavascriptGlue glue = JavascriptGlue.create(webView, bridge, null, null);
        VolumePlugin volume = new VolumePlugin();
        bridge.addPlugin(volume);
        String[] s = promptStrings();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertFalse(volume.handleKeyEvent(down));

        String answer = prompt(glue, new JSONArray().put(s[3]).put(volume.getName() + ".startIntercepting").put("{}"));
        assertTrue(answer, hasStatus(answer, 200));
        assertTrue(volume.handleKeyEvent(down));
        assertTrue(bridge.isModified());

        String missing = prompt(glue, new JSONArray().put(s[3]).put("nosuchplugin.getInfo").put("{}"));
        assertTrue(missing, hasStatus(missing, 404));
        // A sync method is not reachable through the async call.
        String async = prompt(glue, new JSONArray().put(s[2]).put("5").put(volume.getName() + ".getInfo").put("{}"));
        assertTrue(async, hasStatus(async, 404));
    }

    @Test
    public void asyncAnswerIsQueuedForThePageUnderItsId() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebPluginBridge bridge = new WebPluginBridge(null, "1");
        JavascriptGlue glue = JavascriptGlue.create(webView, bridge, null, null);
        new EventResponseListener(bridge, "x", "call-9").respond(new PluginResponse(201));
        String polled = prompt(glue, new JSONArray().put(promptStrings()[1]));
        assertTrue(polled, polled.startsWith("call-9") && polled.contains("201"));
        bridge.reset();
        assertFalse(bridge.isModified());
        glue.destroy();
        assertEquals(null, prompt(glue, new JSONArray().put(promptStrings()[1])));
    }
}
