package com.fenterex.cards.web.kik;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Arrays;

import kik.app.model.chat.ChatMessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A content message handed to the card browser survives the parcel its arguments travel in. */
@RunWith(RobolectricTestRunner.class)
public class KikContentMessageParcelableTest {

    @Test
    public void linksAndTitleSurviveTheParcel() {
        ChatMessageItem item = new ChatMessageItem("card-app");
        item.addUrl("https://card.example/open", null);
        item.addUrl("market://details?id=x", "android");
        item.putExtra("k", "v");

        Parcel parcel = Parcel.obtain();
        new KikContentMessageParcelable(item, "title").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        KikContentMessageParcelable back = (KikContentMessageParcelable) KikContentMessageParcelable.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("title", back.contentTitle);
        assertEquals(Arrays.asList("https://card.example/open", "market://details?id=x"), back.getUrls());
        assertEquals("android", ((ContentItem) back.items.get(1)).getValue());
        assertEquals("v", back.extras.get("k"));
    }
}
