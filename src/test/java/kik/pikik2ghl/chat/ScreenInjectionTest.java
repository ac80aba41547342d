package kik.pikik2ghl.chat;

import com.google.inject.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kik.pikik2ghl.chat.fragment.ChatBubbleSelectionFragment;
import kik.pikik2ghl.chat.fragment.KikConversationsFragment;
import kik.pikik2ghl.chat.fragment.KikPermissionsFragment;
import kik.pikik2ghl.chat.fragment.KikWelcomeFragment;

/** The application's injector gives the screens every service they inject (else Guice throws). */
@RunWith(RobolectricTestRunner.class)
public class ScreenInjectionTest {
    @Test
    public void theScreensGetTheirServices() {
        Injector injector = KikApplication.getInstance().getInjector();
        injector.injectMembers(new KikWelcomeFragment());
        injector.injectMembers(new KikConversationsFragment());
        injector.injectMembers(new ChatBubbleSelectionFragment());
        injector.injectMembers(new KikPermissionsFragment());
    }
}
