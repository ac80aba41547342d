/*
 * Reports a playback metrics event once a MediaPlayer has finished preparing. The event carries
 * the media duration, the time elapsed since the fragment's start time and the fragment's download
 * flag. Its event name and field keys come from a string table that the static initializer
 * rewrites in place when the class loads, so onPrepared reads only entries that are already
 * converted.
 */
package kik.pikik2ghl.chat.fragment;

import android.media.MediaPlayer;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    private static final String[] ENCODED_STRINGS;
    final ViewPictureFragment fragment;

    // Decodes the obfuscated string table when the class is loaded.
    static {
        // Starting at 1 leaves entry 0 as written; only the later entries are converted.
        int index = 1;
        ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Alex Sample.",
                "0011000179002120016300197000240013800220001670021100090001870021100173001380012200191002150017500196",
                "001130016900144001430019600084001790022200163",
                "001100017900212001630019700024001500021300168002050007600178",
                "00116001810020900162001950008600189001440013000223000740018700196001750019700086",
                "00111001870019500230002330008900185002160016300206"};
        for (; index < ENCODED_STRINGS.length; index++) {
            String encoded = ENCODED_STRINGS[index];
            String decoded = "";
            int end;
            // Each pass reads one five-digit decimal group, since next, end and the final +2 move
            // pos forward by exactly five; the bound means a tail shorter than five digits is
            // never read.
            for (int pos = 0; pos < encoded.length() - 4; pos = end + 1 + 1) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int next = pos + 1;
                int key;
                // The key depends on the group's ordinal modulo 5, so pos 10 is group 2 and takes
                // 176, while group 0 falls to the default 56.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 218;
                        break;
                    case 2:
                        key = 176;
                        break;
                    case 3:
                        key = 198;
                        break;
                    case 4:
                        key = 170;
                        break;
                    case 5:
                        key = 91;
                        break;
                    default:
                        key = 56;
                        break;
                }
                end = next + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            ENCODED_STRINGS[index] = decoded;
        }
    }

    AudioPreparedListener(ViewPictureFragment this$0) {
        this.fragment = this$0;
    }
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The duration arrives in milliseconds, so 2500 becomes 2.5 seconds; the elapsed time is
        // divided the same way, and the chain ends with send().
        this.fragment.metricsStore.event(ENCODED_STRINGS[1]).put(ENCODED_STRINGS[2], false).put(ENCODED_STRINGS[3], ((double) ((float) mp.getDuration())) / 1000.0).put(ENCODED_STRINGS[4], ((double) (System.currentTimeMillis() - this.fragment.startTime)) / 1000.0).put(ENCODED_STRINGS[5], this.fragment.canDownload).send();
    }
}
