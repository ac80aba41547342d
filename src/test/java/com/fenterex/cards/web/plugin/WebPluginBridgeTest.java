package com.fenterex.cards.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.fenterex.cards.web.volume.VolumePlugin;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's JavaScript prompt reaches a plugin through JavascriptGlue and WebPluginBridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPluginBridgeTest {
    private static final String PAGE = "https://card.example/index.html";
    private JavascriptGlue glue;
    private WebPluginBridge bridge;
    private VolumePlugin volume;
    private String[] names; // the glue's own decoded prompt names, read at run time

    @Before
    public void setUp() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        bridge = new WebPluginBridge(null, "1");
        glue = JavascriptGlue.create(webView, bridge, null, null);
        volume = new VolumePlugin();
        bridge.addPlugin(volume);
        Field f = Class.forName(JavascriptGlue.class.getName() + "$PromptChromeClient").getDeclaredField("STRINGS");
        f.setAccessible(true);
        names = (String[]) f.get(null);
    }

    private String prompt(Object... call) {
        final String[] out = new String[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                out[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        glue.getChromeClient().onJsPrompt(null, PAGE, names[6], new JSONArray(java.util.Arrays.asList(call)).toString(), result);
        return out[0];
    }

    @Test
    public void pageCallsPluginAndReceivesItsEvents() throws Exception {
        assertEquals(200, new JSONObject(prompt(names[3], volume.getName() + ".startIntercepting", "{}")).getInt("status"));
        assertTrue(volume.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(volume.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(prompt(names[1]).startsWith(volume.getName() + "."));
        assertEquals("", prompt(names[1]));
    }

    @Test
    public void eventSentBeforeThePluginIsAddedReachesThePage() throws Exception {
        VolumePlugin early = new VolumePlugin();
        early.send("ready");
        bridge.reset();
        bridge.addPlugin(early);
        assertTrue(prompt(names[1]).startsWith(early.getName() + ".ready"));
    }

    @Test
    public void unknownTargetsAndAsyncOnlyLookupAnswerNotFound() throws Exception {
        assertEquals(404, new JSONObject(prompt(names[3], "nothing.startIntercepting", "{}")).getInt("status"));
        assertEquals(404, new JSONObject(prompt(names[3], volume.getName() + ".handleKeyEvent", "{}")).getInt("status"));
        // startIntercepting is a JsMethod, so it cannot be called as a JsExposed one
        assertEquals(404, new JSONObject(prompt(names[2], "7", volume.getName() + ".startIntercepting", "{}")).getInt("status"));
    }

    @Test
    public void pluginThatRefusesThePageAnswersForbidden() throws Exception {
        bridge.addPlugin(new VolumePlugin() {
            @Override
            public boolean accepts(String url) {
                return false;
            }
        });
        assertEquals(403, new JSONObject(prompt(names[3], volume.getName() + ".startIntercepting", "{}")).getInt("status"));
    }
}
