package app.crypto;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;

import java.util.concurrent.ExecutorService;

import app.StringVault;
import kik.app.error.Scoped;
import app.config.xml2.TimedTask;
import app.error.ReportProvider;

public interface TaskScheduler {
    /**
     * Interface fields are implicitly public static final, so every scheduler implementation
     * inherits this constant.
     */
    String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    void attachExecutor(ExecutorService executor, ReportProvider reportHandler, SecretSource signingData);

    void cancelTask(Scoped task);

    EventBus3 getActive();

    /**
     * The primitive long return type of this, getTimeout and getInterval cannot be null, so these
     * results can never signal absence with null.
     */
    long getDelay();

    EventBus3 getPending();

    EventBus3 getQueue();

    long getTimeout();

    EventBus3 getThreads();

    boolean hasTask(String task);

    boolean isRunning();

    void pause();

    void removeTask(Scoped scopedContext);

    Deferred scheduleTask(TimedTask task, boolean pooledPromise);

    /**
     * This takes a StringVault rather than a Runnable, so a plain Runnable or lambda cannot be
     * passed here.
     */
    void scheduleCallback(StringVault runnable);

    Deferred submitTask(TimedTask task);

    void start2();

    void stop();

    String getName();

    long getInterval();
}
