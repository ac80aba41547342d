/*
 * Records a timing sample through the application's analytics when HandlerPoster runs it on the
 * main handler. A static block converts the digit-string table into the event and metric names it
 * uses. run() marks the current time under one name and measures the elapsed milliseconds from
 * another mark up to that one. It then records the result in seconds as both a median and a
 * 95th-percentile sample.
 */
package kik.pikik2ghl.chat;

final class TimedEventsTask implements Runnable {
    private static final String CREDITS = "TorraBex courtesy of Wrenfold";
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";
    private static final String[] ENCRYPTED_STRINGS;

    final HandlerPoster owner;

    // Decodes the string table in place: five-digit groups XORed with a position-dependent key.
    static {
        // This uses the same decoding as ReportTask with a different key set: five-digit groups, a
        // key chosen by group index modulo 5, and entry 0 left as written.
        int index = 1;
        ENCRYPTED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Wrenfold.",
                "00147002170003900022000060018300218000360009500058001880013700004000660005200160002210005000082",
                "00147002170003900022000260016200204000570008300049",
                "002310015300114000220002500179002200005700085000610024200253000620009100048",
                "002350015600114000220002500179002200005700085000610024200253000620009100048"};
        for (; index < ENCRYPTED_STRINGS.length; index++) {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            int next;
            // Each pass consumes five digits, since pos moves to pos + 5; the second entry, fifty
            // digits long, yields ten characters.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 169;
                        break;
                    case 2:
                        key = 87;
                        break;
                    case 3:
                        key = 54;
                        break;
                    case 4:
                        key = 85;
                        break;
                    case 5:
                        key = 82;
                        break;
                    default:
                        key = 210;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            ENCRYPTED_STRINGS[index] = decoded;
        }
    }

    TimedEventsTask(HandlerPoster HandlerPoster) {
        this.owner = HandlerPoster;
    }

    @Override
    public final void run() {
        // elapsedMillis below uses this mark as its end point, so the mark must be recorded first.
        this.owner.application.analytics.markTime(ENCRYPTED_STRINGS[1]);
        long timeDrain = this.owner.application.analytics.elapsedMillis(ENCRYPTED_STRINGS[2], ENCRYPTED_STRINGS[1]);
        // Milliseconds are divided by 1000.0f, so 2500 ms becomes 2.5. The same value feeds two
        // metrics, at the 0.5 and 0.95 percentiles.
        this.owner.application.analytics.recordPercentile(ENCRYPTED_STRINGS[3], ((float) timeDrain) / 1000.0f, 0.5f);
        this.owner.application.analytics.recordPercentile(ENCRYPTED_STRINGS[4], ((float) timeDrain) / 1000.0f, 0.95f);
    }
}
