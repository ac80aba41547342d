package kik.pikik2ghl.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @After
    public void dropInjector() {
        KikFragmentBase.setInjector(null);
    }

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
        Intent next = launch();
        assertEquals(ConversationsActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ConversationsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.findViewById(R.id.conversation_list));
    }
}
