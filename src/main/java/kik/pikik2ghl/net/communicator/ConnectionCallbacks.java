package kik.pikik2ghl.net.communicator;

import com.fenterex.async.EventBus3;

/**
 * Contract for a connection component. It reports a retry count, an EventBus3, and whether it is
 * connected or pending. It accepts ConnectionTask callbacks through schedule, and requests that
 * report back through a TimerListener. Both schedule and request signal failure with the nested
 * ConnectionException. ConnectionChecker and ReconnectTimer in this package implement the two
 * callback interfaces.
 */
public interface ConnectionCallbacks {
    public static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
    public static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

    /**
     * Periodic check callback; in ConnectionChecker, checkConnection reschedules itself after its
     * test delay, and retryLater reschedules after its timeout instead.
     */
    public interface ConnectionTask {
        public static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
        public static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

        void checkConnection();

        void retryLater();
    }

    public interface TimerListener {
        public static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
        public static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

        /**
         * Takes seconds, not milliseconds; ReconnectTimer multiplies by 1000 and adds the current
         * wall-clock time to get an absolute target.
         */
        void retryAfter(int timeS);

        /**
         * ReconnectTimer implements this by clearing the service's scheduled flag, rescheduling,
         * stamping the reconnect time and requesting a check.
         */
        void startReconnect();

        /**
         * Takes milliseconds; ReconnectTimer caps the value at 10000 before backing off, so 25000
         * becomes 10000 and 3000 stays 3000.
         */
        void waitFor(long timeMs);
    }

    /**
     * Checked exception with a message only, thrown by schedule and request; NetworkChangeReceiver
     * catches and drops it.
     */
    public static final class ConnectionException extends Exception {
        private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

        public ConnectionException(String message) {
            super(message);
        }
    }

    int getRetryCount();

    EventBus3 getListener();

    boolean isConnected();

    boolean isPending();

    void schedule(ConnectionTask task) throws ConnectionException;

    /**
     * Callers learn of failure only through ConnectionException, not through a return value.
     */
    void request(String value, TimerListener listener, boolean flag) throws ConnectionException;
}
