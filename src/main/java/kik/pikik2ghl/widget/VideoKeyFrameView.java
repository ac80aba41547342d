package kik.pikik2ghl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The trimming bar under a video: a start handle, an end handle, a playhead and ticks at the
 * video's key frames, each a fraction (0 to 1) of the video. Dragging reports the new fraction to the SeekListener with the kind of
 * marker moved: 1 the start, 2 the end, 3 the playhead.
 */
public class VideoKeyFrameView extends View {
    public interface SeekListener {
        void onSeek(float position, int kind);
    }

    public static final int SEEK_START = 1;
    public static final int SEEK_END = 2;
    public static final int SEEK_PLAYHEAD = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SeekListener seekListener;
    private float startPosition = 0f;
    private float endPosition = 1f;
    private float playhead = 0f;
    private float maxSpan = 1f;
    private float[] keyFrames = new float[0];
    private int dragging;

    public VideoKeyFrameView(Context context) {
        super(context);
    }

    public VideoKeyFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setSeekListener(SeekListener listener) {
        this.seekListener = listener;
    }

    /** The longest span the handles may enclose, as a fraction of the video; the end follows it. */
    public final void setMaxSpan(float span) {
        this.maxSpan = Math.max(0f, Math.min(1f, span));
        this.endPosition = Math.min(endPosition, startPosition + maxSpan);
        invalidate();
    }

    /** The start handle. */
    public final float getPosition() {
        return startPosition;
    }

    /** Moves the start handle, and the playhead with it. */
    public final void setPosition(float position) {
        startPosition = clamp(position);
        if (endPosition - startPosition > maxSpan) {
            endPosition = startPosition + maxSpan;
        }
        playhead = startPosition;
        invalidate();
    }

    /** The end handle. */
    public final float getEndPosition() {
        return endPosition;
    }

    /** Positions of the video's sync frames, as sorted fractions of the video. */
    public final void setKeyFrames(float[] positions) {
        keyFrames = positions == null ? new float[0] : positions;
        invalidate();
    }

    /** The first key frame at or after the playhead; the playhead itself when there is none. */
    public final float getNextKeyFrame() {
        for (float keyFrame : keyFrames) {
            if (keyFrame >= playhead) {
                return keyFrame;
            }
        }
        return playhead;
    }

    /** The key frame after {@link #getNextKeyFrame()}; that one itself when there is none. */
    public final float getFollowingKeyFrame() {
        float next = getNextKeyFrame();
        for (float keyFrame : keyFrames) {
            if (keyFrame > next) {
                return keyFrame;
            }
        }
        return next;
    }

    /** Moves the playhead. */
    public final void seekTo(float position) {
        playhead = clamp(position);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        float x = clamp(event.getX() / getWidth());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = 0.05f;
                if (Math.abs(x - startPosition) <= slop && Math.abs(x - startPosition) <= Math.abs(x - endPosition)) {
                    dragging = SEEK_START;
                } else if (Math.abs(x - endPosition) <= slop) {
                    dragging = SEEK_END;
                } else {
                    dragging = SEEK_PLAYHEAD;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float x) {
        float reported;
        if (dragging == SEEK_START) {
            startPosition = Math.min(x, endPosition);
            endPosition = Math.min(endPosition, startPosition + maxSpan);
            playhead = startPosition;
            reported = startPosition;
        } else if (dragging == SEEK_END) {
            endPosition = Math.max(x, startPosition);
            startPosition = Math.max(startPosition, endPosition - maxSpan);
            playhead = Math.min(Math.max(playhead, startPosition), endPosition);
            reported = endPosition;
        } else if (dragging == SEEK_PLAYHEAD) {
            playhead = Math.min(Math.max(x, startPosition), endPosition);
            reported = playhead;
        } else {
            return;
        }
        invalidate();
        if (seekListener != null) {
            seekListener.onSeek(reported, dragging);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(startPosition * w, 0, endPosition * w, h, paint);
        paint.setColor(Color.WHITE);
        float handle = Math.max(2f, w / 100f);
        canvas.drawRect(startPosition * w, 0, startPosition * w + handle, h, paint);
        canvas.drawRect(endPosition * w - handle, 0, endPosition * w, h, paint);
        paint.setColor(Color.GRAY);
        for (float keyFrame : keyFrames) {
            canvas.drawRect(keyFrame * w, h * 0.75f, keyFrame * w + 1f, h, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawRect(playhead * w - 1f, 0, playhead * w + 1f, h, paint);
    }

    private static float clamp(float position) {
        return Math.max(0f, Math.min(1f, position));
    }
}
