package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenterex.android.torrabex.CallbackImageSpan;
import com.fenterex.android.torrabex.Envelope;
import com.fenterex.android.torrabex.PageRepository;
import com.fenterex.cache.SmileyImageView;
import com.fenterex.android.torrabex.SmileyManager;
import com.fenterex.cache.ImageUrlRequest;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;

/**
 * Picking a smiley in the chat, as the app builds it: the smiley button opens the popup over the
 * catalogue, the smiley tapped goes into the input, and sent it shows as a smiley.
 */
@RunWith(RobolectricTestRunner.class)
public class SmileyPickThroughStubTest {
    private AliceAndBob pair;

    @After
    public void close() throws Exception {
        if (pair != null) {
            pair.close();
        }
        KikFragmentBase.setInjector(null);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSmileyPickedInThePopupGoesIntoTheInputAndIsSentAsASmiley() throws Exception {
        KikFragmentBase.setInjector(null);
        pair = new AliceAndBob();
        // The smiley's image, as an earlier fetch left it in the catalogue's image cache (the app
        // fetches smiley images through an image host of its own, which this machine cannot reach).
        String url = "http://127.0.0.1/smileys/face.png";
        SmileyManager.getImageSize().deliverBitmap(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888),
                ImageUrlRequest.create(url, null, null));
        // The catalogue's store holds one smiley, as the server's smiley sync leaves it.
        String text = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.default_smiley_texts)[0];
        new PageRepository(RuntimeEnvironment.getApplication(), pair.session.getStringStorage()).onEnvelopes(Collections.singletonList(
                Envelope.create("1", "faces", url, text, 1L)));

        pickTheFirstSmileyAndSendIt(text);
    }

    /** In a new app (nothing synced) the popup offers the smileys text parsing knows. */
    @Test
    public void inANewAppThePopupOffersTheBuiltInSmileys() throws Exception {
        KikFragmentBase.setInjector(null);
        pair = new AliceAndBob();
        pickTheFirstSmileyAndSendIt(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.default_smiley_texts)[0]);
    }

    /** Opens the chat with bob, picks the popup's first smiley, which goes into the input as the text, and sends it: it shows as a smiley. */
    private void pickTheFirstSmileyAndSendIt(String text) throws Exception {
        Intent open = ChatActivityHelper.createBuilder(new KikChatFragment.ChatFragmentBuilder().setChatId("bob@" + pair.session.getReportProvider().getMode()),
                RuntimeEnvironment.getApplication()).createIntent();
        Activity screen = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.chat_smiley_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridview);
        idleUntil(() -> grid.getChildCount() > 0 && !((SmileyImageView) grid.getChildAt(0).findViewById(R.id.smiley_image_popup)).isPending());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = (EditText) screen.findViewById(R.id.chat_message_input);
        assertEquals(text, input.getText().toString());
        assertTrue(!popup.isShowing());

        screen.findViewById(R.id.chat_send_button).performClick();
        ListView list = (ListView) screen.findViewById(R.id.chat_message_list);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        View bubble = list.getAdapter().getView(0, null, list);
        Spanned body = (Spanned) ((TextView) bubble.findViewById(R.id.message_body)).getText();
        assertEquals(1, body.getSpans(0, body.length(), CallbackImageSpan.class).length);
    }
}
