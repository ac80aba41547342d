package kik.pikik2ghl.app.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import kik.app.model.chat.ChatMessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class ShareSizeTest {

    private static String video(Activity activity, String name, long millis) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 0, 0, 24});
        }
        String path = file.getCanonicalPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, Long.toString(millis));
        return path;
    }

    @Test
    public void aLongSharedVideoWaitsForTheUsersLeaveAShortOneGoesAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 30 s of video is estimated at about 4 MB, 200 s at about 27 MB (over the 15 MB limit).
        ChatMessageItem shortClip = ShareHelper.buildGalleryItem(activity, video(activity, "short.mp4", 30000L), false);
        ShareHelper.setCurrent(shortClip, false, null);
        assertTrue(ShareHelper.shouldAttach(activity, shortClip));

        ChatMessageItem longClip = ShareHelper.buildGalleryItem(activity, video(activity, "long.mp4", 200000L), false);
        ShareHelper.setCurrent(longClip, false, null);
        assertFalse(ShareHelper.shouldAttach(activity, longClip));
        ShareHelper.markPrefTrue(activity, longClip.getPrefName());
        assertTrue(ShareHelper.shouldAttach(activity, longClip));
    }
}
