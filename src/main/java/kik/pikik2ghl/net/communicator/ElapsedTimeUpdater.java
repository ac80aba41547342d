package kik.pikik2ghl.net.communicator;

import android.os.SystemClock;

import com.fenterex.async.PairConsumer;

/**
 * Callback that stamps activity on CommunicatorService. Each accept call, whatever its two
 * arguments, writes SystemClock.elapsedRealtime() into lastActivityTime.
 */
final class ElapsedTimeUpdater extends PairConsumer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    final CommunicatorService service;

    ElapsedTimeUpdater(CommunicatorService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object arg, Object opaque) {
        // This is a boot-relative clock, unlike the System.currentTimeMillis stamps in
        // lastCheckTime and lastReconnectTime, so the two kinds of stamps cannot be compared.
        this.service.lastActivityTime = SystemClock.elapsedRealtime();
    }
}
