package kik.pikik2ghl.video;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Pair;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;
import com.fenterex.async.RequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.util.BooleanParser;
import app.crypto.DataStore;

/**
 * Generates video thumbnails on a background executor and keeps track of the pending and cached ones
 *
 * Pending generations can be cancelled via #cancelThumbnail
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class ThumbnailCache {
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static ThumbnailCache sInstance;

    private static final String[] ENCODED_STRINGS;

    // Decodes every entry after the first in place
    static {
        // Starts at 1, so the first entry is kept exactly as written.
        int index = 1;
        ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Nomad.",
                "00074", "00075001280008000250"};
        for (; index < ENCODED_STRINGS.length; index++) {
            String encoded = ENCODED_STRINGS[index];
            String decoded = "";
            int next;
            // Each five-digit group becomes one char: next is pos + 3 and the step adds 2, so pos
            // moves by 5. A trailing group shorter than five digits is ignored.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int afterFirst = pos + 1;
                int key;
                // The key cycles with the group index modulo 5, so it repeats every five chars.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 237;
                        break;
                    case 2:
                        key = 32;
                        break;
                    case 3:
                        key = 206;
                        break;
                    case 4:
                        key = 58;
                        break;
                    case 5:
                        key = 16;
                        break;
                    default:
                        key = 101;
                        break;
                }
                next = afterFirst + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            ENCODED_STRINGS[index] = decoded;
        }
    }

    public static ThumbnailCache getInstance() {
        if (sInstance == null) {
            sInstance = new ThumbnailCache();
        }

        return sInstance;
    }

    @Inject
    DataStore cacheDirProvider;

    @Inject
    MetricsStore diskCache;

    private final String cacheDir;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * pendingLoads maps a path to Pair(Deferred, Future), and cachedFiles maps a path to its
     * Deferred. Both are used only while holding this object's lock.
     */
    Map pendingLoads = new HashMap<>();
    Map cachedFiles = new HashMap<>();

    // Returns the Deferred corresponding to a given video file if its thumbnail is cached or is being loaded, null
    // otherwise
    public final Deferred getCachedThumbnail(String videoPath) {
        synchronized (this) {
            Deferred d;

            // Pending is checked before cached, so a path in both maps yields its pending
            // Deferred.
            if (pendingLoads.containsKey(videoPath)) {
                d = (Deferred) ((Pair) pendingLoads.get(videoPath)).first;
            } else if (cachedFiles.containsKey(videoPath)) {
                d = (Deferred) cachedFiles.get(videoPath);
            } else {
                d = null;
            }

            return d;
        }
    }

    // Returns the existing Deferred for the given video file if there is one; otherwise starts generating its
    // thumbnail and returns the new Deferred
    public final Deferred requestThumbnail(String videoPath, String uniqueId) {
        synchronized (this) {
            Deferred d = getCachedThumbnail(videoPath);
            if (d != null) {
                if (cachedFiles.containsKey(videoPath)) {
                    // For an already cached thumbnail, record it for the given id unless that id is read-only
                    if (!cacheDirProvider.isReadOnly(uniqueId)) {
                        cacheDirProvider.setPref(uniqueId, videoPath);
                    }
                } else {
                    // A path that is still pending records its file for uniqueId once done, as the
                    // first request's listener does for its id.
                    d.addListener(new RequestCallback() {
                        @Override
                        public void onValue(Object value) {
                            cacheDirProvider.setPref(uniqueId, ((File) value).getPath());
                        }
                    });
                }
            } else {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

                try {
                    // Check if the path is valid the simple way first, then give it to VideoTranscoder
                    mediaMetadataRetriever.setDataSource(videoPath);
                } catch (IllegalArgumentException e) {
                    // Nothing is stored in the maps on this path, so a later request for the same
                    // path tries again.
                    try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
                    return AsyncTasks.failed(e);
                }

                // Extracts bitrate, width, height, rotation, and the duration in milliseconds
                final int bitrate = BooleanParser.readIntMetadata(mediaMetadataRetriever,
                        MediaMetadataRetriever.METADATA_KEY_BITRATE);
                final int width = BooleanParser.readIntMetadata(mediaMetadataRetriever,
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                final int height = BooleanParser.readIntMetadata(mediaMetadataRetriever,
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                final int rotation = BooleanParser.readIntMetadata(mediaMetadataRetriever,
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                final long duration = BooleanParser.readLongMetadata(mediaMetadataRetriever,
                        MediaMetadataRetriever.METADATA_KEY_DURATION);

                try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }

                // A random UUID gives each request its own output file, so two requests never
                // write to the same path.
                String transcodePath = cacheDir
                        + ENCODED_STRINGS[1]
                        + UUID.randomUUID()
                        + ENCODED_STRINGS[2];

                VideoTranscoder transcoderTask = new VideoTranscoder(videoPath, transcodePath,
                        new Point(width, height), rotation);

                Deferred deferred = transcoderTask.getController();
                // The single-thread executor runs transcodes one at a time, in the order they were
                // submitted.
                Future transcodeFuture = executor.submit(transcoderTask);

                // This is stored under the lock before returning, so a concurrent request for the
                // same path gets this Deferred instead of starting a second transcode.
                pendingLoads.put(videoPath, new Pair(deferred, transcodeFuture));
                // Listener for the result of the transcoding task
                deferred.addListener(new MetadataLoadTask(this,
                        transcodePath, System.currentTimeMillis(),
                        uniqueId, videoPath, deferred,
                        width, height, bitrate, duration));

                return deferred;
            }

            return d;
        }
    }

    // Cancels the pending thumbnail generation for the given video, if there is one, by cancelling both its Future
    // and its Deferred
    public final void cancelThumbnail(String videoPath) {
        synchronized (this) {
            // If nothing is pending this does nothing. The entry is not removed from pendingLoads
            // here.
            Pair pair = (Pair) pendingLoads.get(videoPath);
            if (pair != null) {
                if (pair.second != null) {
                    ((Future) pair.second).cancel(true);
                }

                if (pair.first != null) {
                    ((Deferred) pair.first).cancel();
                }
            }
        }
    }

    private ThumbnailCache() {
        // Injection must come first, because describe() is called on an injected field.
        KikChatFragment.getInjector().injectMembers(this);

        cacheDir = cacheDirProvider.describe();
    }
}
