package stubs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenterex.view.adapters.AbstractBubbleItem;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.chat.fragment.KikPreferenceLaunchpad;

/** On the app's own session: the text size, bubble shapes and bubble style picked in the chat settings are what the chat draws. */
@RunWith(RobolectricTestRunner.class)
public class ChatLookSettingsThroughStubTest {

    private static Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps the settings row with the title; with a choice, picks that line of the list it opens. */
    static void tap(Activity screen, int title, int choice) {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (screen.getString(title).equals(String.valueOf(((android.preference.Preference) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (choice >= 0) {
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings, then its chat settings row: the chat settings screen. */
    private static Activity openChatSettings() throws Exception {
        Activity settings = open(ChatActivityHelper.createBuilder(new KikPreferenceLaunchpad.SettingsSupport(), RuntimeEnvironment.getApplication()).createIntent());
        tap(settings, R.string.title_chat_settings, -1);
        return open(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void pickedTextSizeBubbleShapesAndStyleReachTheChat() throws Exception {
        KikFragmentBase.setInjector(null); // the screens use this app's injector
        AliceAndBob pair = new AliceAndBob();
        try {
            Activity chatSettings = openChatSettings();
            tap(chatSettings, R.string.title_size_pref, 2);
            tap(chatSettings, R.string.title_in_pref, 2);
            tap(chatSettings, R.string.title_out_pref, 6);
            tap(chatSettings, R.string.title_bubble_pref, 4);
            assertEquals(R.drawable.in_bubble_mask3, AbstractBubbleItem.getIncomingBubbleMask());
            assertEquals(R.drawable.out_bubble_mask7, AbstractBubbleItem.getOutgoingBubbleMask());

            MessagingThroughStubTest.await(pair.bob.submitTask(new app.config.xml2.EncryptedPayload(
                    app.model.Candidate.createWithAttachment("hi alice", "alice@" + pair.session.getReportProvider().getMode()))));
            Activity chat = open(ChatActivityHelper.createBuilder(new KikChatFragment.ChatFragmentBuilder()
                    .setChatId("bob@" + pair.session.getReportProvider().getMode()), RuntimeEnvironment.getApplication()).createIntent());
            ListView messages = (ListView) chat.findViewById(R.id.chat_message_list);
            for (int i = 0; i < 50 && messages.getAdapter().getCount() == 0; i++) {
                Thread.sleep(100L);
                shadowOf(Looper.getMainLooper()).idle();
            }
            TextView body = (TextView) messages.getAdapter().getView(0, null, messages).findViewById(R.id.message_body);
            // "Large" is 20 sp; on the "Black" bubble style the text is white.
            assertEquals(20f * chat.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.01f);
            assertEquals(android.graphics.Color.WHITE, body.getCurrentTextColor());
        } finally {
            pair.close();
            KikFragmentBase.setInjector(null);
        }
    }
    /** Enter gives a new line in the chat's input, until "Enter key sends" is ticked in the chat settings: then it sends. */
    @Test
    public void enterSendsOnlyWithItsSettingOn() throws Exception {
        KikFragmentBase.setInjector(null); // the screens use this app's injector
        AliceAndBob pair = new AliceAndBob();
        try {
            Intent chat = ChatActivityHelper.createBuilder(new KikChatFragment.ChatFragmentBuilder()
                    .setChatId("bob@" + pair.session.getReportProvider().getMode()), RuntimeEnvironment.getApplication()).createIntent();
            android.widget.EditText input = (android.widget.EditText) open(chat).findViewById(R.id.chat_message_input);
            input.setText("hi");
            input.setSelection(2);
            input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            assertEquals("hi\n", input.getText().toString());

            tap(openChatSettings(), R.string.title_enter_to_send, -1);
            input = (android.widget.EditText) open(chat).findViewById(R.id.chat_message_input);
            input.setText("hi bob");
            input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            MessagingThroughStubTest.Read atBob;
            do {
                atBob = pair.bobInbox.poll(5, java.util.concurrent.TimeUnit.SECONDS);
            } while (atBob.text() == null); // the typing flags
            assertEquals("hi bob", atBob.text());
        } finally {
            pair.close();
            KikFragmentBase.setInjector(null);
        }
    }
    /** The colour picked on the bubble colour screen shows through the mask of the bubble of a message sent; the mask's corners are the chat's white. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void thePickedBubbleColourShowsInTheBubble() throws Exception {
        KikFragmentBase.setInjector(null); // the screens use this app's injector
        AliceAndBob pair = new AliceAndBob();
        try {
            Activity chatSettings = openChatSettings();
            tap(chatSettings, R.string.title_chat_bubbles, -1);
            ListView colours = (ListView) open(shadowOf(chatSettings).getNextStartedActivity()).findViewById(R.id.bubble_list);
            int row = 1;
            while (!(colours.getItemAtPosition(row) instanceof kik.pikik2ghl.chat.theme.ThemeColor)) {
                row++;
            }
            colours.performItemClick(colours.getAdapter().getView(row, null, colours), row, colours.getItemIdAtPosition(row));

            // a back camera, as the camera tests that share the native graphics sandbox have it (the camera page counts them once)
            org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
            Activity chat = open(ChatActivityHelper.createBuilder(new KikChatFragment.ChatFragmentBuilder()
                    .setChatId("bob@" + pair.session.getReportProvider().getMode()), RuntimeEnvironment.getApplication()).createIntent());
            ((android.widget.EditText) chat.findViewById(R.id.chat_message_input)).setText("hi bob");
            chat.findViewById(R.id.chat_send_button).performClick();
            ListView messages = (ListView) chat.findViewById(R.id.chat_message_list);
            android.graphics.drawable.Drawable bubble = messages.getAdapter().getView(0, null, messages).findViewById(R.id.message_bubble).getBackground();
            android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(120, 60, android.graphics.Bitmap.Config.ARGB_8888);
            bubble.setBounds(0, 0, 120, 60);
            bubble.draw(new android.graphics.Canvas(drawn));
            assertEquals(((kik.pikik2ghl.chat.theme.ThemeColor) colours.getItemAtPosition(row)).resolveColor(), drawn.getPixel(60, 30));
            assertEquals(android.graphics.Color.WHITE, drawn.getPixel(0, 0));
        } finally {
            pair.close();
            KikFragmentBase.setInjector(null);
        }
    }
}
