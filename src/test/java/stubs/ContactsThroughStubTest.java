package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.SessionManager;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikAddContactFragment;
import kik.pikik2ghl.chat.fragment.KikBlockedContactsFragment;
import kik.pikik2ghl.chat.fragment.KikComposeFragment;
import kik.pikik2ghl.chat.fragment.KikFindPeopleFragment;
import kik.pikik2ghl.chat.fragment.KikPickContactFragment;
import kik.pikik2ghl.chat.fragment.KikPromotedChatsFragment;
import kik.pikik2ghl.chat.fragment.SendToFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.util.AnalyticsEvent;
import kik.pikik2ghl.util.FragmentArgsBase;

/** The contacts side of the app on its own session, signed in to the stand-in as alice. */
@RunWith(RobolectricTestRunner.class)
public class ContactsThroughStubTest {
    private AliceAndBob pair;
    private SessionManager session;

    @Before
    public void signIn() throws Exception {
        KikFragmentBase.setInjector(null);
        pair = new AliceAndBob();
        session = pair.session;
    }

    @After
    public void signOut() throws Exception {
        System.clearProperty(AnalyticsEvent.LISTS_URL_PROPERTY);
        pair.close();
        KikFragmentBase.setInjector(null);
    }

    static Activity open(FragmentArgsBase args) throws Exception {
        Intent open = ChatActivityHelper.createBuilder(args, RuntimeEnvironment.getApplication()).createIntent();
        return open(open);
    }

    static Activity open(Intent open) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static String rows(Activity screen, int list) {
        ListView view = (ListView) screen.findViewById(list);
        String text = "";
        for (int i = 0; i < view.getAdapter().getCount(); i++) text += text(view.getAdapter().getView(i, null, view)) + "|";
        return text;
    }

    static String text(android.view.View view) {
        String text = view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() + " " : "";
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            text += text(((android.view.ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    /** Taps the list row that shows this text. */
    static void tapRow(Activity screen, int list, String text) {
        ListView view = (ListView) screen.findViewById(list);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            android.view.View row = view.getAdapter().getView(i, null, view);
            if (text(row).contains(text)) {
                view.performItemClick(row, i, view.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + rows(screen, list));
    }

    /** Taps the row, then opens the screen it starts. */
    static Activity tap(Activity screen, int list, String text) throws Exception {
        tapRow(screen, list, text);
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** The stand-in adds these users to alice's roster, and the app fetches the roster again. */
    private void inRoster(String... users) throws Exception {
        for (String user : users) MessagingThroughStubTest.await(session.getContactStore().requestContactByUsername(user));
        session.getContactStore().setFlags(false, false);
        for (int i = 0; i < 50 && session.getContactStore().getItems().size() < users.length; i++) Thread.sleep(100L);
    }

    private void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String fragmentOf(Activity screen) {
        return screen.getIntent().getExtras().getString("kik.pikik2ghl.util.FragmentBundle.FragmentClass");
    }

    @Test
    public void theContactsListShowsTheRosterAndSearchNarrowsIt() throws Exception {
        MessagingThroughStubTest.register(session.getReportProvider(), "carol", "c0ffee00");
        inRoster("bob", "carol");
        Activity screen = open(new KikComposeFragment.Args());
        String rows = rows(screen, R.id.compose_list);
        assertTrue(rows, rows.contains("bob") && rows.contains("carol"));
        ((EditText) screen.findViewById(R.id.contacts_compose_to)).setText("car");
        shadowOf(Looper.getMainLooper()).idle();
        rows = rows(screen, R.id.compose_list);
        assertTrue(rows, rows.contains("carol"));
        assertFalse(rows, rows.contains("bob"));
    }

    /** Compose's find-people row opens find people; its rows open promoted chats (still loading) and the username search. */
    @Test
    public void findPeopleOpensPromotedChatsAndTheUsernameSearch() throws Exception {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        Activity compose = open(new KikComposeFragment.Args());
        Activity find = tap(compose, R.id.compose_list, res.getString(R.string.find_people_title));
        assertEquals(KikFindPeopleFragment.class.getName(), fragmentOf(find));
        Activity promoted = tap(find, R.id.find_people_list, res.getString(R.string.find_people_promoted_chats));
        assertEquals(KikPromotedChatsFragment.class.getName(), fragmentOf(promoted));
        assertEquals(android.view.View.VISIBLE, promoted.findViewById(R.id.loading_layout).getVisibility());
        Activity search = tap(find, R.id.find_people_list, res.getString(R.string.find_people_search));
        assertEquals(KikAddContactFragment.class.getName(), fragmentOf(search));
    }

    /**
     * With the lists' address set, the lists come from the stand-in when the profile does; find people and promoted chats show them,
     * named from the roster (bob) or the server's profile (carol). Carol's row opens her info, whose Start chatting opens her chat
     * in find people's session, titled as the chat titles it.
     */
    @Test
    public void findPeopleAndPromotedChatsShowTheServersLists() throws Exception {
        inRoster("bob");
        MessagingThroughStubTest.register(session.getReportProvider(), "carol", "c0ffee00");
        System.setProperty(AnalyticsEvent.LISTS_URL_PROPERTY, pair.chat.startLists(0));
        session.getProfileManager().refresh();
        final AnalyticsEvent lists = kik.pikik2ghl.chat.KikApplication.getInstance().getInjector().getInstance(AnalyticsEvent.class);
        waitFor(() -> lists.isLoaded(AnalyticsEvent.PreferenceKeys.FIND_PEOPLE_PROMOTED) && lists.isLoaded(AnalyticsEvent.PreferenceKeys.CONTACTS));
        final String carol = "carol@" + session.getReportProvider().getMode();
        waitFor(() -> session.getContactStore().makeRecord(carol, false) != null && session.getContactStore().makeRecord(carol, false).getName() != null);
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        Activity find = open(new KikFindPeopleFragment.PeopleFinderHelper());
        String rows = rows(find, R.id.find_people_list);
        assertTrue(rows, rows.startsWith(res.getString(R.string.find_people_header_promoted)) && rows.contains("bob Test") && rows.contains("carol Test"));
        rows = rows(open(new KikPromotedChatsFragment.Builder()), R.id.find_people_list);
        assertTrue(rows, rows.contains("bob Test") && rows.contains("carol Test") && !rows.contains(res.getString(R.string.retrieving_)));

        Activity info = tap(find, R.id.find_people_list, "carol Test");
        android.view.View chat = ChatScreenThroughStubTest.withText(info.getWindow().getDecorView(), res.getString(R.string.find_people_start_chatting));
        for (; !chat.hasOnClickListeners(); chat = (android.view.View) chat.getParent()) { }
        chat.performClick();
        kik.pikik2ghl.chat.fragment.KikChatFragment.ChatFragmentBuilder args = new kik.pikik2ghl.chat.fragment.KikChatFragment.ChatFragmentBuilder();
        args.setBundle(shadowOf(info).getNextStartedActivity().getExtras());
        assertEquals(carol, args.getChatId());
        assertEquals(null, args.getTitle());
        assertTrue(args.getSessionId() != null);
    }

    /** Find people and promoted chats opened while carol's profile is still asked for (the stand-in holds its answer) show her name once it comes. */
    @Test
    public void anOpenListShowsANameOnceItsProfileComes() throws Exception {
        MessagingThroughStubTest.register(session.getReportProvider(), "carol", "c0ffee00");
        pair.chat.usersHeld = new java.util.concurrent.CountDownLatch(1);
        System.setProperty(AnalyticsEvent.LISTS_URL_PROPERTY, pair.chat.startLists(0));
        session.getProfileManager().refresh();
        final AnalyticsEvent lists = kik.pikik2ghl.chat.KikApplication.getInstance().getInjector().getInstance(AnalyticsEvent.class);
        waitFor(() -> lists.isLoaded(AnalyticsEvent.PreferenceKeys.FIND_PEOPLE_PROMOTED) && lists.isLoaded(AnalyticsEvent.PreferenceKeys.CONTACTS));
        final ListView find = (ListView) open(new KikFindPeopleFragment.PeopleFinderHelper()).findViewById(R.id.find_people_list);
        final ListView promoted = (ListView) open(new KikPromotedChatsFragment.Builder()).findViewById(R.id.find_people_list);
        String retrieving = RuntimeEnvironment.getApplication().getString(R.string.retrieving_);
        assertTrue(text(find) + text(promoted), text(find).contains(retrieving) && text(promoted).contains(retrieving));
        pair.chat.usersHeld.countDown();
        waitFor(() -> text(find).contains("carol Test") && text(promoted).contains("carol Test"));
        assertTrue(text(find) + text(promoted), text(find).contains("carol Test") && text(promoted).contains("carol Test"));
    }

    /** A contact picked on the block list's add screen is blocked on the server; unblocked from its info, it is taken off. */
    @Test
    public void theBlockListBlocksAndUnblocks() throws Exception {
        inRoster("bob");
        final String bob = "bob@" + session.getReportProvider().getMode();
        Activity blocked = open(new KikBlockedContactsFragment.BlockedArgsBuilder());
        blocked.findViewById(R.id.add_button_container).performClick();
        Activity pick = open(shadowOf(blocked).getNextStartedActivity());
        tapRow(pick, R.id.compose_list, "bob");
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !session.getContactStore().listAll().isEmpty());
        // Bob's message no longer reaches alice.
        MessagingThroughStubTest.await(pair.bob.submitTask(new app.config.xml2.EncryptedPayload(
                app.model.Candidate.createWithAttachment("hi alice", "alice@" + session.getReportProvider().getMode()))));
        Thread.sleep(500L);
        assertEquals(null, session.getSecureChannel().findSession(bob));

        blocked = open(new KikBlockedContactsFragment.BlockedArgsBuilder());
        Activity info = tap(blocked, R.id.compose_list, "bob");
        android.view.View unblock = ChatScreenThroughStubTest.withText(info.getWindow().getDecorView(), info.getString(R.string.title_unblock));
        for (; !unblock.hasOnClickListeners(); unblock = (android.view.View) unblock.getParent()) { }
        unblock.performClick();
        waitFor(() -> session.getContactStore().listAll().isEmpty());
        assertTrue(session.getContactStore().listAll().isEmpty());
    }

    /** Send to's "someone else" row opens select a user; the user tapped there is what send to gives back. */
    @Test
    public void selectAUserAnswersSendTo() throws Exception {
        inRoster("bob");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.fenterex.async.Deferred sent = ChatActivityHelper.createBuilder(new SendToFragment.Builder(), caller).start();
        Activity sendTo = open(shadowOf(caller).getNextStartedActivity());
        ListView list = (ListView) sendTo.findViewById(R.id.conversation_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        Activity select = open(shadowOf(sendTo).getNextStartedActivity());
        tapRow(select, R.id.compose_list, "bob");
        waitFor(sendTo::isFinishing);
        assertTrue(sendTo.isFinishing());
        String result = String.valueOf(sent.getResult());
        assertTrue(result, result.contains("bob@" + session.getReportProvider().getMode()));
    }

    /** Pick a contact (nothing in the app opens it; here the app's launcher does, with its argument keys read at run time): the contact tapped and confirmed is its result. */
    @Test
    public void pickAContactAnswersTheContactConfirmed() throws Exception {
        inRoster("bob");
        String domain = session.getReportProvider().getMode();
        android.os.Bundle args = new android.os.Bundle();
        args.putString(keyOf("selectedKey"), "carol@" + domain);
        args.putSerializable(((String[]) keyOf("TorraBex_Encrypted_Strings"))[3], new java.util.ArrayList<String>());
        KikPickContactFragment.ContactPickState state = new KikPickContactFragment.ContactPickState();
        state.setBundle(args);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.fenterex.async.Deferred picked = ChatActivityHelper.createBuilder(state, caller).start();
        Activity pick = open(shadowOf(caller).getNextStartedActivity());
        tapRow(pick, R.id.compose_list, "bob");
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(pick::isFinishing);
        String result = String.valueOf(picked.getResult());
        assertTrue(result, pick.isFinishing() && result.contains("bob@" + domain));
    }

    @SuppressWarnings("unchecked")
    private static <T> T keyOf(String name) throws Exception {
        java.lang.reflect.Field key = KikPickContactFragment.ContactPickState.class.getDeclaredField(name);
        key.setAccessible(true);
        return (T) key.get(null);
    }

    /** Start group's picker, with 50 contacts to pick from: alice and 49 of them make 50 members, the next one is refused with a toast; its search narrows the list and looks up a username that is no contact. */
    @Test
    public void startGroupsPickerStopsAtFiftyMembers() throws Exception {
        String[] users = new String[50];
        users[0] = "bob";
        for (int i = 1; i < users.length; i++) {
            users[i] = "member" + i;
            MessagingThroughStubTest.register(session.getReportProvider(), users[i], "5f4dcc" + i);
        }
        inRoster(users);
        Activity picker = open(shadowOf(openStartGroupsPicker()).getNextStartedActivity());
        ListView list = (ListView) picker.findViewById(R.id.compose_list);
        int picked = 0;
        for (int i = 0; i < list.getAdapter().getCount() && picked < 50; i++) {
            if (!(list.getItemAtPosition(i) instanceof android.database.Cursor)) continue;
            assertEquals(0, org.robolectric.shadows.ShadowToast.shownToastCount());
            list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
            shadowOf(Looper.getMainLooper()).idle();
            picked++;
        }
        assertEquals(50, picked);
        assertEquals(String.format(picker.getString(R.string.toast_unable_to_select_more_people_plural), 49),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // its search: a letter narrows the list (bob has no "r"); carol, no contact, is looked up and shown
        EditText search = (EditText) picker.findViewById(R.id.contacts_compose_to);
        search.setText("r");
        shadowOf(Looper.getMainLooper()).idle();
        String rows = rows(picker, R.id.compose_list);
        assertTrue(rows, rows.contains("member49 Test") && !rows.contains("bob"));
        MessagingThroughStubTest.register(session.getReportProvider(), "carol", "c0ffee00");
        search.setText("carol");
        java.util.concurrent.Callable<Boolean> carolShown = () -> {
            android.view.View found = ChatScreenThroughStubTest.withText(list, "carol Test");
            return found != null && found.isShown();
        };
        waitFor(carolShown);
        assertTrue(rows(picker, R.id.compose_list), carolShown.call());
    }

    /** Opens start group (private) and taps its add cell, which opens the picker. */
    private static Activity openStartGroupsPicker() throws Exception {
        Activity start = open(new kik.pikik2ghl.chat.fragment.KikStartGroupFragment.Arguments().setHashtag(""));
        ListView grid = (ListView) start.findViewById(R.id.group_member_grid);
        ((android.view.ViewGroup) grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    /** Two contacts picked for a new private group are enough: the picker answers and start group counts three members. */
    @Test
    public void twoPickedContactsJoinTheGroupBeingStarted() throws Exception {
        MessagingThroughStubTest.register(session.getReportProvider(), "carol", "c0ffee00");
        inRoster("bob", "carol");
        Activity start = openStartGroupsPicker();
        Activity picker = open(shadowOf(start).getNextStartedActivity());
        tapRow(picker, R.id.compose_list, "bob");
        tapRow(picker, R.id.compose_list, "carol");
        picker.findViewById(R.id.ok_button).performClick();
        waitFor(picker::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(start.getString(R.string.group_members_of_max, 3, 50),
                ((android.widget.TextView) start.findViewById(R.id.group_count_view)).getText().toString());
    }

    /** Start group's status dialog: "Invite only" hides the hashtag field, "Public" shows it. */
    @Test
    public void theGroupStatusChosenIsTheOneApplied() throws Exception {
        Activity start = open(new kik.pikik2ghl.chat.fragment.KikStartGroupFragment.Arguments());
        for (String status : new String[] { "Invite only", "Public" }) {
            start.findViewById(R.id.change_group_status_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            ListView items = dialog.getListView();
            for (int i = 0; i < items.getCount(); i++) {
                if (status.equals(String.valueOf(items.getItemAtPosition(i)))) shadowOf(dialog).clickOnItem(i);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(status.equals("Public"), start.findViewById(R.id.group_tag_edittext).getVisibility() == android.view.View.VISIBLE);
        }
    }

    /** A username that no one has is reported as not found. */
    @Test
    public void anUnknownUsernameIsNotFound() throws Exception {
        Activity screen = open(new KikAddContactFragment.ArgsBuilder());
        ((EditText) screen.findViewById(R.id.new_groupname_field)).setText("nobody");
        screen.findViewById(R.id.done_button).performClick();
        final android.widget.TextView error = (android.widget.TextView) screen.findViewById(R.id.error_occured);
        final String notFound = screen.getString(R.string.username_not_found, "nobody");
        waitFor(() -> notFound.equals(error.getText().toString()));
        assertEquals(notFound, error.getText().toString());
    }
}
