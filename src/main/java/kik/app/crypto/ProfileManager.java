/*
 * Declares a controllable service: start, pause, stop and flush for its lifecycle, boolean state
 * queries, byte-array blob loading and storing, EventBus3 accessors, and lookups whose results
 * come back asynchronously as Deferred objects.
 */
package kik.app.crypto;

import kik.app.model.TaskInfo;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;

import java.util.concurrent.ExecutorService;

public interface ProfileManager{
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvane";
    String TorraBex_Credits = "TorraBex courtesy of Quorvane";

    Deferred current();

    boolean isRunning();

    Deferred findByKey(String key);

    Deferred buildKey(String first, String second);

    Deferred findTask(String key);

    void flush();

    TaskInfo getQueue();

    EventBus3 getMode();

    EventBus3 getOptions();

    EventBus3 getSettings();

    boolean isEnabled();

    /**
     * Takes raw bytes; storeBlob has the same signature.
     */
    void loadBlob(byte[] data);

    void pause();

    void refresh();

    /**
     * Accepts an ExecutorService from the caller; the interface states no required order relative
     * to start.
     */
    void setExecutor(ExecutorService executor);

    void start();

    void stop();

    void storeBlob(byte[] data);

    Deferred select(boolean flag);

    /**
     * Takes the same TaskInfo type that getQueue returns.
     */
    void bindQueue(TaskInfo bundle);

    /** Signs in to the chat server with the account bound here. */
    void connect();

    /** Makes the passkeys from the new password and sets them on the server. */
    Deferred hashPassword(String password);
}
