package kik.pikik2ghl.net.communicator;

import kik.pikik2ghl.AppContext;

/**
 * Repeating connection check for CommunicatorService. Each checkConnection first schedules the
 * next check delayMs ahead, so the cycle continues whichever branch runs. It then stops the app
 * timer at most once per pass, and only when the last check is over two minutes old or a check was
 * requested, and the last reconnect is over five seconds old. retryLater reschedules with
 * timeoutMs instead. State is shared through the service's lastCheckTime, lastReconnectTime and
 * checkRequested fields, which ReconnectTimer also writes.
 */
final class ConnectionChecker implements ConnectionCallbacks.ConnectionTask {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    final CommunicatorService service;
    final long delayMs;
    final long timeoutMs;

    static {
        // Entry 0 is a fixed note that no code reads; entries 1 and 2 become the labels passed to
        // scheduleReconnect.
        String[] strings = new String[3];
        strings[0] = "Only skids can't get plaintext. Credits to Nightjar.";
        strings[1] = "0017300242001230022500185001740023800118002290025200184002550011200226";
        strings[2] = "0017300242001230022500185001870025000124002340025200185";
        // Entries from index 1 are five-digit groups, each XORed with a key chosen by its position.
        for (int i = 1; i < strings.length; i++) {
            String encoded = strings[i];
            String decoded = "";
            int pos = 0;
            // Continues only while a full five-digit group remains, so a trailing partial group is
            // dropped; the 70-character entry at index 1 yields 14 characters.
            while (pos < encoded.length() - 4) {
                int key;
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                // The group index is pos / 5, and taking it modulo 5 cycles the key every five
                // groups; groups 0, 5 and 10 take the default key.
                switch ((pos / 5) % 5) {
                    case 1:
                        key = 155;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 134;
                        break;
                    case 4:
                        key = 153;
                        break;
                    case 5:
                        key = 194;
                        break;
                    default:
                        key = 221;
                        break;
                }
                pos += 5;
                decoded = decoded + Character.toString((char) (code ^ key));
            }
            strings[i] = decoded;
        }
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = strings;
    }

    @Override
    public final void checkConnection() {
        this.service.scheduleReconnect(this.delayMs, false, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        long currentTimeMillis = System.currentTimeMillis();
        // Example: the last check was 130 s ago but the last reconnect was 3 s ago, so the branch
        // is skipped until the reconnect is over 5000 ms old.
        if ((currentTimeMillis - this.service.lastCheckTime > 120000 || this.service.checkRequested) && currentTimeMillis - this.service.lastReconnectTime > 5000) {
            // The flag is cleared and the time stamped before stopping, so a pass within the next
            // two minutes does not stop the timer again unless ReconnectTimer sets the flag anew.
            this.service.checkRequested = false;
            this.service.lastCheckTime = currentTimeMillis;
            AppContext.getApp().getTimer().stop();
        }
    }

    ConnectionChecker(CommunicatorService svc, long timeBeforeTest, long timeBeforeTimeout) {
        this.service = svc;
        this.delayMs = timeBeforeTest;
        this.timeoutMs = timeBeforeTimeout;
    }

    @Override
    public final void retryLater() {
        // Uses the longer timeout rather than the test delay, with the second decoded label.
        this.service.scheduleReconnect(this.timeoutMs, false, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
    }
}
