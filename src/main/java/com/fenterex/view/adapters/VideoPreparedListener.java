/*
 * Runs once a MediaPlayer reports it is prepared. It starts the media session of the
 * PreviewClickListener's host, then binds and registers that listener's player against the host,
 * its item and the TextureView, and requests audio focus. It then logs an event carrying two flags
 * and two times in seconds, and raises the view above its siblings. The five event keys come from
 * a string table that the static block fills during class initialization.
 */
package com.fenterex.view.adapters;

import android.media.MediaPlayer;
import android.view.TextureView;

import kik.pikik2ghl.util.DeviceUtils;

final class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener
{

    final PreviewClickListener host;
    final android.view.TextureView videoView;
    /**
     * A System.currentTimeMillis value, because onPrepared subtracts it from the current time to
     * measure how long preparation took.
     */
    final long startTime;
    final boolean looping;

    VideoPreparedListener(PreviewClickListener previewclicklistener, TextureView textureview, long l, boolean flag)
    {
        host = previewclicklistener;
        videoView = textureview;
        startTime = l;
        looping = flag;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaplayer)
    {
        // The session is started before the player is bound and registered, and audio focus is
        // requested only after both steps.
        host.host.mediaSession.start();
        host.player.bind(host.host, host.item, videoView);
        host.player.register(host.host, host.item);
        DeviceUtils.requestAudioFocusGain();
        // Both times are converted from milliseconds to seconds. Example: if preparing finished
        // 1500 ms after startTime, the first value is 1.5; a getDuration of 12000 gives 12.0. The
        // second boolean is the looping flag passed to the constructor.
        host.player.item.newEvent(ENCRYPTED_STRINGS[1]).putBoolean(ENCRYPTED_STRINGS[2], true).putDouble(ENCRYPTED_STRINGS[3], (double)(System.currentTimeMillis() - startTime) / 1000D).putDouble(ENCRYPTED_STRINGS[4], (double)mediaplayer.getDuration() / 1000D).putBoolean(ENCRYPTED_STRINGS[5], looping).send();
        // This is the last step, so the view is moved in front of its siblings only after the
        // player is bound to it.
        videoView.bringToFront();
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvid";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvid";
    private static final String[] ENCRYPTED_STRINGS;

    static
    {
        int index = 1;
        ENCRYPTED_STRINGS = new String[] {"Only skids can't get plaintext. Credits to Corvid.",
                "0020900174000230021900213001670015100031002230019500229001660001600213001540019700162000200021500212",
                "002060018000083002470021200235001740002900219",
                "00203001680001800218002110023300160000830025000207002450016600007002150021300233",
                "002090017400023002190021300167001390002200208002210024300175",
                "00208001660000000158002490023000164000270021900222"};
        // Every entry after the first is a run of five-digit char codes, each XOR-ed with a key chosen by its position
        for (; index < ENCRYPTED_STRINGS.length; index++)
        {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            int next;
            // This is the same five-digit stepping as in the other listener: pos grows by five per
            // group, and a leftover group shorter than five digits is ignored.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
            {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // These keys belong to this class's table and differ from the ones used by
                // ProgressClickListener. Group 0 and group 5 both fall to the default key.
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 199;
                        break;
                    case 2:
                        key = 115;
                        break;
                    case 3:
                        key = 190;
                        break;
                    case 4:
                        key = 186;
                        break;
                    case 5:
                        key = 28;
                        break;
                    default:
                        key = 135;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            // Entries 1 to 5 are replaced in place, and onPrepared reads exactly those five
            // entries.
            ENCRYPTED_STRINGS[index] = decoded;
        }
    }
}
