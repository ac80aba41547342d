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

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerTest {

    /** The result is posted to the main thread, which runs here while the test waits. */
    private static void awaitOnMainThread(CountDownLatch done) throws InterruptedException {
        for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
    }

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

        awaitOnMainThread(done);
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
        awaitOnMainThread(done);
        assertTrue(result[0] instanceof Throwable);
        assertTrue(!output.exists());
    }
}
