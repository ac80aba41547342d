package app.jobs.scheduler;

import static org.junit.Assert.*;

import com.fenterex.async.AbstractCallback;

import org.junit.Test;

import app.config.xml2.TimedTask;
import app.error.EncryptedReportWriter;
import app.error.PayloadException;

/** The request queue refuses duplicates (109) and fails what was in flight on a disconnect (108). */
public class TaskSchedulerTest {
    static final class Job extends TimedTask {
        final String name;
        final boolean repeat;

        Job(String name, boolean repeat) {
            super(null);
            this.name = name;
            this.repeat = repeat;
        }

        public String describe() { return name; }
        public boolean matches(TimedTask other) { return name.equals(other.describe()); }
        public boolean shouldRepeat() { return repeat; }
        public void handle(EncryptedReportWriter w) { }
    }

    private static int code(TimedTask job) {
        final int[] code = {0};
        job.getEventBus().addListener(new AbstractCallback<Object>() {
            public void onError(Throwable e) {
                code[0] = ((PayloadException) e).getCode();
            }
        });
        return code[0];
    }

    @Test
    public void duplicatesAreRefusedAndInFlightJobsFailOnDisconnect() {
        TaskScheduler scheduler = new TaskScheduler();
        Job first = new Job("roster", false);
        Job again = new Job("roster", false);
        Job sticky = new Job("ping", true);
        scheduler.submit(first);
        scheduler.submit(again);
        assertEquals(109, code(again));
        scheduler.submit(sticky);

        assertSame(first, scheduler.takeNext());
        assertSame(sticky, scheduler.takeNext());
        assertNull(scheduler.takeNext());
        scheduler.clearAll();
        assertEquals(108, code(first));
        assertSame(sticky, scheduler.takeNext());
    }
}
