package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.FragmentArgsBase;

import android.media.MediaExtractor;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.FragmentArgsBase;
import kik.pikik2ghl.util.MediaTrackUtils;
import kik.pikik2ghl.video.VideoTrimmer;
import kik.pikik2ghl.widget.VideoKeyFrameView;

/**
 * Plays a video and lets the user keep a part of it, at most as long as an attachment may be.
 * The trim button returns the path of the kept part (or of the untouched video) as the result.
 */
public class VideoTrimmingFragment extends KikScopedDialogFragment {
    /** Attachments longer than this, or larger than MAX_BYTES, must be trimmed. */
    static final long MAX_MILLIS = 120000L;
    static final long MAX_BYTES = 15728640L;

    VideoView _videoView;
    View _videoPlayIcon;
    VideoKeyFrameView _videoKeyFrameView;
    TextView _editedSizeText;

    String videoPath;
    /** Milliseconds. */
    long videoDuration;
    float trimStartSeconds;
    float trimEndSeconds;
    boolean playing;
    VideoPlaybackLimitTask playbackLimitTask;
    private VideoTrimmer trimmer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_trimming, container, false);
        _videoView = (VideoView) view.findViewById(R.id.trim_video_view);
        _videoPlayIcon = view.findViewById(R.id.trim_video_play_icon);
        _videoKeyFrameView = (VideoKeyFrameView) view.findViewById(R.id.trim_key_frame_view);
        _editedSizeText = (TextView) view.findViewById(R.id.trim_edited_size_text);

        Builder args = new Builder();
        args.setBundle(getArguments());
        videoPath = args.getVideoPath();
        videoDuration = args.getDuration();
        float maxSpan = videoDuration <= 0 ? 1f : Math.min(1f, (float) maxMillis() / videoDuration);
        trimStartSeconds = 0f;
        trimEndSeconds = maxSpan * videoDuration / 1000f;
        _videoKeyFrameView.setMaxSpan(maxSpan);
        _videoKeyFrameView.setKeyFrames(readKeyFrames(videoPath, videoDuration));
        _videoKeyFrameView.setSeekListener(new VideoTrimSeekListener(this));
        _editedSizeText.setText(getEditedSizeText());

        _videoView.setVideoPath(videoPath);
        _videoView.setOnPreparedListener(new VideoTrimmingPlayerListener(this));
        _videoView.setOnCompletionListener(new VideoCompletionListener(this));
        _videoView.setOnErrorListener(new VideoErrorListener(this));
        _videoView.setOnTouchListener(new VideoPlayToggleListener(this));
        _videoPlayIcon.setOnClickListener(new PlayButtonClickListener(this));
        view.findViewById(R.id.trim_video_button).setOnClickListener(new VideoTrimClickListener(this));
        return view;
    }

    @Override
    public void onPause() {
        prepareForSeek(this);
        super.onPause();
    }

    /** Longest part that may be sent: the time limit, or the time the size limit allows. */
    static long maxMillis() {
        return Math.min(MAX_MILLIS, MAX_BYTES * 1000L / MediaTrackUtils.millisToBytes(1000L));
    }

    /** Estimated size of the kept part. */
    final String getEditedSizeText() {
        long millis = (long) ((trimEndSeconds - trimStartSeconds) * 1000f);
        return Formatter.formatShortFileSize(getActivity(), MediaTrackUtils.millisToBytes(millis));
    }

    /** Stops playback so that a handle can be moved. */
    static void prepareForSeek(VideoTrimmingFragment fragment) {
        fragment.playing = false;
        if (fragment._videoView != null && fragment._videoView.isPlaying()) {
            fragment._videoView.pause();
        }
        if (fragment._videoPlayIcon != null) {
            fragment._videoPlayIcon.setVisibility(View.VISIBLE);
        }
    }

    /** Starts the task that stops playback at the end handle and moves the playhead. */
    static void startTrimTask(VideoTrimmingFragment fragment) {
        fragment.playbackLimitTask = new VideoPlaybackLimitTask(fragment);
        fragment.playbackLimitTask.executeCompat();
    }

    static void clearPlaybackLimitTask(VideoTrimmingFragment fragment) {
        fragment.playbackLimitTask = null;
    }

    static VideoTrimmer getTrimmer(VideoTrimmingFragment fragment) {
        File output = new File(fragment.getActivity().getCacheDir(), UUID.randomUUID() + ".mp4");
        fragment.trimmer = new VideoTrimmer(fragment.videoPath, output.getPath(),
                fragment.trimStartSeconds, fragment.trimEndSeconds);
        return fragment.trimmer;
    }

    /** Sync frame times of the video track, as fractions of the duration; none if unreadable. */
    static float[] readKeyFrames(String path, long durationMs) {
        List<Float> found = new ArrayList<>();
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int track = MediaTrackUtils.findTrackIndex(extractor, true);
            if (track >= 0 && durationMs > 0) {
                extractor.selectTrack(track);
                long timeUs = 0;
                while (found.size() < 500) {
                    extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
                    long sampleUs = extractor.getSampleTime();
                    if (sampleUs < 0 || (!found.isEmpty() && sampleUs < timeUs)) {
                        break;
                    }
                    found.add(sampleUs / 1000f / durationMs);
                    timeUs = sampleUs + 1;
                }
            }
        } catch (Exception e) {
            found.clear();
        } finally {
            extractor.release();
        }
        float[] result = new float[found.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = found.get(i);
        }
        return result;
    }

    public static final class Builder extends FragmentArgsBase {
        private static final String VIDEO_PATH = "video_trimming.path";
        private static final String DURATION = "video_trimming.duration";

        public final Builder setVideoPath(String path) {
            putString2(VIDEO_PATH, path);
            return this;
        }

        public final Builder setDuration(long durationMs) {
            putLong(DURATION, durationMs);
            return this;
        }

        final String getVideoPath() {
            return getString2(VIDEO_PATH);
        }

        final long getDuration() {
            return getLong(DURATION);
        }
    }
}
