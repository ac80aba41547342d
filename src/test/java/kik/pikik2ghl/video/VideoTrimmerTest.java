package kik.pikik2ghl.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.fenterex.async.AbstractCallback;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerTest {

    @Test
    public void trimmingWritesTheKeptPartToANewFile() throws Exception {
        String input = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.mp4").getPath();
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.mp4");
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input), format, new byte[4096]);

        final CountDownLatch done = new CountDownLatch(1);
        final Object[] result = new Object[1];
        new VideoTrimmer(input, output.getPath(), 0f, 2f).startTrimming(new AbstractCallback() {
            @Override
            public void onValue(Object value) {
                result[0] = value;
                done.countDown();
            }

            @Override
            public void onError(Throwable error) {
                result[0] = error;
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(output.getPath(), result[0]);
        assertTrue(output.length() > 0);
    }

    @Test
    public void aFileWithoutVideoFailsAndLeavesNoOutput() throws Exception {
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.mp4");
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] result = new Object[1];
        new VideoTrimmer("/missing.mp4", output.getPath(), 0f, 2f).startTrimming(new AbstractCallback() {
            @Override
            public void onError(Throwable error) {
                result[0] = error;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(result[0] instanceof Throwable);
        assertTrue(!output.exists());
    }
}
