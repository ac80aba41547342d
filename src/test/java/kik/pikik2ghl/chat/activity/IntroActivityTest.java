package kik.pikik2ghl.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kik.pikik2ghl.chat.KikApplication;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private static Intent launch() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertTrue(intro.isFinishing());
        return shadowOf(intro).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheWelcomeScreen() {
        assertEquals(KikWelcomeFragmentActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void anAccountOpensTheConversations() {
        KikApplication.setAccountReady(true);
        assertEquals(ConversationsActivity.class.getName(), launch().getComponent().getClassName());
    }
}
