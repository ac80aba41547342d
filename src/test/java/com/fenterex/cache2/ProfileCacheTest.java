package com.fenterex.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import app.model.Contact;
import app.model.Coordinate;

import com.fenterex.async.EventBus2;
import com.fenterex.async.PairConsumer;
import com.fenterex.cache.CachedImageRequest;
import com.fenterex.cache.SimpleLruBitmapCache;
import com.fenterex.imageutil.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kik.app.model.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileCacheTest {

    @Test
    public void newOwnPictureReplacesTheHeldOnesAndContactChangesAreAnnounced() throws Exception {
        BitmapUtils.initCaches(RuntimeEnvironment.getApplication());
        SimpleLruBitmapCache memory = BitmapUtils.getBitmapCache();
        ProfileCache cache = new ProfileCache(Files.createTempDirectory("profile").toFile());
        TaskInfo account = new TaskInfo();
        account.summary = "http://127.0.0.1/me";
        String plainKey = CachedImageRequest.create(account, null, false, null, false, false).buildCacheKey(0, 0);
        String blurredKey = CachedImageRequest.create(account, null, true, null, false, false).buildCacheKey(0, 0);
        Bitmap old = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        memory.putBitmap(plainKey, old);
        memory.putBitmap(blurredKey, old);

        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        cache.storeProfileImage(png.toByteArray(), account);

        assertNull(memory.getBitmap(blurredKey));
        Bitmap held = memory.getBitmap(plainKey);
        assertNotNull(held);
        assertEquals(4, held.getWidth());

        List heard = new ArrayList();
        new EventBus2().register(cache.getChangedSource(), new PairConsumer() {
            @Override
            public void accept(Object source, Object contact) {
                heard.add(contact);
            }
        });
        Contact contact = new Contact(Coordinate.parse("friend@127.0.0.1"), "Friend", null, false, "friend", null);
        cache.refresh(contact);
        assertEquals(1, heard.size());
        assertSame(contact, heard.get(0));
    }
}
