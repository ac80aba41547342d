/*
 * Image view that sizes itself to a width-to-height ratio, fitted inside the measured bounds, once
 * the scroll callback supplies that ratio; until then it measures like a plain image view.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView implements ScrollListener {
    private int aspectWidth;
    private int aspectHeight;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // -1 marks "no ratio yet", so onMeasure falls back to the default measurement.
        aspectHeight = aspectWidth = -1;
    }

    protected void onMeasure(int spec1, int spec2) {
        int width = MeasureSpec.getSize(spec1);
        int height = MeasureSpec.getSize(spec2);

        if (aspectWidth >= 0 && aspectHeight >= 0) {
            float aspect = ((float) aspectWidth) / aspectHeight;
            float spec = (float) width / height;

            // Example: ratio 4:3 in 800x400 gives spec 2 > 1.33, so width becomes
            // floor(400*1.333)=533; a zero height skips this branch and derives height from width.
            if (height != 0 && spec > aspect) {
                width = (int) Math.floor(height * aspect);
            } else {
                height = (int) Math.floor(width / aspect);
            }

            this.setMeasuredDimension(width, height);
        } else {
            super.onMeasure(spec1, spec2);
        }
    }

    @Override
    public final void onScrolled(int width, int height) {
        aspectWidth = width;
        aspectHeight = height;
    }

}
