package stubs;

import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.browserIn;
import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.call;
import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.decodedTable;
import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.follow;
import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.opens;
import static kik.pikik2ghl.chat.fragment.KikCardBrowserFragmentTest.queue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.GeolocationPermissions;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.SessionManager;
import app.error.ReportProvider;
import app.model.Coordinate;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikCardBrowserFragment;
import kik.pikik2ghl.app.cache.ShareHelper;
import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.chat.fragment.KikChatInfoFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.chat.fragment.KikPermissionsFragment;
import kik.pikik2ghl.net.communicator.ConnectionCallbacks;

/**
 * The card browser in the app signed in to the stand-in chat server: each card's settings (the
 * geolocation grant, the user-data consent, the anonymous sign-in key) are kept in the session's
 * key-value service, which stores them there. The card page is served by a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsThroughStubTest {
    private ChatServer chat;
    private SessionManager session;
    private HttpServer web;
    private String page;
    private app.crypto.DataStore bobStore;

    @Before
    public void setUp() throws Exception {
        session = AppContext.getApp();
        ReportProvider server = session.getReportProvider();
        chat = AppSessionThroughStubTest.startServer(server.getRetries());
        MessagingThroughStubTest.register(server, "alice", "5f4dcc3b");
        bobStore = MessagingThroughStubTest.register(server, "bob", "a94a8fe5");
        session.applyConfig(new Coordinate("alice", server.getMode(), null), "5f4dcc3b", true);
        for (int i = 0; i < 50 && !((ConnectionCallbacks) session.getTimer()).isConnected(); i++) {
            Thread.sleep(100L);
        }
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", exchange -> {
            byte[] body = "<html><head><title>Card</title></head><body></body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        web.start();
        page = "http://127.0.0.1:" + web.getAddress().getPort() + "/card.html";
        KikFragmentBase.setInjector(null);
    }

    @After
    public void tearDown() throws Exception {
        ShareHelper.setCurrent(null, false, null);
        if (web != null) {
            web.stop(0);
        }
        session.getTimer().pause();
        if (chat != null) {
            chat.close();
        }
        KikFragmentBase.setInjector(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card opened as the app opens it. */
    private KikCardBrowserFragment open() throws Exception {
        Intent intent = ChatActivityHelper.createBuilder(new KikCardBrowserFragment.BrowserCallbacks().setUrl(page), RuntimeEnvironment.getApplication()).createIntent();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return browserIn(screen);
    }

    /** The screen the card starts once its settings are read from the server (waiting up to 10 s). */
    private static Intent started(KikCardBrowserFragment browser) throws Exception {
        for (int t = 0; t < 200 && shadowOf(browser.getActivity()).peekNextStartedActivity() == null; t++) {
            Thread.sleep(50);
            idle();
        }
        Intent next = shadowOf(browser.getActivity()).peekNextStartedActivity();
        assertTrue("no screen started", next != null);
        return next;
    }

    /** What the page's queue holds once the answer to call {@code id} is there (waiting up to 5 s). */
    private static String answer(KikCardBrowserFragment browser, String id) throws Exception {
        String all = "";
        for (int t = 0; t < 100 && !all.contains(id + "("); t++) {
            Thread.sleep(50);
            idle();
            all += queue(browser);
        }
        return all;
    }

    @Test
    public void aPageAskingForTheLocationIsAskedOnceAndTheGrantIsStored() throws Exception {
        KikCardBrowserFragment browser = open();
        final List<Boolean> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);
        browser.getWebView().getGlue().getChromeClient().onGeolocationPermissionsShowPrompt(page, callback);
        for (int t = 0; t < 100 && ShadowDialog.getLatestDialog() == null; t++) {
            Thread.sleep(50);
            idle();
        }
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[true]", answers.toString());
        // asked again: the stored grant answers, no new prompt
        browser.getWebView().getGlue().getChromeClient().onGeolocationPermissionsShowPrompt(page, callback);
        for (int t = 0; t < 100 && answers.size() < 2; t++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("[true, true]", answers.toString());
        assertTrue(ShadowDialog.getLatestDialog() == prompt);
    }

    @Test
    public void thePageGetsTheUsersDataOnceTheUserAgrees() throws Exception {
        KikCardBrowserFragment browser = open();
        call(browser, page, 3, "metadata.setMetadata", new JSONObject().put("title", "Card").toString());
        String[] ud = decodedTable(com.fenterex.cards.web.userdata.UserDataPlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        JSONObject request = new JSONObject().put(ud[5], new JSONArray().put(ud[8]));
        assertEquals(202, new JSONObject(call(browser, page, 2, "5", ud[2] + ".getUserData", request.toString())).getInt("status"));
        assertTrue(opens(started(browser), KikPermissionsFragment.class));
        follow(browser.getActivity()).findViewById(R.id.ok_button).performClick();
        assertTrue(answer(browser, "5").contains("5(\"{\\\"status\\\":200"));
        // asked again: the stored consent answers at once, with the signed-in user's data
        call(browser, page, 2, "6", ud[2] + ".getUserData", request.toString());
        String again = answer(browser, "6");
        assertTrue(shadowOf(browser.getActivity()).getNextStartedActivity() == null);
        assertTrue(again, again.contains("\\\"alice\\\""));
    }

    @Test
    public void aPurchaseFromThePageIsAnsweredUnpaid() throws Exception {
        // the billing service as its connection keeps it once bound: the stand-in, where nothing is paid
        Field billing = com.fenterex.cards.web.iap.IapServiceManager.class.getDeclaredField("billingService");
        billing.setAccessible(true);
        billing.set(null, new UnpaidBillingService());
        try {
            RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
            KikCardBrowserFragment browser = open();
            call(browser, page, 3, "metadata.setMetadata", new JSONObject().put("title", "Shop").toString());
            String iap = decodedTable(com.fenterex.cards.web.iap.InAppPurchasePlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[15];
            assertEquals(202, new JSONObject(call(browser, page, 2, "8", iap + ".purchase", "{}")).getInt("status"));
            // the card's consent first, then the store: it knows no such item, so nothing is bought
            assertTrue(opens(started(browser), KikPermissionsFragment.class));
            follow(browser.getActivity()).findViewById(R.id.ok_button).performClick();
            assertTrue(answer(browser, "8").contains("8(\"{\\\"status\\\":500"));
        } finally {
            billing.set(null, null);
        }
    }

    /** The answer to call {@code id} as the page gets it: its status and one member holding the result. */
    private static JSONObject answerOf(KikCardBrowserFragment browser, String id) throws Exception {
        String all = answer(browser, id);
        return new JSONObject((String) new org.json.JSONTokener(all.substring(all.indexOf(id + "(") + id.length() + 1)).nextValue());
    }

    private static JSONObject resultOf(JSONObject answer) throws Exception {
        for (java.util.Iterator<String> k = answer.keys(); k.hasNext(); ) {
            Object v = answer.get(k.next());
            if (!(v instanceof Number)) return v instanceof JSONObject ? (JSONObject) v : new JSONObject(v.toString());
        }
        return null;
    }

    /**
     * Card sign-in without the user's data, on the app's own card: the anonymous id is a key pair made once per
     * card and kept in the card's settings; the signed request's answer carries that same id. Signed with the
     * user's data, the page gets 500 after the consent (README Cards: the connector's strings are empty).
     */
    @Test
    public void theAppsOwnCardGetsAnAnonymousSignedRequest() throws Exception {
        KikCardBrowserFragment browser = open();
        String own = decodedTable(com.fenterex.cards.web.CardWebView.class, "ENCRYPTED_STRINGS")[13] + "card.html";
        String[] auth = decodedTable(com.fenterex.cards.web.auth.AuthPlugin.class, "TorraBex_Encrypted_Strings");
        call(browser, own, 2, "1", auth[1] + ".getAnonymousId", "{}");
        JSONObject id = resultOf(answerOf(browser, "1"));
        Thread.sleep(1500); // the card's new key is stored after the answer
        String request = new JSONObject().put(auth[2], "{\"score\":3}").toString();
        assertEquals(202, new JSONObject(call(browser, own, 2, "2", auth[1] + ".signAnonymousRequest", request)).getInt("status"));
        JSONObject signed = answerOf(browser, "2");
        assertEquals(200, signed.getInt("status"));
        String key = id.getString(id.keys().next()); // the card's public key, encoded
        assertTrue(signed.toString(), key.length() > 60 && resultOf(signed).toString().contains(JSONObject.quote(key)));
        // signed with the user's data: the consent, then 500 (the connector keeps no key: its strings are empty)
        assertEquals(202, new JSONObject(call(browser, own, 2, "3", auth[1] + ".signRequest", "{}")).getInt("status"));
        assertTrue(opens(started(browser), KikPermissionsFragment.class));
        follow(browser.getActivity()).findViewById(R.id.ok_button).performClick();
        assertEquals(500, answerOf(browser, "3").getInt("status"));
    }

    private void addStickerPack(KikCardBrowserFragment browser) throws Exception {
        String[] k = decodedTable(com.fenterex.android.stickers.StickerPackParser.class, "TorraBex_Encrypted_Strings");
        JSONObject sticker = new JSONObject().put("id", "https://s.example/a/id.png").put("name", "https://s.example/a/name.png").put("token", "https://s.example/a/token.png");
        JSONObject pack = new JSONObject().put(k[1], "https://s.example/cats.png").put(k[2], "https://s.example/cats").put(k[3], "https://s.example/cats")
                .put(k[4], new JSONArray().put(sticker));
        assertEquals(200, new JSONObject(call(browser, page, 3, "stickers.addStickerPack", pack.toString())).getInt("status"));
    }

    @Test
    public void aStickerPackThePageAddsIsKeptInTheStore() throws Exception {
        addStickerPack(open());
        com.fenterex.android.stickers.StickerPackManager packs = new com.fenterex.android.stickers.StickerPackManager(RuntimeEnvironment.getApplication(), session.getTimer());
        MessagingThroughStubTest.await(packs.createListener());
        assertEquals(1, packs.getItems().size());
    }

    @Test
    public void inADebuggableBuildThePageListsTheStoresRecords() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        KikCardBrowserFragment browser = open();
        addStickerPack(browser);
        String xdata = decodedTable(com.fenterex.cards.web.config.XDataPlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[1];
        assertEquals(202, new JSONObject(call(browser, page, 2, "1", xdata + ".getPrimaryKeys", "{}")).getInt("status"));
        String stickers = decodedTable(com.fenterex.android.stickers.StickerPackManager.class, "Encrypted_Strings")[5];
        assertTrue(answer(browser, "1").contains("\\\"" + stickers + "\\\""));
    }

    @Test
    public void thePageOpensAUsersProfileFoundOnTheServer() throws Exception {
        KikCardBrowserFragment browser = open();
        String[] p = decodedTable(com.fenterex.cards.web.profile.ProfilePlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        assertEquals(200, new JSONObject(call(browser, page, 3, p[1] + ".openProfile", new JSONObject().put(p[2], "bob").toString())).getInt("status"));
        Intent next = null;
        for (int t = 0; t < 100 && next == null; t++) {
            Thread.sleep(50);
            idle();
            next = shadowOf(browser.getActivity()).getNextStartedActivity();
        }
        assertTrue(opens(next, KikChatInfoFragment.class));
    }

    @Test
    public void thePageGetsThePeopleTheUserPicks() throws Exception {
        // bob in the app's roster, added as the app adds a person
        MessagingThroughStubTest.await(session.getContactStore().resolveTarget(Coordinate.parse("bob@" + session.getReportProvider().getMode())));
        KikCardBrowserFragment browser = open();
        String userData = decodedTable(com.fenterex.cards.web.userdata.UserDataPlugin.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[2];
        assertEquals(202, new JSONObject(call(browser, page, 2, "3", userData + ".pickUsers", "{}")).getInt("status"));
        idle();
        Activity picker = follow(browser.getActivity());
        android.widget.ListView people = (android.widget.ListView) picker.findViewById(R.id.compose_list);
        for (int i = 0; i < people.getCount(); i++) {
            android.view.View row = people.getAdapter().getView(i, null, people);
            if (text(row).contains("bob")) people.performItemClick(row, i, i);
        }
        picker.findViewById(R.id.ok_button).performClick();
        String answer = answer(browser, "3");
        assertTrue(answer, answer.contains("3(\"{\\\"status\\\":200") && answer.contains("bob Test"));
    }

    /** The page sends a card: the user picks a chat on the send-to screen, and that chat opens with the card. */
    @Test
    public void aCardThePageSendsGoesToTheChatPickedOnTheSendToScreen() throws Exception {
        ReportProvider server = session.getReportProvider();
        kik.pikik2ghl.net.communicator.SessionManager bob = new kik.pikik2ghl.net.communicator.SessionManager(server, bobStore, null);
        bob.start2();
        try {
            MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(app.model.Candidate.createWithAttachment("hi alice", "alice@" + server.getMode()))));
            for (int i = 0; i < 50 && session.getSecureChannel().listEntries().isEmpty(); i++) {
                Thread.sleep(100L);
            }
        } finally {
            bob.pause();
        }
        KikCardBrowserFragment browser = open();
        call(browser, page, 3, "metadata.setMetadata", new JSONObject().put("title", "Card").toString());
        String[] kik = decodedTable(com.fenterex.cards.web.kik.KikPlugin.class, "TorraBex_Encrypted_Strings");
        assertEquals(200, new JSONObject(call(browser, page, 3, kik[2] + ".sendKik", new JSONObject().put(kik[4], "Play with me").toString())).getInt("status"));
        idle();
        Activity sendTo = follow(browser.getActivity());
        android.widget.ListView list = (android.widget.ListView) sendTo.findViewById(R.id.conversation_list);
        int at = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        // the card's picture is made first (its icon through the card image loader, answered after a delay)
        Intent chat = null;
        for (int t = 0; t < 50 && chat == null; t++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            chat = shadowOf(browser.getActivity()).getNextStartedActivity();
        }
        assertTrue(opens(chat, KikChatFragment.class));
        assertTrue(chat.getExtras().toString(), chat.getExtras().toString().contains("bob@" + server.getMode()));
        assertTrue(ShareHelper.getCurrentItem() != null);
        // the chat takes the card into its input bar; sent, it goes into the conversation with bob
        Activity screen = Robolectric.buildActivity(Class.forName(chat.getComponent().getClassName()).asSubclass(Activity.class), chat).setup().get();
        idle();
        java.util.List bobs = session.getSecureChannel().findSession("bob@" + server.getMode()).getMessages();
        int before = bobs.size();
        screen.findViewById(R.id.chat_send_button).performClick();
        idle();
        bobs = session.getSecureChannel().findSession("bob@" + server.getMode()).getMessages();
        assertEquals(before + 1, bobs.size());
        assertTrue(((app.model.Candidate) bobs.get(before)).getAttachments().lastElement() instanceof kik.app.model.chat.ChatMessageItem);
    }

    private static String text(android.view.View v) {
        String t = v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            t += text(((android.view.ViewGroup) v).getChildAt(i));
        }
        return t;
    }
}
