package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.fenterex.cards.util.CardUtils;
import com.fenterex.cards.web.CardsWebView2;
import com.fenterex.cards.web.plugin.JavascriptGlue;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The card browser opened by the app's route on a card page served from this machine; the page calls its plugins. */
@RunWith(RobolectricTestRunner.class)
public class KikCardBrowserFragmentTest {
    private final ScreenHost host = new ScreenHost();
    private HttpServer server;
    private String page;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/card.html", exchange -> {
            byte[] body = "<html><head><title>Card</title></head><body><script>kik.browser.getMetadata()</script></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        page = "http://127.0.0.1:" + server.getAddress().getPort() + "/card.html";
        host.start();
    }

    @After
    public void tearDown() {
        host.stop();
        server.stop(0);
    }

    private static KikCardBrowserFragment browserIn(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof KikCardBrowserFragment) return (KikCardBrowserFragment) f;
        }
        throw new AssertionError("no card browser in " + activity);
    }

    private KikCardBrowserFragment open() {
        return browserIn(host.open(new KikCardBrowserFragment.BrowserCallbacks().setUrl(page).setLabel(CardUtils.encodeLabel(page))));
    }

    @Test
    public void aChatLinkOpensTheCardPageInTheBrowser() throws Exception {
        Activity chatScreen = host.open(new KikChatFragment.ChatFragmentBuilder().setChatId("bob_x@talk.example"));
        KikChatFragment chat = null;
        for (Fragment f : ((FragmentActivity) chatScreen).getSupportFragmentManager().getFragments()) {
            if (f instanceof KikChatFragment) chat = (KikChatFragment) f;
        }
        new ChatLinkClickHandler(chat).onLinkClicked(page);
        ScreenHost.idle();
        Intent next = shadowOf(chatScreen).getNextStartedActivity();
        KikCardBrowserFragment browser = browserIn(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        assertEquals(page, shadowOf(browser.getWebView()).getLastLoadedUrl());
    }
}
