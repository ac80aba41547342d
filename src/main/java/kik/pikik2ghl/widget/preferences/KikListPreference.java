/*
 * A ListPreference drawn with the modal row layout. On each bind its divider is set from one
 * integer read at construction: index 0 of the divider attribute set, or 0 if absent.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;

public class KikListPreference extends ListPreference {
    private final int styleIndex;

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        KikPreference.applyDividerVisibility(view, styleIndex);
    }

    public KikListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_layout_modal);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.dividerIconAttrs);
        styleIndex = a.getInt(0, 0);
        // Recycled right after the single read, since the value is already copied into styleIndex.
        a.recycle();
    }
}
