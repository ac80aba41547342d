/*
 * Records one analytics event about a gallery item at a given position and sends it off the
 * calling thread. The event combines values captured at construction with the widget's current
 * folder, dropdown visibility and screen orientation. On SDK 16 or later it also reads three
 * integer metadata values from the file through MediaMetadataRetriever. After sending, it passes
 * the widget to GalleryWidget.clearLoaderThread. Event and key names come from a string array that
 * the static initializer fills once by decoding digit strings.
 */
package kik.pikik2ghl.widget;

import android.media.MediaMetadataRetriever;

import com.fenterex.android.MetricsStore;
import com.fenterex.sdkutils.AndroidVersion;

import kik.pikik2ghl.util.BooleanParser;

import java.io.IOException;

final class ThumbnailLoader
        implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nortrix";
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nortrix";
    /**
     * The five fields are set only by the constructor and read only in run, so they keep the
     * values captured when the task was built.
     */
    final GalleryWidget galleryWidget;
    final int position;
    final boolean enabled;
    final String filePath;
    final long timestamp;

    @Override
    public final void run() {
        // Index 1 names the event and indexes 2 to 9 name its keys. Visibility 0 is View.VISIBLE,
        // and orientation 2 is Configuration.ORIENTATION_LANDSCAPE. getSelectedFolder is called
        // twice, so a folder change between the two calls could make its two keys disagree.
        MetricsStore.MetricEvent metric = this.galleryWidget.analyticsTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.position)
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], this.galleryWidget.folderAdapter.getSelectedFolder())
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], this.galleryWidget.folderAdapter.getSelectedFolder().equals(GalleryWidget.recentImagesTitle))
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], this.enabled)
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], this.galleryWidget._folderDropdown.getVisibility() == 0)
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], this.galleryWidget.activity.getResources().getConfiguration().orientation == 2)
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], BooleanParser.isVideoFile(this.filePath))
                .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], this.timestamp);
        // On older SDKs the event is sent with no metadata keys.
        if (AndroidVersion.isSdkAtLeast(16)) {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            // If setDataSource throws, the exception leaves run before send and clearLoaderThread
            // are reached.
            metadataRetriever.setDataSource(this.filePath);
            // Keys 10 to 12 each take one integer read by BooleanParser.readIntMetadata from the
            // same open retriever.
            metric.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], BooleanParser.readIntMetadata(metadataRetriever, 18)).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], BooleanParser.readIntMetadata(metadataRetriever, 19)).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], BooleanParser.readIntMetadata(metadataRetriever, 20));
            try {
                metadataRetriever.release();
            } catch (IOException e) {
                // Releasing only frees the retriever; the values above are already read.
            }
        }
        // The event is sent before the widget's loader reference is cleared.
        metric.send();
        GalleryWidget.clearLoaderThread(this.galleryWidget);
    }

    ThumbnailLoader(GalleryWidget galleryWidget2, int position2, boolean enabled2, String filePath2, long timestamp2) {
        this.galleryWidget = galleryWidget2;
        this.position = position2;
        this.enabled = enabled2;
        this.filePath = filePath2;
        this.timestamp = timestamp2;
    }

    static {
        // The array holds 13 entries: index 0 is plain text and 1 to 12 are decoded once, in
        // order, when the class loads.
        String[] strArr = new String[13];
        strArr[0] = "Only skids can't get plaintext. Credits to Nortrix.";
        strArr[1] = decode("0006100187000540012800019000750012900055001370002500008001660005500129");
        strArr[2] = decode("0003400188000540012800004");
        strArr[3] = decode("00042001900004800144000170007500156000510013600025");
        strArr[4] = decode("000340016100114001830002500008001830006000145");
        strArr[5] = decode("000450016000061001360009200063001600005900136000170001400160");
        strArr[6] = decode("000340016100114001680002900019001870006300140000060001400182");
        strArr[7] = decode("000340016100114001690002900005001820003300134000290002700183");
        strArr[8] = decode("000610018700054001280001900075001580005500139000270003100186");
        strArr[9] = decode("0006100187000540012800019000750015700032001300002100005001790006200197000480001400188000530014500020");
        strArr[10] = decode("0006000187000540014500020");
        strArr[11] = decode("000350018300059001300002000031");
        strArr[12] = decode("00041001870003800151000290003100183");
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = strArr;
    }

    // Each 5-digit group is a char code XORed with a key chosen by the group's position.
    private static String decode(String successStr) {
        final StringBuilder returnString = new StringBuilder();
        int i2 = 0;
        // The bound length - 4 keeps substring inside the input. Trailing digits that don't fill a
        // group of five are ignored, and an empty input yields an empty string.
        while (i2 < successStr.length() - 4) {
            int secretKey2;
            switch (i2 / 5 % 5) {
                case 1:
                    secretKey2 = 210;
                    break;
                case 2:
                    secretKey2 = 82;
                    break;
                case 3:
                    secretKey2 = 229;
                    break;
                case 4:
                    secretKey2 = 124;
                    break;
                case 5:
                    secretKey2 = 119;
                    break;
                default:
                    secretKey2 = 107;
                    break;
            }
            // A 5-digit group parses to at most 99999. The XOR result is cast to char, which keeps
            // only its low 16 bits.
            returnString.append(Character.toString((char) (Integer.parseInt(successStr.substring(i2, i2 + 5)) ^ secretKey2)));
            i2 = i2 + 5;
        }
        return returnString.toString();
    }
}
