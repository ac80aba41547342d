package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.Contact;
import app.model.Coordinate;
import app.model.EntryCache;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.KikApiLandingActivity;
import kik.pikik2ghl.R;
import kik.pikik2ghl.app.cache.ShareHelper;

/**
 * Share into the app: another app opens the app's content link; the landing offers the content
 * to a conversation (send-to), whose chat opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareIntoAppTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stop() {
        ShareHelper.clearState();
        KikApplication.setAccountReady(false);
        host.stop();
    }

    private static String[] table(Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return (String[]) f.get(null);
    }

    @Test
    public void contentFromAnotherAppGoesToThePickedConversation() throws Exception {
        host.answers.put("SecureChannel.listEntries", a -> new ArrayList<EntryCache>(Arrays.asList(new EntryCache("frank@talk.example"))));
        host.answers.put("KeyEncoder.makeRecord", a -> new Contact(new Coordinate("frank", "talk.example", null), "Frank", null, false, "frank", null));
        host.start();
        KikApplication.setAccountReady(true);
        // Another app hands over its content in a link, made from the landing's own content route.
        String template = table(KikApiLandingActivity.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[8];
        String token = "app.example" + table(Class.forName("kik.pikik2ghl.chat.activity.LandingResultHandler"), "TorraBex_Encrypted_Strings")[2] + "c1";
        String link = template.replaceAll(table(com.fenterex.routing.RoutePattern.class, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise")[2],
                java.util.regex.Matcher.quoteReplacement(Uri.encode(token)));
        // Created only (it handles the link there): the host session has no runner for the activities' resume.
        Activity landing = Robolectric.buildActivity(KikApiLandingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        ScreenHost.idle();
        Intent pick = shadowOf(landing).getNextStartedActivity();
        Activity sendTo = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick).setup().get();
        ScreenHost.idle();
        ListView list = (ListView) sendTo.findViewById(R.id.conversation_list);
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        ScreenHost.idle();
        shadowOf(landing).receiveResult(pick, Activity.RESULT_OK, shadowOf(sendTo).getResultIntent());
        ScreenHost.idle();

        Intent chat = shadowOf(landing).getNextStartedActivity();
        KikChatFragment.ChatFragmentBuilder args = new KikChatFragment.ChatFragmentBuilder();
        args.setBundle(chat.getExtras());
        assertEquals("frank@talk.example", args.getChatId());
        assertEquals(token, ShareHelper.getCurrentItem().getKey());
    }
}
