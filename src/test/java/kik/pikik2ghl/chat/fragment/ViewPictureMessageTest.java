package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.model.ByteHolder;

import com.fenterex.cards.web.kik.KikContentMessageParcelable;

import kik.app.model.chat.ChatMessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPictureMessageTest {

    @Test
    public void viewerRebuildsTheSharedMessageWithItsCardPictureAndLink() {
        ChatMessageItem sent = new ChatMessageItem("key-1", "app.example", null, null, null, null, null);
        sent.setExtra("text", "https://media.example/p.jpg");
        sent.addUrl("market://details?id=app.example", "android");
        sent.addUrl("https://app.example/open", null);
        KikContentMessageParcelable parcel = new KikContentMessageParcelable(sent, "data:image/png;base64,AQID");

        ChatMessageItem shown = ViewPictureFragment.createMessage(parcel);

        assertEquals("key-1", shown.getKey());
        assertEquals("https://media.example/p.jpg", shown.getText());
        assertEquals("https://app.example/open", shown.getUrl());
        ByteHolder card = shown.getImages().values().iterator().next();
        assertArrayEquals(new byte[] {1, 2, 3}, card.getData());
        assertNull(ViewPictureFragment.createMessage(null));
    }
}
