package stubs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.regex.Matcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.SessionManager;
import com.fenterex.routing.RoutePattern;
import kik.app.net.xml.SubscriptionResult;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.KikApiLandingActivity;
import kik.pikik2ghl.chat.fragment.KikChatInfoFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.chat.fragment.KikHashtagChatInfoFragment;
import kik.pikik2ghl.chat.fragment.KikPreferenceLaunchpad;
import kik.pikik2ghl.chat.fragment.KikStartGroupFragment;

/**
 * Deep links opened in KikApiLandingActivity by a signed-in app, the lookups going to the stand-in
 * chat server: the settings link, a user by username, a public group by hashtag. The links are made
 * from the activity's own route templates, as it decodes them at run time.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkThroughStubTest {
    private AliceAndBob pair;
    private ChatServer chat;
    private SessionManager session;
    private kik.pikik2ghl.net.communicator.SessionManager bob;

    @Before
    public void setUp() throws Exception {
        pair = new AliceAndBob();
        session = pair.session;
        chat = pair.chat;
        bob = pair.bob;
    }

    @After
    public void tearDown() throws Exception {
        pair.close();
        // The screens' injector is kept statically from the first app that asks for it.
        KikFragmentBase.setInjector(null);
    }

    static String[] table(Class owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return (String[]) f.get(null);
    }

    /** The activity's route template number {@code route} with its one parameter set to {@code value}. */
    static String link(int route, String value) throws Exception {
        String template = table(KikApiLandingActivity.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[route];
        return template.replaceAll(table(RoutePattern.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[2], Matcher.quoteReplacement(value));
    }

    /** Opens the link and waits for the screen it starts; returns that screen's fragment arguments. */
    private static Bundle open(String link) throws Exception {
        Activity landing = Robolectric.buildActivity(KikApiLandingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(landing).getNextStartedActivity();
            if (next != null) {
                return next.getExtras();
            }
            Thread.sleep(100L);
        }
        throw new AssertionError("no screen opened; finishing " + landing.isFinishing() + ", toast " + ShadowToast.getTextOfLatestToast());
    }

    private static void assertScreen(Class fragment, Bundle args) {
        for (String key : args.keySet()) {
            if (fragment.getCanonicalName().equals(String.valueOf(args.get(key)))) {
                return;
            }
        }
        fail(fragment.getSimpleName() + " not opened: " + args);
    }

    @Test
    public void theSettingsLinkOpensTheSettings() throws Exception {
        String settings = table(Class.forName("kik.pikik2ghl.chat.activity.LandingPreferenceHandler"), "STRINGS")[2];
        assertScreen(KikPreferenceLaunchpad.class, open(link(2, settings)));
    }

    @Test
    public void aUserLinkLooksTheUserUpAndOpensTheirProfile() throws Exception {
        Bundle args = open(link(2, "bob"));
        assertScreen(KikChatInfoFragment.class, args);
        assertTrue(args.toString(), args.toString().contains("bob@"));
    }

    @Test
    public void aHashtagLinkFindsTheGroupAndShowsIt() throws Exception {
        MessagingThroughStubTest.await(bob.submitTask(new SubscriptionResult("Team", "#team", Collections.emptyList())));
        Bundle args = open(link(6, "%23team"));
        assertScreen(KikHashtagChatInfoFragment.class, args);
    }

    @Test
    public void aBadUsernameOrHashtagIsToldAndTheLinkClosesWithoutALookup() throws Exception {
        assertClosesWith(R.string.username_too_short, link(2, "x"));
        assertClosesWith(R.string.invalid_group_tag_error, link(6, "team"));
    }

    private static void assertClosesWith(int message, String link) {
        Activity landing = Robolectric.buildActivity(KikApiLandingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(landing.isFinishing());
        assertEquals(landing.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHashtagNoGroupHasOffersToStartThatGroup() throws Exception {
        assertScreen(KikStartGroupFragment.class, open(link(6, "%23nobody")));
    }
}
