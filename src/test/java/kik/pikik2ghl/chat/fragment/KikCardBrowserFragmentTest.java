package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.JsPromptResult;

import com.fenterex.cards.util.CardUtils;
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
import org.robolectric.shadows.ShadowDialog;

import kik.pikik2ghl.R;

/**
 * The card browser opened by the app's route, on the application's own injector and session, on a card page
 * served from this machine; the page calls its plugins. The jobs that keep card settings in the session's
 * store run signed in to the stand-in chat server (stubs/CardsThroughStubTest).
 */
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
        KikFragmentBase.setInjector(null); // the screens take this application's injector
    }

    @After
    public void tearDown() {
        host.stop();
        server.stop(0);
    }

    public static KikCardBrowserFragment browserIn(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof KikCardBrowserFragment) return (KikCardBrowserFragment) f;
        }
        throw new AssertionError("no card browser in " + activity);
    }

    /** The screen that this one started, opened as the app opens it. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private KikCardBrowserFragment open() {
        return browserIn(host.open(new KikCardBrowserFragment.BrowserCallbacks().setUrl(page).setLabel(CardUtils.encodeLabel(page))));
    }

    /** A call from the page's script, as its prompt bridge makes it ({@code names}: the glue's own decoded names). */
    static String prompt(KikCardBrowserFragment browser, String url, Object... call) throws Exception {
        return call(browser, url, 3, call);
    }

    /** kind: the glue's name for the call (3 answers now, 2 answers later, 1 polls the page's queue). */
    public static String call(KikCardBrowserFragment browser, String url, int kind, Object... call) throws Exception {
        String[] names = decodedTable(Class.forName(JavascriptGlue.class.getName() + "$PromptChromeClient"), "STRINGS");
        Object[] full = new Object[call.length + 1];
        full[0] = names[kind];
        System.arraycopy(call, 0, full, 1, call.length);
        final String[] out = new String[1];
        JsPromptResult result = new JsPromptResult(r -> out[0] = ((JsPromptResult) r).getStringResult());
        browser.getWebView().getGlue().getChromeClient().onJsPrompt(browser.getWebView(), url, names[6], new JSONArray(java.util.Arrays.asList(full)).toString(), result);
        return out[0];
    }

    /** Everything the page's queue holds now. */
    public static String queue(KikCardBrowserFragment browser) throws Exception {
        String all = "";
        for (String next = call(browser, null, 1); next.length() > 0; next = call(browser, null, 1)) all += next;
        return all;
    }

    public static String[] decodedTable(Class<?> owner, String table) throws Exception {
        Field f = owner.getDeclaredField(table);
        f.setAccessible(true);
        return (String[]) f.get(null);
    }

    private static String decoded(Class<?> owner, String table, int i) throws Exception {
        return decodedTable(owner, table)[i];
    }

    @Test
    public void thePageCallsTheBrowsersPluginsAndOpensAnotherPage() throws Exception {
        KikCardBrowserFragment browser = open();
        JSONObject meta = new JSONObject().put("title", "Card");
        assertEquals(200, new JSONObject(prompt(browser, page, "metadata.setMetadata", meta.toString())).getInt("status"));
        String other = page.replace("card.html", "other.html");
        Class<?> plugin = com.fenterex.cards.web.browser.BrowserPlugin.class;
        String openPage = decoded(plugin, "ENCRYPTED_STRINGS", 2) + ".openPage";
        JSONObject open = new JSONObject().put(decoded(plugin, "ENCRYPTED_STRINGS", 20), other);
        // in this page: its script is told to go there
        assertEquals(200, new JSONObject(prompt(browser, page, openPage, open.toString())).getInt("status"));
        assertTrue(shadowOf(browser.getWebView()).getLastLoadedUrl().contains(other));
        // in a new browser
        open.put(decoded(plugin, "ENCRYPTED_STRINGS", 18), true);
        assertEquals(200, new JSONObject(prompt(browser, page, openPage, open.toString())).getInt("status"));
        ScreenHost.idle();
        KikCardBrowserFragment second = browserIn(follow(browser.getActivity()));
        assertEquals(other, shadowOf(second.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void theOptionsMenuCopiesTheLinkAndOpensThePageOutside() {
        KikCardBrowserFragment browser = open();
        browser.getView().findViewById(R.id.button_settings).performClick();
        ScreenHost.idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        shadowOf(menu).clickOnItem(3);
        ClipboardManager clipboard = (ClipboardManager) browser.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        browser.getView().findViewById(R.id.button_settings).performClick();
        ScreenHost.idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        Intent outside = shadowOf(browser.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(page, outside.getDataString());
    }

    @Test
    public void thePageSendsACardToAChatThroughTheSendToScreen() throws Exception {
        KikCardBrowserFragment browser = open();
        prompt(browser, page, "metadata.setMetadata", new JSONObject().put("title", "Card").toString());
        Class<?> kik = com.fenterex.cards.web.kik.KikPlugin.class;
        JSONObject message = new JSONObject().put(decoded(kik, "TorraBex_Encrypted_Strings", 4), "Play with me");
        assertEquals(200, new JSONObject(prompt(browser, page, decoded(kik, "TorraBex_Encrypted_Strings", 2) + ".sendKik", message.toString())).getInt("status"));
        ScreenHost.idle();
        assertTrue(opens(shadowOf(browser.getActivity()).getNextStartedActivity(), SendToFragment.class));
        // one send at a time: the page's second call waits for the first
        assertEquals(429, new JSONObject(prompt(browser, page, decoded(kik, "TorraBex_Encrypted_Strings", 2) + ".sendKik", message.toString())).getInt("status"));
    }

    @Test
    public void theAbTestSettingsAnswerOnlyTheAppsOwnPages() throws Exception {
        KikCardBrowserFragment browser = open();
        String[] ab = decodedTable(com.fenterex.cards.web.abtesting.ABTestingPlugin.class, "encodedStrings");
        String own = ab[2] + "settings.html";
        String set = new JSONObject().put(ab[5], 4321).toString();
        assertEquals(401, new JSONObject(call(browser, page, 2, "1", ab[1] + ".setRemoteUpdateInterval", set)).getInt("status"));
        call(browser, page, 1);
        assertEquals(202, new JSONObject(call(browser, own, 2, "2", ab[1] + ".setRemoteUpdateInterval", set)).getInt("status"));
        call(browser, own, 1);
        assertEquals(202, new JSONObject(call(browser, own, 2, "3", ab[1] + ".getRemoteUpdateInterval", "{}")).getInt("status"));
        String answer = call(browser, own, 1);
        assertTrue(answer, answer.contains("4321"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = LastWebView.class)
    public void theConversationsBrowserButtonOpensTheCardHome() throws Exception {
        Activity list = host.open(new KikConversationsFragment.ConversationsArgsBuilder());
        // the conversations screen preloads the card home once, its scripts off
        android.webkit.WebView preload = LastWebView.last;
        LastWebView.last = null;
        assertEquals(decoded(KikConversationsFragment.class, "TorraBex_Encrypted_Strings", 5), shadowOf(preload).getLastLoadedUrl());
        assertEquals(false, preload.getSettings().getJavaScriptEnabled());
        list.findViewById(R.id.button_web).performClick();
        ScreenHost.idle();
        KikCardBrowserFragment browser = browserIn(follow(list));
        assertEquals(decoded(ConversationsBrowserClickListener.class, "ENCODED_STRINGS", 5), shadowOf(browser.getWebView()).getLastLoadedUrl());
    }

    /** The fragment class that an intent opens (its key is the app's own). */
    public static boolean opens(Intent intent, Class<?> fragment) {
        for (String key : intent.getExtras().keySet()) {
            if (fragment.getName().equals(intent.getExtras().get(key))) return true;
        }
        return false;
    }

    @Test
    public void aCardPicksFromAnotherCardAndGetsItsResult() throws Exception {
        KikCardBrowserFragment browser = open();
        String[] k = decodedTable(com.fenterex.cards.web.picker.PickerPlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        String other = page.replace("card.html", "picker.html");
        JSONObject request = new JSONObject().put(k[7], other).put(k[5], new JSONObject().put("kind", "colour"));
        assertEquals(202, new JSONObject(call(browser, page, 2, "7", k[2] + ".startRequest", request.toString())).getInt("status"));
        KikCardBrowserFragment picker = browserIn(follow(browser.getActivity()));
        assertEquals(other, shadowOf(picker.getWebView()).getLastLoadedUrl());
        assertTrue(call(picker, other, 3, k[2] + ".getRequest", "{}").contains("colour"));
        JSONObject result = new JSONObject().put(k[3], new JSONObject().put("colour", "teal"));
        assertEquals(200, new JSONObject(call(picker, other, 3, k[2] + ".completeRequest", result.toString())).getInt("status"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        String answer = queue(browser);
        assertTrue(answer, answer.contains("7(") && answer.contains("teal"));
    }

    @Test
    public void theDebugPluginsAnswerOnlyInADebuggableBuild() throws Exception {
        String config = decoded(com.fenterex.cards.web.config.ConfigurationPlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise", 2) + ".getPreferenceList";
        assertEquals(404, new JSONObject(call(open(), page, 3, config, "{}")).getInt("status"));
        org.robolectric.RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(200, new JSONObject(call(open(), page, 3, config, "{}")).getInt("status"));
    }

    @Test
    public void aPhotoFromTheCameraWithNoCameraAppAnswersNotFound() throws Exception {
        KikCardBrowserFragment browser = open();
        String[] k = decodedTable(com.fenterex.cards.web.usermedia.PhotoPlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        JSONObject request = new JSONObject().put(k[8], k[22]);
        assertEquals(202, new JSONObject(call(browser, page, 2, "9", k[5] + ".getPhoto", request.toString())).getInt("status"));
        ScreenHost.idle();
        String answer = queue(browser);
        assertTrue(answer, answer.contains("9(\"{\\\"status\\\":404"));
    }

    @Test
    public void photosPickedInTheGalleryGoToThePage() throws Exception {
        KikCardBrowserFragment browser = open();
        // The device's media: one photo (the chat tray's media store).
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        KikChatFragmentTest.OnePhotoMediaStore.path = photo.getPath();
        Robolectric.setupContentProvider(KikChatFragmentTest.OnePhotoMediaStore.class, android.provider.MediaStore.AUTHORITY);
        String[] k = decodedTable(com.fenterex.cards.web.usermedia.PhotoPlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        JSONObject request = new JSONObject().put(k[8], k[30]);
        assertEquals(202, new JSONObject(call(browser, page, 2, "9", k[5] + ".getPhoto", request.toString())).getInt("status"));
        ScreenHost.idle();

        // The app's gallery: the photo is picked, then done.
        Intent picker = shadowOf(browser.getActivity()).peekNextStartedActivity();
        // Created and shown only: the host session has no runner for the activities' resume.
        Activity gallery = Robolectric.buildActivity(com.fenterex.cards.usermedia.CustomGalleryActivity.class,
                shadowOf(browser.getActivity()).getNextStartedActivity()).create().visible().get();
        android.widget.GridView grid = (android.widget.GridView) gallery.findViewById(R.id.gallery_list);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.thumb_container).performClick();
        gallery.findViewById(R.id.gallery_button_ok).performClick();
        shadowOf(browser.getActivity()).receiveResult(picker, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        ScreenHost.idle();
        String answer = queue(browser);
        for (int i = 0; i < 50 && !answer.contains(k[12]); i++) {
            Thread.sleep(100L);
            ScreenHost.idle();
            answer += queue(browser);
        }
        assertTrue(answer, answer.contains("9(\"{\\\"status\\\":200") && answer.contains(k[12]));
    }

    /** A chat screen, as the app opens one, and a card link tapped in it. */
    private KikCardBrowserFragment openFromChat() throws Exception {
        Activity chatScreen = host.open(new KikChatFragment.ChatFragmentBuilder().setChatId("bob_x@talk.example"));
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
        KikCardBrowserFragment browser = open();
        String volume = decodedTable(com.fenterex.cards.web.volume.VolumePlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[2];
        assertEquals(200, new JSONObject(call(browser, page, 3, volume + ".startIntercepting", "{}")).getInt("status"));
        assertTrue(browser.getActivity().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(browser.getActivity().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_VOLUME_UP)));
        String events = queue(browser);
        assertTrue(events, events.contains(volume + "."));
    }

    @Test
    public void thePageReadsTheBrowsingHistory() throws Exception {
        new com.fenterex.cards.web.browser.CardHistory(org.robolectric.RuntimeEnvironment.getApplication()).find("https://a.example/", "A", null);
        KikCardBrowserFragment browser = open();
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
        KikCardBrowserFragment browser = open();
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
        KikCardBrowserFragment browser = open();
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
    public void aCardIsPreloadedWithItsScriptsOffAndReportsThePageFinished() throws Exception {
        com.fenterex.async.Deferred done = com.fenterex.cards.web.CardsWebViewFragment.preloadUrl(page, org.robolectric.RuntimeEnvironment.getApplication());
        android.webkit.WebView preload = LastWebView.last;
        LastWebView.last = null;
        assertEquals(page, shadowOf(preload).getLastLoadedUrl());
        assertEquals(false, preload.getSettings().getJavaScriptEnabled());
        // the engine's callbacks for the page (Robolectric's web view loads nothing)
        shadowOf(preload).getWebViewClient().onPageStarted(preload, page, null);
        shadowOf(preload).getWebViewClient().onPageFinished(preload, page);
        assertTrue(done.isRetryEnabled()); // succeeded
    }

    private static void menuItem(KikCardBrowserFragment browser, int item) {
        browser.getView().findViewById(kik.pikik2ghl.R.id.button_settings).performClick();
        ScreenHost.idle();
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(item);
        ScreenHost.idle();
    }

    @Test
    public void theOptionsMenuReloadsThePageAndSharesItToAChat() throws Exception {
        KikCardBrowserFragment browser = open();
        call(browser, page, 3, "metadata.setMetadata", new JSONObject().put("title", "Card").toString());
        menuItem(browser, 0);
        assertEquals(1, shadowOf(browser.getWebView()).getReloadInvocations());
        menuItem(browser, 1);
        assertTrue(opens(shadowOf(browser.getActivity()).getNextStartedActivity(), SendToFragment.class));
    }
}
