package kik.pikik2ghl.app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;
import com.fenterex.cards.web.kik.KikMessageParcelable;

import java.util.ArrayList;
import java.util.List;

import app.model.ByteHolder;
import kik.app.model.chat.ChatMessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CardImageHelperTest {

    private static Deferred load(KikMessageParcelable parcel) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Deferred d = CardImageHelper.loadFromParcelable(activity, parcel);
        for (int i = 0; i < 500 && !d.isTrackingEnabled(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return d;
    }

    private static KikMessageParcelable card(String title, String label) {
        // Positions as KikMessageParcelable's constructor takes them: title, body, senderName,
        // footer, ..., buttonUrl (the app's label) eighth.
        return new KikMessageParcelable(title, null, "data:image/png;base64,AQID", null, null, null, null,
                label, null, null, null, null, null, null);
    }

    @Test
    public void sharedCardCarriesItsTitleLabelInlinePictureAndDefaultIcon() throws Exception {
        Deferred d = load(card("Weekend plans", "Planner"));
        assertTrue(d.isRetryEnabled());
        ChatMessageItem item = (ChatMessageItem) d.getResult();
        assertTrue(item.getTextEntries().containsValue("Weekend plans"));
        assertTrue(item.getTextEntries().containsValue("Planner"));
        List<byte[]> images = new ArrayList<>();
        for (ByteHolder holder : item.getImages().values()) {
            images.add(holder.getData());
        }
        // The inline sender picture, decoded, plus the bundled icon standing in for a footer.
        assertEquals(2, images.size());
        byte[] inline = images.stream().filter(b -> b.length == 3).findFirst().get();
        assertArrayEquals(new byte[] {1, 2, 3}, inline);
    }

    @Test
    public void cardWithoutLabelOrTitleIsRejected() throws Exception {
        for (KikMessageParcelable parcel : new KikMessageParcelable[] {card("Weekend plans", null), card(null, "Planner")}) {
            parcel.senderName = null;
            Deferred d = load(parcel);
            final Throwable[] error = new Throwable[1];
            d.addListener(new AbstractCallback() {
                @Override
                public void onError(Throwable t) {
                    error[0] = t;
                }
            });
            assertTrue(error[0] instanceof CardImageHelper.LoadException);
        }
    }
}
