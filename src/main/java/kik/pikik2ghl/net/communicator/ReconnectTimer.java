package kik.pikik2ghl.net.communicator;

/**
 * Reconnect callbacks for CommunicatorService, each using the fixed interval given at
 * construction. startReconnect clears reconnectScheduled, reschedules, stamps lastReconnectTime
 * and sets checkRequested. The stamp and flag feed ConnectionChecker, whose next pass may stop the
 * app timer, but not within five seconds of this stamp. waitFor caps its wait at ten seconds and
 * hands it to scheduleBackoff. retryAfter schedules an absolute wall-clock time from a delay in
 * seconds.
 */
final class ReconnectTimer implements ConnectionCallbacks.TimerListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    final CommunicatorService service;
    final long interval;

    static {
        // Entry 0 is a fixed note that no code reads; entries 1 to 4 are decoded and used as
        // labels or text pieces below.
        String[] strings = new String[5];
        strings[0] = "Only skids can't get plaintext. Credits to Nightjar.";
        strings[1] = "001160019900029002510014300084001930002400237001340000700209000170024600132000660020900010002410013300073";
        strings[2] = "001000022100016002460014300068001980002300247001320000700222000230024500131000830021500012001840014100072002190001600255002020007800220000100024700202000660021200024002530013700083001560009400203001430008500196000270023400202000850021500015002370014300084001980002300246001410000700211000940025000139000680021700017002540014000007002210002400184";
        strings[3] = "0000700193000270025100133000730021400013";
        strings[4] = "0009700211000230024400143000670014600029002470013200073002150002900236001310007200220";
        // Entries from index 1 are five-digit groups, each XORed with a key chosen by its position.
        for (int i = 1; i < strings.length; i++) {
            String encoded = strings[i];
            String decoded = "";
            int pos = 0;
            while (pos < encoded.length() - 4) {
                int key;
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                switch ((pos / 5) % 5) {
                    case 1:
                        key = 178;
                        break;
                    case 2:
                        key = 126;
                        break;
                    case 3:
                        key = 152;
                        break;
                    case 4:
                        key = 234;
                        break;
                    case 5:
                        key = 85;
                        break;
                    default:
                        key = 39;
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
    public final void startReconnect() {
        this.service.reconnectScheduled = false;
        // The comparison is strict: a retryBaseDelay of 30000 gives true, while exactly 20000
        // gives false.
        boolean longDelay = this.service.retryBaseDelay > 20000L;
        this.service.scheduleReconnect(this.interval, longDelay, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        this.service.lastReconnectTime = System.currentTimeMillis();
        // Setting the flag lets ConnectionChecker pass its first condition without waiting two
        // minutes; the timestamp set just before still holds it back for 5000 ms.
        this.service.checkRequested = true;
    }

    ReconnectTimer(CommunicatorService outer, long cycleTime) {
        this.service = outer;
        this.interval = cycleTime;
    }

    @Override
    public final void waitFor(long timeMs) {
        // Negative inputs pass through unchanged, since only the upper bound is clamped.
        long delay = Math.min(timeMs, 10000);
        CommunicatorService.scheduleBackoff(this.service, this.interval, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], delay);
    }

    @Override
    public final void retryAfter(int timeS) {
        String prefix = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
        new StringBuilder(prefix).append(timeS).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        // timeS is widened to long before multiplying, so 3000000 seconds gives 3000000000 ms
        // without int overflow; timeS = 30 targets now + 30000.
        this.service.scheduleAt(System.currentTimeMillis() + (((long) timeS) * 1000), this.interval);
    }
}
