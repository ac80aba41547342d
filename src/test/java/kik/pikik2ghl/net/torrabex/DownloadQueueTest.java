package kik.pikik2ghl.net.torrabex;

import static org.junit.Assert.*;

import com.fenterex.async.Deferred;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kik.pikik2ghl.net.communicator.ReconnectBackoffTest;
import kik.pikik2ghl.net.communicator.SessionManager;

/** The download queue runs each transfer under a wake lock, retries a failing one, then gives up. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    static final class Transfer extends AbstractResponseHandler {
        final int status;
        final CountDownLatch finished = new CountDownLatch(1);
        volatile int runs;
        volatile boolean failed;

        Transfer(int status) {
            this.status = status;
        }

        public int execute() {
            runs++;
            if (status == 200) {
                finished.countDown();
            }
            return status;
        }

        public int getStatus() { return 0; }
        int getRetryLimit() { return 3; }
        public String getDescription() { return "transfer " + status; }
        protected boolean isRetryableStatus(int statusCode) { return statusCode >= 500; }
        public Deferred getSource() { return new Deferred(); }
        public void onComplete() { }

        public void onFailure() {
            failed = true;
            finished.countDown();
        }
    }

    @Test
    public void transfersRunOnceOnSuccessAndAreRetriedThenFailed() throws Exception {
        if (app.SessionManager.getInstance() == null) {
            app.SessionManager.start(new ReconnectBackoffTest.Factory(new SessionManager(null, null, null)), null, null);
        }
        WakeLockQueue queue = WakeLockQueue.getInstance(RuntimeEnvironment.getApplication());
        Transfer ok = new Transfer(200);
        Transfer broken = new Transfer(503);
        queue.enqueue(ok);
        queue.enqueue(broken);
        assertTrue(ok.finished.await(5, TimeUnit.SECONDS));
        assertTrue(broken.finished.await(5, TimeUnit.SECONDS));
        assertEquals(1, ok.runs);
        assertFalse(ok.failed);
        assertEquals(2, broken.runs);
        assertTrue(broken.failed);
        for (int i = 0; i < 50 && queue.wakeLock.isHeld(); i++) {
            Thread.sleep(20);
        }
        assertFalse(queue.wakeLock.isHeld());
    }
}
