/*
 * Runs Callables and Runnables after a delay by pairing Android AlarmManager alarms with a
 * one-thread executor. AlarmExecutor's schedule methods wrap work in an AlarmTask with a random
 * id, store it in pendingTasks and set an elapsed-realtime alarm whose PendingIntent targets this
 * service with that id as action. When the intent arrives, onHandleIntent looks the task up, takes
 * a wake lock, drops one-shot tasks from the map and submits the task, which releases the lock
 * after it runs. alarmManager and powerManager are only fetched in onHandleIntent, so scheduling
 * needs that method to have run at least once first.
 */
package kik.pikik2ghl.sdkutils.concurrent;

import org.torrabex.Base64Decoder;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import com.fenterex.sdkutils.KikServiceBase;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.torrabex.Logger2;

public class AlarmManagerExecutorService extends KikServiceBase {
    /**
     * Built once at class load from the second table entry, after the static block has rewritten
     * that entry.
     */
    private static final Logger2 lookupKey;
    private AlarmManager alarmManager;
    private AlarmExecutor scheduler = new AlarmExecutor();
    /**
     * Maps a task id, which is also the alarm intent's action, to its AlarmTask; one-shot tasks
     * leave it when fired, repeating ones stay until cancelled.
     */
    private ConcurrentHashMap pendingTasks = new ConcurrentHashMap();
    private PowerManager powerManager;
    /**
     * Counts wake locks held by all tasks together: acquireWakeLock adds one and releaseWakeLock
     * subtracts one only when it actually releases.
     */
    private int wakeLockCount = 0;

    /**
     * The loop below starts at index 1, so entry 0 is never rewritten; every other entry is
     * replaced in place by its decoded text.
     */
    private static final String[] encryptedStrings = {"Only skids can't get plaintext. Credits to Nibbler.", "0015100047000150007500208001850003700017001220019900174", "001360000700035", "0017200041000190010700218", "0018900042000050012400197", "0019100041000090003200195001810004500073"};

    static {
        // Each character is a five-digit code XORed with a key chosen by its position.
        for (int i = 1; i < encryptedStrings.length; i++) {
            String encoded = encryptedStrings[i];
            String decoded = "";
            int pos = 0;
            // Stopping at length minus 4 means only full five-digit groups are read; a 15-digit
            // entry gives three characters from pos 0, 5 and 10, and any trailing partial group is
            // ignored.
            while (pos < encoded.length() - 4) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key repeats every five characters: character 0 takes the default key,
                // characters 1 to 4 take cases 1 to 4, and character 5 wraps back to the default.
                switch ((pos / 5) % 5) {
                    case 1:
                        key = 70;
                        break;
                    case 2:
                        key = 100;
                        break;
                    case 3:
                        key = 14;
                        break;
                    case 4:
                        key = 168;
                        break;
                    case 5:
                        key = 154;
                        break;
                    default:
                        key = 220;
                        break;
                }
                pos += 5;
                decoded = decoded + Character.toString((char) (code ^ key));
            }
            encryptedStrings[i] = decoded;
        }
        lookupKey = Base64Decoder.decode(encryptedStrings[1]);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        // Both system services come from getSystemService by names held in the decoded table and
        // are kept for later scheduling calls.
        if (this.alarmManager == null) {
            this.powerManager = (PowerManager) getSystemService(encryptedStrings[3]);
        }
        if (this.alarmManager == null) {
            this.alarmManager = (AlarmManager) getSystemService(encryptedStrings[4]);
        }
        if (intent != null) {
            String action = intent.getAction();
            // Intents with no action, or an action lacking the table's prefix, are ignored.
            if (action != null && action.startsWith(encryptedStrings[5])) {
                AlarmTask alarmTask = (AlarmTask) this.pendingTasks.get(action);
                // An alarm whose id is no longer in the map, such as one whose task was cancelled,
                // is cancelled here so it stops firing.
                if (alarmTask == null) {
                    this.alarmManager.cancel(createAlarmIntent(action));
                } else {
                    // The lock is taken before the task is queued so the device stays awake until
                    // run or runAndReset releases it.
                    alarmTask.acquireWakeLock();
                    // Removing one-shot tasks means a second delivery of the same action finds
                    // nothing and just cancels the alarm; repeating and fixed-delay tasks stay for
                    // their next alarm.
                    if (!alarmTask.isRepeating()) {
                        this.pendingTasks.remove(alarmTask.taskId);
                    }
                    this.scheduler.execute(alarmTask);
                }
            }
        }
    }

    /** Cancels every alarm task still waiting, as onDestroy does for the queued ones. */
    public final void cancelAlarms() {
        // Iterates a snapshot array because each cancel removes its task from pendingTasks during
        // the loop.
        for (Object task : this.pendingTasks.values().toArray()) {
            ((AlarmTask) task).cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        // shutdownNow hands back the tasks queued but not yet started; cancelling them also drops
        // their alarms and wake locks.
        Iterator it = this.scheduler.shutdownNow().iterator();
        while (it.hasNext()) {
            Runnable next = (Runnable) it.next();
            if (next instanceof AlarmTask) {
                ((AlarmTask) next).cancel(true);
            }
        }
        super.onDestroy();
    }

    private PendingIntent createAlarmIntent(String action) {
        // An explicit intent to this service with the task id as action, so each task's
        // PendingIntent is distinct even though all use request code 0.
        Intent intent = new Intent(getApplicationContext(), AlarmManagerExecutorService.class);
        intent.putExtra(encryptedStrings[2], action);
        intent.setAction(action);
        return PendingIntent.getService(getApplicationContext(), 0, intent, 134217728);
    }

    /**
     * One core and one maximum thread over an unbounded queue, so fired tasks run one at a time in
     * the order their alarms arrive.
     */
    private final class AlarmExecutor extends ThreadPoolExecutor implements ScheduledPool {
        private static final String[] encryptedStrings = {"Only skids can't get plaintext. Credits to Nibbler.", "00016001200020700178002200005400119002060018500223000990010800206001630020800099001270019400187002170005800059", "00099"};

        static {
            // Each character is a five-digit code XORed with a key chosen by its position.
            for (int i = 1; i < encryptedStrings.length; i++) {
                String encoded = encryptedStrings[i];
                String decoded = "";
                int pos = 0;
                while (pos < encoded.length() - 4) {
                    char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int key;
                    switch ((pos / 5) % 5) {
                        case 1:
                            key = 27;
                            break;
                        case 2:
                            key = 167;
                            break;
                        case 3:
                            key = 215;
                            break;
                        case 4:
                            key = 184;
                            break;
                        case 5:
                            key = 119;
                            break;
                        default:
                            key = 67;
                            break;
                    }
                    pos += 5;
                    decoded = decoded + Character.toString((char) (code ^ key));
                }
                encryptedStrings[i] = decoded;
            }
        }

        public AlarmExecutor() {
            super(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        }

        @Override
        public final ScheduledFuture schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            // The Runnable is wrapped in CallableRunnable so AlarmTask can take a Callable; the id
            // is stored before the alarm is set so a firing alarm can find it.
            AlarmTask alarmTask = new AlarmTask(new CallableRunnable(runnable), delay, timeUnit);
            AlarmManagerExecutorService.this.pendingTasks.put(alarmTask.taskId, alarmTask);
            // The trigger time is on the elapsedRealtime clock: a delay of 2 SECONDS becomes
            // initialDelay 2000, firing 2000 ms after now.
            AlarmManagerExecutorService.this.alarmManager.set(2, SystemClock.elapsedRealtime() + alarmTask.initialDelay, alarmTask.pendingIntent);
            return alarmTask;
        }

        @Override
        public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit timeUnit) {
            StringBuilder sb = new StringBuilder(encryptedStrings[1]);
            sb.append(delay);
            sb.append(encryptedStrings[2]);
            sb.append(timeUnit);
            // Same as the Runnable variant, but the Callable goes to AlarmTask unwrapped and the
            // current time is read before the map insert.
            AlarmTask alarmTask = new AlarmTask(callable, delay, timeUnit);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            AlarmManagerExecutorService.this.pendingTasks.put(alarmTask.taskId, alarmTask);
            AlarmManagerExecutorService.this.alarmManager.set(2, elapsedRealtime + alarmTask.initialDelay, alarmTask.pendingIntent);
            return alarmTask;
        }

        @Override
        public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long delay, long period, TimeUnit timeUnit) {
            // Fixed rate relies on setRepeating, so the alarm keeps firing every period whatever a
            // run takes; delay 1 MINUTES and period 5 MINUTES first fire at now plus 60000 ms,
            // then every 300000 ms.
            AlarmTask alarmTask = new AlarmTask(new CallableRunnable(runnable), delay, period, timeUnit);
            long elapsedRealtime = SystemClock.elapsedRealtime() + alarmTask.initialDelay;
            AlarmManagerExecutorService.this.pendingTasks.put(alarmTask.taskId, alarmTask);
            AlarmManagerExecutorService.this.alarmManager.setRepeating(2, elapsedRealtime, alarmTask.period, alarmTask.pendingIntent);
            return alarmTask;
        }

        @Override
        public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long delay, long period, TimeUnit timeUnit) {
            // Fixed delay uses a one-shot alarm per run; RepeatingAlarmTask.runAndReset sets the
            // next one after each run finishes.
            RepeatingAlarmTask repeatingAlarmTask = new RepeatingAlarmTask(new CallableRunnable(runnable), delay, period, timeUnit);
            return scheduleTask(repeatingAlarmTask, repeatingAlarmTask.getInitialDelay());
        }

        private ScheduledFuture scheduleTask(RepeatingAlarmTask repeatingAlarmTask, long delay) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // On a reschedule the same id and PendingIntent are reused, so the map entry is
            // overwritten and AlarmManager.set replaces any earlier alarm for that intent.
            AlarmManagerExecutorService.this.pendingTasks.put(repeatingAlarmTask.getTaskId(), repeatingAlarmTask);
            AlarmManagerExecutorService.this.alarmManager.set(2, elapsedRealtime + delay, repeatingAlarmTask.getPendingIntent());
            return repeatingAlarmTask;
        }

    }

    /**
     * Couples a FutureTask with its alarm, wake lock and map entry, and reports its delay for
     * ScheduledFuture.
     */
    private class AlarmTask extends FutureTask implements ScheduledFuture {
        private static final String[] encryptedStrings = {"Only skids can't get plaintext. Credits to Nibbler.", "0021500022001770006900176002210001800241", "002450002600173000300017800198000160017800012002510019500024001830001400251002160002200191000000025100210000220017400075001750021300010001830008100251", "0025500016001830004600163002090002600169000310018000198", "002300002800176000140018600199000160017800012002510019500024001830001400251002160002200191000000025100210000220017400075001750021300010001830008100251", "0024700024001780000800190002160002100181000050018800148000280016400014001840019300013001810000400181001480003100179000250025100192000240018700075"};
        private final long initialDelay;
        /**
         * Zero means the task has not run yet; getDelay uses that to pick which base time to
         * measure from.
         */
        private long lastRunTime = 0;
        private final PendingIntent pendingIntent;
        private final long period;
        /**
         * Taken from nowMillis when the task is built, the base for the delay before the first
         * run.
         */
        private long scheduledTime = nowMillis();
        private final String taskId;
        PowerManager.WakeLock wakeLock;

        static {
            // Each character is a five-digit code XORed with a key chosen by its position.
            for (int i = 1; i < encryptedStrings.length; i++) {
                String encoded = encryptedStrings[i];
                String decoded = "";
                int pos = 0;
                while (pos < encoded.length() - 4) {
                    char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int key;
                    switch ((pos / 5) % 5) {
                        case 1:
                            key = 121;
                            break;
                        case 2:
                            key = 220;
                            break;
                        case 3:
                            key = 107;
                            break;
                        case 4:
                            key = 219;
                            break;
                        case 5:
                            key = 111;
                            break;
                        default:
                            key = 180;
                            break;
                    }
                    pos += 5;
                    decoded = decoded + Character.toString((char) (code ^ key));
                }
                encryptedStrings[i] = decoded;
            }
        }

        private AlarmTask(Callable callable, long delay, long period, TimeUnit timeUnit) {
            super(callable);
            this.initialDelay = TimeUnit.MILLISECONDS.convert(delay, timeUnit);
            // -1 marks a one-shot task and is kept as is; other periods are converted to ms, and
            // only a period above zero counts as repeating.
            this.period = period != -1 ? TimeUnit.MILLISECONDS.convert(period, timeUnit) : -1;
            StringBuilder sb = new StringBuilder(encryptedStrings[1]);
            // A random UUID after the prefix gives each task its own id and so its own alarm
            // intent.
            sb.append(UUID.randomUUID());
            this.taskId = sb.toString();
            this.pendingIntent = AlarmManagerExecutorService.this.createAlarmIntent(this.taskId);
        }

        public AlarmTask(Callable callable, long delay, TimeUnit timeUnit) {
            this(callable, delay, -1, timeUnit);
        }

        private void acquireWakeLock() {
            synchronized (this) {
                // Dropping any lock left from an earlier firing keeps at most one lock per task
                // and keeps wakeLockCount balanced.
                releaseWakeLock();
                StringBuilder sb = new StringBuilder(encryptedStrings[2]);
                sb.append(this.taskId);
                this.wakeLock = AlarmManagerExecutorService.this.powerManager.newWakeLock(1, encryptedStrings[3]);
                this.wakeLock.acquire();
                AlarmManagerExecutorService.this.wakeLockCount++;
            }
        }

        private void releaseWakeLock() {
            synchronized (this) {
                // The isHeld check makes release a no-op on repeat calls, so run and cancel may
                // both call it.
                if (this.wakeLock != null && this.wakeLock.isHeld()) {
                    StringBuilder sb = new StringBuilder(encryptedStrings[4]);
                    sb.append(this.taskId);
                    this.wakeLock.release();
                    this.wakeLock = null;
                    AlarmManagerExecutorService.this.wakeLockCount--;
                }
            }
        }

        @Override
        public long getDelay(TimeUnit timeUnit) {
            // Before any run the delay counts from creation: built at 10000 ms with initialDelay
            // 5000, at 12000 it returns 3000 ms; a repeating task last run at 20000 with period
            // 60000 returns 50000 at 30000.
            long nowMillis = nowMillis();
            if (this.lastRunTime <= 0) {
                return timeUnit.convert((this.scheduledTime + this.initialDelay) - nowMillis, TimeUnit.MILLISECONDS);
            }
            if (isRepeating()) {
                return timeUnit.convert((this.lastRunTime + this.period) - nowMillis, TimeUnit.MILLISECONDS);
            }
            // A one-shot task that has run reports its last run time minus now, zero or negative.
            return timeUnit.convert(this.lastRunTime - nowMillis, TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Object other) {
            Delayed delayed = (Delayed) other;
            // Orders tasks by remaining delay, compared in nanoseconds.
            return Long.valueOf(getDelay(TimeUnit.NANOSECONDS)).compareTo(Long.valueOf(delayed.getDelay(TimeUnit.NANOSECONDS)));
        }

        private static long nowMillis() {
            // Uses System.nanoTime, a different clock from the elapsedRealtime used for the
            // alarms, so getDelay only estimates when the alarm will fire.
            return TimeUnit.MILLISECONDS.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
        }

        public final long getPeriod() {
            return this.period;
        }

        @Override
        protected boolean runAndReset() {
            // The run time is stamped before running; runAndReset leaves the future reusable so
            // the next alarm can run it again.
            this.lastRunTime = nowMillis();
            boolean runAndReset = super.runAndReset();
            releaseWakeLock();
            return runAndReset;
        }

        @Override
        public void run() {
            // Repeating tasks take the runAndReset path so the future is never completed; one-shot
            // tasks complete it through run.
            if (isRepeating()) {
                runAndReset();
                return;
            }
            this.lastRunTime = nowMillis();
            super.run();
            // FutureTask.run catches the callable's exceptions, so the lock is released even when
            // the work fails.
            releaseWakeLock();
        }

        public final long getInitialDelay() {
            return this.initialDelay;
        }

        public final boolean isRepeating() {
            return this.period > 0;
        }

        public final PendingIntent getPendingIntent() {
            return this.pendingIntent;
        }

        public final String getTaskId() {
            return this.taskId;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            StringBuilder sb = new StringBuilder(encryptedStrings[5]);
            sb.append(this.taskId);
            // Clean-up runs whatever cancel returns: the task leaves the map and executor queue,
            // its alarm is cancelled and its lock released, so cancelling a finished task still
            // stops a repeating alarm.
            boolean cancel = super.cancel(mayInterruptIfRunning);
            AlarmExecutor alarmExecutor = AlarmManagerExecutorService.this.scheduler;
            AlarmManagerExecutorService.this.pendingTasks.remove(this.taskId);
            alarmExecutor.remove(this);
            AlarmManagerExecutorService.this.alarmManager.cancel(this.pendingIntent);
            releaseWakeLock();
            return cancel;
        }
    }

    private final class RepeatingAlarmTask extends AlarmTask {

        public RepeatingAlarmTask(Callable callable, long delay, long period, TimeUnit timeUnit) {
            super(callable, delay, period, timeUnit);
        }

        @Override
        protected final boolean runAndReset() {
            // The superclass runs the work and releases the wake lock; the next alarm is set only
            // if the task was not cancelled meanwhile.
            boolean runAndReset = super.runAndReset();
            if (!isCancelled()) {
                // The period is passed as the delay from now, so the gap is measured from the end
                // of each run: period 30000 ms after a run ending at T fires at T plus 30000.
                AlarmManagerExecutorService.this.scheduler.scheduleTask(this, getPeriod());
            }
            return runAndReset;
        }
    }
}
