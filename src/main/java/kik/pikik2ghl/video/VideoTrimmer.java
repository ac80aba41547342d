package kik.pikik2ghl.video;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kik.pikik2ghl.util.MediaTrackUtils;

/**
 * Cuts the part of a video between two times into a new MP4 file, without re-encoding: the
 * video track starts at the last sync sample at or before the start, and the audio track is copied
 * over the same span. The callback receives the new file's path.
 */
@TargetApi(18)
public final class VideoTrimmer {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final String inputPath;
    private final String outputPath;
    private final long startUs;
    private final long endUs;

    public VideoTrimmer(String inputPath, String outputPath, float startSeconds, float endSeconds) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.startUs = (long) (startSeconds * 1000000L);
        this.endUs = (long) (endSeconds * 1000000L);
    }

    /** Trims on a worker thread; the callback hears the result on the main thread. */
    public final Deferred startTrimming(AbstractCallback callback) {
        final Deferred result = new Deferred();
        final Handler mainThread = new Handler(Looper.getMainLooper());
        result.addListener(callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                try {
                    trim();
                } catch (Throwable t) {
                    new File(outputPath).delete();
                    failure = t;
                }
                final Throwable error = failure;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            result.setSuccess(outputPath);
                        } else {
                            result.setFailure(error);
                        }
                    }
                });
            }
        });
        return result;
    }

    final void trim() throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inputPath);
            int videoTrack = MediaTrackUtils.findTrackIndex(extractor, true);
            int audioTrack = MediaTrackUtils.findTrackIndex(extractor, false);
            if (videoTrack < 0) {
                throw new IllegalArgumentException("no video track in " + inputPath);
            }
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(readRotation());
            int[] muxerTracks = new int[extractor.getTrackCount()];
            int bufferSize = 256 * 1024;
            for (int track : new int[]{videoTrack, audioTrack}) {
                if (track >= 0) {
                    MediaFormat format = extractor.getTrackFormat(track);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                    muxerTracks[track] = muxer.addTrack(format);
                    extractor.selectTrack(track);
                }
            }
            muxer.start();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long firstUs = -1;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                if (size < 0 || timeUs > endUs) {
                    break;
                }
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                info.offset = 0;
                info.size = size;
                info.presentationTimeUs = timeUs - firstUs;
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }

    private int readRotation() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputPath);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
