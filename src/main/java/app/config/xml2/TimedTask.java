/*
 * Tracks a task through pending, waiting, success and failure states and reports each transition
 * to its collaborators. setState stamps the time of entering the waiting state and routes
 * transitions: waiting goes to the change notifier, while success and failure settle the Deferred
 * returned by getEventBus. While pending, isExpired and getRemaining read startTime and timeout;
 * while waiting, they read lastTickTime plus getDefaultDelay. Subclasses supply describe and may
 * override the delay, clock, matching and repeat hooks.
 */
package app.config.xml2;

import com.fenterex.async.EventBus2;
import com.fenterex.async.Deferred;
import com.fenterex.async.TaskChangeNotifier;

import app.error.PayloadException;
import app.error.ReportHandler;
import app.crypto2.ClockSync;

/**
 * Base class for a task that executes on a "timer".
 * A task is in one of four states:
 *      0: Pending, expires once the timeout since the start time has passed.
 *      1: Waiting, expires once the default delay since entering
 *          this state has passed.
 *      2: Success, the event bus dispatches a success.
 *      3: Failure, the event bus dispatches a failure with the
 *          current interval value and payload.
 */
public abstract class TimedTask implements MessageSink {
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, " +
            "go actually learn something. Stealing credit is pathetic, you didn't make this or" +
            " even contribute to it and you know it. Google and DuckDuckGo are amazing tools " +
            "for searching. Did you know both of those have tons of links to learning material" +
            " for almost any topic imaginable including Java, smali, Android, programming, " +
            "and reverse engineering? TorraBex written by Corvane";

    /**
     * Field initializers run before this body, so scheduler, controller and eventBus already exist
     * when the listeners are registered. A timeout of -1 keeps a pending task from expiring until
     * setTimeout is called.
     */
    public TimedTask(ReportHandler handler) {
        owner = handler;
        state = 0;
        timeout = -1L;
        hasClock = ClockSync.getLastSyncTime() > 0L;
        clockOrigin = ClockSync.getClockOrigin();
        // Listeners are only attached when the task has an owner to report to
        if (owner != null) {
            scheduler.register(controller.getBus(), new TimedTaskChangeListener(this));
            eventBus.addListener(new TimedTaskResultListener(this));
        }
    }

    public static final int PENDING = 0;
    public static final int WAITING = 1;
    public static final int SUCCESS = 2;
    public static final int FAILURE = 3;

    private int interval = 100;
    private int state;
    private long startTime;
    private long timeout;
    protected final boolean hasClock;
    protected final long clockOrigin;
    private Object payload = null;

    private long lastTickTime = -1L;

    protected ReportHandler owner;
    private String label;
    private Deferred eventBus = new Deferred();
    private EventBus2 scheduler = new EventBus2();
    private final TaskChangeNotifier controller = new TaskChangeNotifier(this);

    /**
     * A pending task counts down from startTime plus timeout, so start 1000, timeout 500 and now
     * 1200 give 300. A waiting task counts from its last WAITING entry plus the default delay.
     * Success and failure return -1, and a pending task with the initial timeout of -1 reports a
     * negative value.
     */
    public final long getRemaining(long now) {
        if(state <= PENDING) {
            return (startTime + timeout) - now;
        } else if(state < SUCCESS) {
            return (lastTickTime + getDefaultDelay()) - now;
        } else {
            return -1L;
        }
    }

    /**
     * A pending task with a non-positive timeout never expires, while start 1000 with timeout 500
     * expires once now passes 1500. Other states also need canUseClock, which is false here, so
     * waiting tasks expire only in subclasses that override it. Success and failure never expire.
     */
    public boolean isExpired(long now) {
        if(state <= PENDING) {
            return timeout > 0 && (now - startTime) > timeout;
        } else {
            return canUseClock() && state < 2 && (now - lastTickTime) > getDefaultDelay();
        }
    }

    /**
     * The state field changes only after dispatching, so listeners reached during the dispatch
     * still get the previous state from getState.
     */
    public final void setState(int newState) {
        // The timestamp is taken before dispatch so that later expiry and remaining-time checks
        // measure the waiting delay from this entry.
        if(newState == WAITING) {
            this.lastTickTime = System.currentTimeMillis();
        }

        switch(newState) {
            case WAITING:
                controller.dispatch(null);
            break;

            case SUCCESS:
                eventBus.setSuccess(this);
            break;

            case FAILURE:
                // The failure carries the interval and payload as they are at this moment, so
                // earlier setInterval or setPayload calls decide what listeners receive.
                eventBus.setFailure(new PayloadException(interval, payload));
            break;

            default:
        }

        this.state = newState;
    }

    @Override
    public String toString() {
        return label == null ? this.getClass().getName() : label;
    }

    public final Deferred getEventBus() {
        return eventBus;
    }

    /**
     * The payload is stored first so the failure raised by reschedule carries it.
     */
    public final void schedule(int delayMS, Object payload) {
        this.payload = payload;
        reschedule(delayMS);
    }

    public boolean shouldRepeat() {
        return true;
    }

    public final Object getPayload() {
        return payload;
    }

    /**
     * Entering FAILURE hands the requested delay to listeners inside the PayloadException.
     */
    public final void reschedule(int delayMS) {
        this.interval = delayMS;
        setState(FAILURE);
    }

    public long getDefaultDelay() {
        return 15000L;
    }

    protected final void setPayload(Object payload) {
        this.payload = payload;
    }

    public final int getInterval() {
        return interval;
    }

    public abstract String describe();

    public boolean canUseClock() {
        return false;
    }

    public boolean matches(TimedTask task) {
        return false;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setInterval(int interval) {
        this.interval = interval;
    }

    public Object createDefaultPayload() {
        return null;
    }

    public final void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public final int getState() {
        return state;
    }
}
