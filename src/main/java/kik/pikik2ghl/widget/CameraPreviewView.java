package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

/**
 * The camera preview on a SurfaceView, for systems before API 16: like ICSCameraPreviewView, it
 * keeps the aspect ratio given through onScrolled(width, height).
 */
public class CameraPreviewView extends SurfaceView implements ScrollListener {
    private int ratioHeight = -1;
    private int ratioWidth = -1;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onScrolled(int width, int height) {
        if (ratioHeight != height || ratioWidth != width) {
            ratioHeight = height;
            ratioWidth = width;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth < 0 || ratioHeight < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float ratio = (float) ratioWidth / ratioHeight;
        if ((float) width / height < ratio) {
            width = (int) Math.min(getResources().getDisplayMetrics().widthPixels, Math.floor(height * ratio));
        }
        setMeasuredDimension(width, (int) Math.floor(width / ratio));
    }
}
