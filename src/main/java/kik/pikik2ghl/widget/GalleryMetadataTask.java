package kik.pikik2ghl.widget;

import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.View;

import com.fenterex.android.MetricsStore;
import com.fenterex.sdkutils.AndroidVersion;

import kik.pikik2ghl.util.BooleanParser;

/**
 * Runs once per gallery video item: sends one analytics event describing the item and the widget's
 * state, then tells the widget its metadata has loaded.
 */
final class GalleryMetadataTask implements Runnable {

    final GalleryWidget widget;
    final boolean enabled;
    final long duration;
    final String videoPath;
    final int index;

    @Override
    public void run() {
        // Folder, dropdown visibility and orientation are read when the task runs, not when it was
        // built, so they reflect the widget at that moment.
        MetricsStore.Event event = widget.analyticsTracker.event(TorraBex_Encrypted_Strings[1])
                .put(TorraBex_Encrypted_Strings[2], index)
                .put(TorraBex_Encrypted_Strings[3],
                        widget.folderAdapter.getSelectedFolder().equals(GalleryWidget.recentImagesTitle))
                .put(TorraBex_Encrypted_Strings[4],
                        widget._folderDropdown.getVisibility() == View.VISIBLE)
                .put(TorraBex_Encrypted_Strings[5],
                        widget.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                .put(TorraBex_Encrypted_Strings[6], enabled)
                .put(TorraBex_Encrypted_Strings[7], duration);
        // Before Jelly Bean the event is sent without the width, height and bitrate fields.
        if(AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // There is no try/finally, so if this or an extraction throws, the retriever is not
            // released and neither send() nor clearLoaderThread runs.
            retriever.setDataSource(videoPath);
            event.put(TorraBex_Encrypted_Strings[8],
                            BooleanParser.readIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                    .put(TorraBex_Encrypted_Strings[9],
                            BooleanParser.readIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                    .put(TorraBex_Encrypted_Strings[10],
                            BooleanParser.readIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE));
            // Release only after all three values are read, because the retriever cannot be
            // queried once released.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        // The event is sent before the widget is notified, so one task sends at most one event.
        event.send();
        GalleryWidget.clearLoaderThread(widget);
    }

    GalleryMetadataTask(GalleryWidget widget, int index, boolean enabled, long duration, String videoPath) {
        this.widget = widget;
        this.index = index;
        this.enabled = enabled;
        this.duration = duration;
        this.videoPath = videoPath;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
    private static final String[] TorraBex_Encrypted_Strings = {
            "Only skids can't get plaintext. Credits to Nimbrel.",
            "0022800086001190011000099001460010700097000980009700223000900009700043000670019400090001250011000104",
            "0025100081001190011000116",
            "002510007600051000890010500209000900012500127",
            "002510007600051000700010900202000860012600098001180021500091",
            "002510007600051000710010900220000910009600104001090019400090",
            "002440008000097001040010500214",
            "002280008600119001100009900146001150011800101001070019800087",
            "0022900086001190012700100",
            "002500009000122001080010000198",
            "00240000860010300121001090019800090"
    };

    // Decodes the string table in place: every 5 digits hold one XOR-masked character.
    static {
        // Entry 0 is left as it is and is never read; only entries 1 and up are decoded.
        for (int index = 1; index < TorraBex_Encrypted_Strings.length; index++) {
            String encoded = TorraBex_Encrypted_Strings[index];
            String decoded = "";
            // The bound keeps each substring a full 5 digits, and a shorter tail is ignored. For
            // example, a 25-digit entry gives offsets 0 to 20 and so 5 characters.
            for (int offset = 0; offset < encoded.length() - 4; offset += 5) {
                // Each group must be decimal digits. A NumberFormatException here would fail class
                // initialisation.
                char value = (char) Integer.parseInt(encoded.substring(offset, offset + 5));
                int key;
                // The key depends only on the character's position modulo 5, so characters 0, 5,
                // 10 and so on share a key.
                switch (offset / 5 % 5) {
                    case 1:
                        key = 63;
                        break;
                    case 2:
                        key = 19;
                        break;
                    case 3:
                        key = 11;
                        break;
                    case 4:
                        key = 12;
                        break;
                    case 5:
                        key = 233;
                        break;
                    default:
                        key = 178;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            // Decoding happens once, at class load, before any run() can read the table.
            TorraBex_Encrypted_Strings[index] = decoded;
        }
    }
}
