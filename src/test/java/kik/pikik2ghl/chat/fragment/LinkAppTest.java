package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;

/** Link an app, on the app's own injector and session: the screen names the app and its terms; OK hands the app the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class LinkAppTest {
    private final ScreenHost host = new ScreenHost();

    /** Leaves no injector or session behind for the tests after this one. */
    @After
    public void stopSession() {
        host.stop();
    }

    @Test
    public void okLinksTheUsersProfileToTheApp() throws Exception {
        KikPermissionsFragment.Arguments args = new KikPermissionsFragment.Arguments();
        args.setAuthor("games.example");
        args.setTitle("Puzzle");
        args.setTosUrl("http://127.0.0.1/tos");
        // Opened as the app's PermissionRequestCallback opens it; the link goes back through its Deferred.
        final Object[] linked = new Object[1];
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivityHelper.createBuilder(args, card).start().addListener(new AbstractCallback<Object>() {
            public void onValue(Object v) { linked[0] = v; }
        });
        Intent intent = shadowOf(card).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ScreenHost.idle();
        String text = ScreenHost.textOf(screen.getWindow().getDecorView());
        assertTrue(text, text.contains(screen.getString(R.string.x_would_like_to_link_to_your_kik_account, "Puzzle")));
        assertTrue(text, text.contains(screen.getString(R.string.tos_tos)));

        screen.findViewById(R.id.ok_button).performClick();
        ScreenHost.idle();
        assertTrue(screen.isFinishing());
        Bundle result = (Bundle) linked[0];
        result.setClassLoader(getClass().getClassLoader());
        assertTrue(String.valueOf(result), String.valueOf(result).contains("UserDataParcelable"));

        // Cancel: the app gets no link.
        final String[] heard = new String[1];
        ChatActivityHelper.createBuilder(args, card).start().addListener(new AbstractCallback<Object>() {
            public void onValue(Object v) { heard[0] = "linked"; }
            public void onCancel() { heard[0] = "cancelled"; }
        });
        intent = shadowOf(card).getNextStartedActivity();
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ScreenHost.idle();
        screen.findViewById(R.id.cancel_button).performClick();
        ScreenHost.idle();
        assertTrue(screen.isFinishing());
        assertEquals("cancelled", heard[0]);
    }
}
