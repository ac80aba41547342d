package kik.pikik2ghl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator: an arc for the current progress (a fraction from 0 to 1) that turns
 * while spinning. Its progress survives a configuration change through WheelSavedState.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float currentProgress;
    private boolean spinning;
    private float startAngle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /** Resets the paint: a white stroke a tenth of the wheel's size wide is set in onDraw. */
    public final void initialize() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final float getCurrentProgress() {
        return currentProgress;
    }

    public final void setCurrentProgress(float progress) {
        currentProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public final void startSpinning() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(2f, size / 10f);
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        bounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(bounds, startAngle - 90f, 360f * currentProgress, false, paint);
        if (spinning && getVisibility() == VISIBLE) {
            startAngle = (startAngle + 6f) % 360f;
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        WheelSavedState state = new WheelSavedState(super.onSaveInstanceState());
        state.progress = currentProgress;
        state.spinning = spinning;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof WheelSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        WheelSavedState saved = (WheelSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentProgress = saved.progress;
        spinning = saved.spinning;
    }

    static class WheelSavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new WheelSavedStateCreator();
        float progress;
        boolean spinning;

        WheelSavedState(Parcelable superState) {
            super(superState);
        }

        WheelSavedState(Parcel in) {
            super(in);
            progress = in.readFloat();
            spinning = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(progress);
            out.writeInt(spinning ? 1 : 0);
        }
    }
}
