package kik.pikik2ghl.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import com.fenterex.cache.ContentPreviewImageView;

/**
 * A content preview whose size, taken from the preview codes (width, height), is scaled so its
 * height stays between the minimum and the maximum height.
 */
public class ClampedContentPreviewView extends ContentPreviewImageView {
    private int minHeight;

    public ClampedContentPreviewView(Context context) {
        super(context);
    }

    public ClampedContentPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        setMinimumHeight(minHeight);
    }

    @Override
    protected Point computeSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        int clamped = Math.max(minHeight, Math.min(getMaxHeight(), height));
        return new Point(width * clamped / height, clamped);
    }
}
