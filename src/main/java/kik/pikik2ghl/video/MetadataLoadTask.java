/*
 * Acts as the completion callback for loading a video file into a thumbnail cache. On success it
 * saves the delivered file's path, registers the deferred under the cache file path, then reads
 * bitrate, duration, width and height and reports them with timing in one event on the cache's
 * disk cache. Errors are reported as a separate event, cancellation drops the pending entry, and
 * failure deletes the file at filePath. All event and field names come from a string table that a
 * static initializer rewrites once when the class loads, before any callback can run.
 */
package kik.pikik2ghl.video;

import android.media.MediaMetadataRetriever;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

import java.io.File;

import kik.pikik2ghl.util.BooleanParser;

final class MetadataLoadTask extends AbstractCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Nettlefield";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nettlefield";

    final ThumbnailCache cache;
    final String filePath;
    final long startTime;
    final String cacheKey;
    final String cacheFilePath;
    final Deferred deferred;
    final int intValue1;
    final int intValue2;
    final int intValue3;
    final long modifiedTime;

    // Every entry after the first is decoded in place when the class loads.
    private static final String[] ENCODED_STRINGS = new String[]{
            "Only skids can't get plaintext. Credits to Nettlefield.",
            "00064001290002200070000210005400186000230001400031001200013900029000710003100114",
            "0008900154000270006800019001200013700030000030004500127001400000600075",
            "000890015400027000680001900120001370003000003000500011500129000210007500014",
            "00089001540002700068000190012000137000300000300056001270015600000000660001400115",
            "000890015400027000680001900120001370003000003000440012700140000230007600090000900014100028000680001400126",
            "00089001540002700068000190012000137000300000300044001270014000023000760009000069001290000800070",
            "0006500129000220008700018", "000940014100027000680001800098", "00084001290000600081000270009800141",
            "000640012900022000700002100054001640002300077000290009800128", "00069001290000800070",
            "000830013400017000760003000115002000005400086000080011900156000270007600020",
            "00099001340002500077000210009700134",
            "000640012900022000700002100054001860002300014000310012000139000290007100019001200014300082001010002700127001320002300071",
            "000680014100019000800002100120",
    };

    static {
        for (int index = 1; index < ENCODED_STRINGS.length; ++index) {
            String encoded = ENCODED_STRINGS[index];
            String decoded = "";
            // Reads fixed five-digit groups; the bound length() - 4 stops once fewer than five
            // characters remain, so substring never runs past the end and a trailing partial group
            // is dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles with the group index modulo 5: group 0 uses 22, group 1 uses 232,
                // and group 6 uses 232 again since 6 % 5 is 1; XOR of the group's numeric value
                // with that key yields one character.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 232;
                        break;
                    case 2:
                        key = 114;
                        break;
                    case 3:
                        key = 35;
                        break;
                    case 4:
                        key = 122;
                        break;
                    case 5:
                        key = 37;
                        break;
                    default:
                        key = 22;
                        break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(decoded);
                sb.append(Character.toString(((char) (key ^ c))));
                decoded = sb.toString();
            }
            // Overwrites the slot in place, so every later read of the array sees only decoded
            // text.
            ENCODED_STRINGS[index] = decoded;
        }
    }

    MetadataLoadTask(ThumbnailCache cache, String filePath, long startTime, String cacheKey, String cacheFilePath, final Deferred deferred, int intValue1, int intValue2, int intValue3, long modifiedTime) {
        this.cache = cache;
        this.filePath = filePath;
        this.startTime = startTime;
        this.cacheKey = cacheKey;
        this.cacheFilePath = cacheFilePath;
        this.deferred = deferred;
        this.intValue1 = intValue1;
        this.intValue2 = intValue2;
        this.intValue3 = intValue3;
        this.modifiedTime = modifiedTime;
    }

    @Override
    public final void onError(Throwable error) {
        // A null error still produces an event, with a fixed table string in place of the message.
        String message = error == null ? ENCODED_STRINGS[13] : error.toString();
        this.cache.diskCache.event(ENCODED_STRINGS[14]).put(ENCODED_STRINGS[15], message).send();
    }

    @Override
    public final void onValue(Object value) {
        try {
            File file = (File) value;
            // Captured before metadata extraction, so the reported elapsed time, now minus
            // startTime, excludes the retriever's work.
            long now = System.currentTimeMillis();
            // The path preference and the deferred registration happen before the retriever opens
            // the file, so they remain in place even if metadata reading throws.
            this.cache.cacheDirProvider.setPref(this.cacheKey, file.getPath());
            this.cache.cachedFiles.put(this.cacheFilePath, this.deferred);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                int bitrate = BooleanParser.readIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE);
                int duration = BooleanParser.readIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
                int width = BooleanParser.readIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                int height = BooleanParser.readIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // One event carries the three caller-supplied ints and modified time, the size of
                // the file at cacheFilePath, the four metadata values, the size of the delivered
                // file and the elapsed time; for example startTime 1000 and now 1450 report 450.
                this.cache.diskCache.event(ENCODED_STRINGS[1])
                        .put(ENCODED_STRINGS[2], this.intValue1)
                        .put(ENCODED_STRINGS[3], this.intValue2)
                        .put(ENCODED_STRINGS[4], this.intValue3)
                        .put(ENCODED_STRINGS[5], this.modifiedTime)
                        .put(ENCODED_STRINGS[6], new File(this.cacheFilePath).length())
                        .put(ENCODED_STRINGS[7], width)
                        .put(ENCODED_STRINGS[8], height)
                        .put(ENCODED_STRINGS[9], bitrate)
                        .put(ENCODED_STRINGS[10], duration)
                        .put(ENCODED_STRINGS[11], file.length())
                        .put(ENCODED_STRINGS[12], now - this.startTime)
                        .send();
            } finally {
                // Released in finally so the retriever's native resources are freed whether
                // reading or sending succeeds or throws.
                retriever.release();
            }
        } catch (Throwable t) {
            // Any failure, checked or not, leaves onValue unchanged through sneakyThrow, since
            // onValue declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onCancel() {
        // Removes only the entry keyed by cacheFilePath from the pending map; cachedFiles is left
        // untouched.
        this.cache.pendingLoads.remove(this.cacheFilePath);
    }

    @Override
    public final void onFailure(Throwable error) {
        // The boolean result of delete is ignored, so a file that is already missing is not
        // treated as an error.
        new File(this.filePath).delete();
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
