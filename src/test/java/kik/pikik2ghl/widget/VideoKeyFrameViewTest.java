package kik.pikik2ghl.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoKeyFrameViewTest {

    private static void touch(VideoKeyFrameView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, 10f, 0));
    }

    @Test
    public void draggingTheEndKeepsTheSpanAndReportsTheHandle() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        VideoKeyFrameView view = new VideoKeyFrameView(RuntimeEnvironment.getApplication());
        parent.addView(view);
        view.layout(0, 0, 1000, 40);
        final List<float[]> seeks = new ArrayList<>();
        view.setSeekListener(new VideoKeyFrameView.SeekListener() {
            @Override
            public void onSeek(float position, int kind) {
                seeks.add(new float[]{position, kind});
            }
        });
        view.setMaxSpan(0.4f);
        assertEquals(0.4f, view.getEndPosition(), 0.001f);

        touch(view, MotionEvent.ACTION_DOWN, 400f);
        touch(view, MotionEvent.ACTION_MOVE, 900f);
        touch(view, MotionEvent.ACTION_UP, 900f);

        assertEquals(0.9f, view.getEndPosition(), 0.001f);
        assertEquals(0.5f, view.getPosition(), 0.001f);
        float[] last = seeks.get(seeks.size() - 1);
        assertEquals(0.9f, last[0], 0.001f);
        assertEquals(VideoKeyFrameView.SEEK_END, (int) last[1]);
    }

    @Test
    public void nextKeyFramesLieAheadOfThePlayhead() {
        VideoKeyFrameView view = new VideoKeyFrameView(RuntimeEnvironment.getApplication());
        view.setKeyFrames(new float[]{0f, 0.3f, 0.6f});
        view.seekTo(0.2f);
        assertEquals(0.3f, view.getNextKeyFrame(), 0.001f);
        assertEquals(0.6f, view.getFollowingKeyFrame(), 0.001f);
        view.seekTo(0.7f);
        assertEquals(0.7f, view.getNextKeyFrame(), 0.001f);
    }
}
