/*
 * Builds and sends a report from a TabPoolManager.Snapshot on the main handler. A static block
 * first converts the digit-string table into the keys used for the payload map and the optional
 * header. run() copies three snapshot values plus a 1/0 install indicator into a map, then calls
 * the application's install-report and background-duration hooks. It sends the map with a time
 * from ClockSync through the request manager's sender. When the Gingerbread check passes, it also
 * submits a DrainInfoTask to the shared timer.
 */
package kik.pikik2ghl.chat;

import com.fenterex.crashreport.form.PreferenceKeys;

import java.util.HashMap;
import java.util.Map;

import kik.app.config.xml2.DrainInfoTask;
import kik.app.core.pool.TabPoolManager;
import app.crypto2.ClockSync;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.util.DeviceUtils;

final class ReportTask implements Runnable {
    private static final String CREDITS = "TorraBex courtesy of Wrenfold";
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";
    private static final String[] ENCRYPTED_STRINGS;

    final ReportEventHandler eventHandler;
    final TabPoolManager.Snapshot callback;

    // Decodes the string table in place: five-digit groups XORed with a position-dependent key.
    static {
        // The loop starts at index 1, so entry 0 keeps its literal text; run() reads only entries
        // 1 to 6.
        int index = 1;
        ENCRYPTED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Wrenfold.",
                "0025300239", "0023900239", "0025200239", "00237", "0025300239000410002200032", "00234002330005300030"};
        for (; index < ENCRYPTED_STRINGS.length; index++) {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            int next;
            // pos advances by five per pass (next = pos + 3, then pos = next + 2), so each pass
            // reads one five-digit group. The bound length - 4 drops a trailing partial group; for
            // example, a ten-digit entry yields two characters.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // The key depends on the group's index modulo 5, so keys repeat every five groups,
                // and the first group uses the default key.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 155;
                        break;
                    case 2:
                        key = 64;
                        break;
                    case 3:
                        key = 123;
                        break;
                    case 4:
                        key = 69;
                        break;
                    case 5:
                        key = 36;
                        break;
                    default:
                        key = 158;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            ENCRYPTED_STRINGS[index] = decoded;
        }
    }

    @Override
    public final void run() {
        Map data = new HashMap();
        data.put(ENCRYPTED_STRINGS[1], this.callback.firstValue);
        data.put(ENCRYPTED_STRINGS[2], this.callback.secondValue);
        data.put(ENCRYPTED_STRINGS[3], this.callback.thirdValue);
        // This value is read before reportInstallIfNeeded is called, so the map carries the flag
        // as it stood at that point.
        long reportInstall = this.eventHandler.application.shouldReportInstall ? 1L : 0L;
        data.put(ENCRYPTED_STRINGS[4], reportInstall);
        Map headers = new HashMap(2);
        KikApplication.reportInstallIfNeeded(this.eventHandler.application);
        long serverTime = ClockSync.getServerTime();
        // The extra header is added only when getLastSyncTime() returns -1; otherwise headers is
        // sent empty.
        if (Long.valueOf(ClockSync.getLastSyncTime()).longValue() == -1L) {
            headers.put(ENCRYPTED_STRINGS[5], ENCRYPTED_STRINGS[6]);
        }
        this.eventHandler.application.trackBackgroundDuration();
        // The time passed here was captured before tracking and the header check, not at the
        // moment of sending.
        this.eventHandler.application.requestManager.getSender().send(PreferenceKeys.DialogKeys.DIALOG_KEY, headers, null, data, Long.valueOf(serverTime));
        // DrainInfoTask runs on the shared timer rather than the main handler and is built from
        // the current session index and the snapshot's drainKey.
        if (DeviceUtils.isGingerbreadOrLater()) {
            AppContext.getApp().getTimer().submitTask(new DrainInfoTask(DeviceUtils.getDrainInfo(this.eventHandler.application, AppContext.getApp().getPreferences().getSessionIndex(), this.callback.drainKey)));
        }
    }

    ReportTask(ReportEventHandler reportEventHandler, TabPoolManager.Snapshot snapshot) {
        this.eventHandler = reportEventHandler;
        this.callback = snapshot;
    }
}
