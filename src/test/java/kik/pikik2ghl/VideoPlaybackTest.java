package kik.pikik2ghl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kik.pikik2ghl.sdkutils.Credited;

@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

    @Test
    public void providerOpensTheFileThePlayerNames() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a b.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[]{1, 2, 3});
        out.close();
        VideoContentProvider provider = Robolectric.setupContentProvider(VideoContentProvider.class, VideoContentProvider.AUTHORITY);
        Uri uri = Uri.parse(VideoContentProvider.CONTENT_URI + Uri.encode(video.getPath()));
        assertEquals(video, VideoContentProvider.fileOf(uri));
        ParcelFileDescriptor fd = provider.openFile(uri, "r");
        assertNotNull(fd);
    }

    @Test
    public void unpluggingHeadphonesPausesListenersUntilRemoved() {
        final AtomicInteger pauses = new AtomicInteger();
        Credited player = new Credited() {
            @Override
            public void process() {
                pauses.incrementAndGet();
            }
        };
        HeadphoneUnpluggedReceiver receiver = HeadphoneUnpluggedReceiver.getInstance();
        Intent noisy = new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        receiver.addListener(player);
        receiver.onReceive(RuntimeEnvironment.getApplication(), noisy);
        receiver.removeListener(player);
        receiver.onReceive(RuntimeEnvironment.getApplication(), noisy);
        assertEquals(1, pauses.get());
    }
}
