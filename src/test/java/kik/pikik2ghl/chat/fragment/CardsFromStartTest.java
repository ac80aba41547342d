package kik.pikik2ghl.chat.fragment;

import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.browserIn;
import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.call;
import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.decodedTable;
import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.follow;
import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.queue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;

/** Card jobs as the app runs them: its own injector and session, the card page served from this machine. */
@RunWith(RobolectricTestRunner.class)
public class CardsFromStartTest {
    private HttpServer server;
    private String page;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html><head><title>Card</title></head><body></body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        page = "http://127.0.0.1:" + server.getAddress().getPort() + "/card.html";
    }

    @After
    public void tearDown() {
        server.stop(0);
        KikFragmentBase.setInjector(null);
    }

    /** A chat screen, as the app opens one, and a card link tapped in it. */
    private KikCardBrowserFragment openFromChat() throws Exception {
        Intent intent = ChatActivityHelper.createBuilder(new KikChatFragment.ChatFragmentBuilder().setChatId("bob_x@talk.example"), RuntimeEnvironment.getApplication()).createIntent();
        Activity chatScreen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ScreenHost.idle();
        for (Fragment f : ((FragmentActivity) chatScreen).getSupportFragmentManager().getFragments()) {
            if (f instanceof KikChatFragment) new ChatLinkClickHandler((KikChatFragment) f).onLinkClicked(page);
        }
        ScreenHost.idle();
        return browserIn(follow(chatScreen));
    }

    @Test
    public void aChatLinkOpensTheCardInTheBrowser() throws Exception {
        assertEquals(page, shadowOf(openFromChat().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void thePageHearsTheVolumeKeys() throws Exception {
        KikCardBrowserFragment browser = openFromChat();
        String volume = decodedTable(com.fenterex.cards.web.volume.VolumePlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[2];
        assertEquals(200, new JSONObject(call(browser, page, 3, volume + ".startIntercepting", "{}")).getInt("status"));
        assertTrue(browser.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(browser.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        String events = queue(browser);
        assertTrue(events, events.contains(volume + "."));
    }

    @Test
    public void thePageReadsTheBrowsingHistory() throws Exception {
        new com.fenterex.cards.web.browser.CardHistory(RuntimeEnvironment.getApplication()).find("https://a.example/", "A", null);
        KikCardBrowserFragment browser = openFromChat();
        String history = decodedTable(com.fenterex.cards.web.browser.WebHistoryPlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[1];
        assertEquals(202, new JSONObject(call(browser, page, 2, "1", history + ".getBrowsingHistory", "{}")).getInt("status"));
        String answer = "";
        for (int i = 0; i < 50 && !answer.contains("1("); i++) {
            Thread.sleep(50);
            ScreenHost.idle();
            answer += queue(browser);
        }
        assertTrue(answer, answer.contains("a.example"));
    }

    @Test
    public void thePageAsksTheUserToPickPeopleAndHearsTheAnswer() throws Exception {
        KikCardBrowserFragment browser = openFromChat();
        String userData = decodedTable(com.fenterex.cards.web.userdata.UserDataPlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[2];
        assertEquals(202, new JSONObject(call(browser, page, 2, "1", userData + ".pickUsers", "{}")).getInt("status"));
        ScreenHost.idle();
        Activity picker = follow(browser.getActivity());
        assertTrue(picker.findViewById(kik.pikik2ghl.R.id.ok_button) != null);
        // the user leaves the list without picking: the page is told (the plugin answers a cancel with 500)
        picker.onBackPressed();
        ScreenHost.idle();
        assertTrue(queue(browser).contains("1(\"{\\\"status\\\":500"));
    }

    @Test
    public void cardSignInIsRefusedToAPageThatIsNotTheAppsOwn() throws Exception {
        KikCardBrowserFragment browser = openFromChat();
        String auth = decodedTable(com.fenterex.cards.web.auth.AuthPlugin.class, "TorraBex_Encrypted_Strings")[1];
        assertEquals(426, new JSONObject(call(browser, page, 2, "1", auth + ".signRequest", "{}")).getInt("status"));
        assertEquals(426, new JSONObject(call(browser, page, 2, "2", auth + ".signAnonymousRequest", "{}")).getInt("status"));
    }

    /** Keeps the web view that loaded last, for the one the preload makes for itself. */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class LastWebView extends org.robolectric.shadows.ShadowWebView {
        static android.webkit.WebView last;
        @org.robolectric.annotation.RealObject android.webkit.WebView real;

        @Override
        @org.robolectric.annotation.Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            last = real;
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = LastWebView.class)
    public void aCardIsPreloadedWithItsScriptsOff() throws Exception {
        com.fenterex.cards.web.CardsWebViewFragment.preloadUrl(page, RuntimeEnvironment.getApplication());
        android.webkit.WebView preload = LastWebView.last;
        LastWebView.last = null;
        assertEquals(page, shadowOf(preload).getLastLoadedUrl());
        assertEquals(false, preload.getSettings().getJavaScriptEnabled());
    }

    private static void menuItem(KikCardBrowserFragment browser, int item) {
        browser.getView().findViewById(kik.pikik2ghl.R.id.button_settings).performClick();
        ScreenHost.idle();
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(item);
        ScreenHost.idle();
    }

    @Test
    public void theOptionsMenuReloadsThePageAndSharesItToAChat() throws Exception {
        KikCardBrowserFragment browser = openFromChat();
        call(browser, page, 3, "metadata.setMetadata", new JSONObject().put("title", "Card").toString());
        menuItem(browser, 0);
        assertEquals(1, shadowOf(browser.getWebView()).getReloadInvocations());
        menuItem(browser, 1);
        assertTrue(KikCardBrowserFragmentTest.opens(shadowOf(browser.getActivity()).getNextStartedActivity(), SendToFragment.class));
    }
}
