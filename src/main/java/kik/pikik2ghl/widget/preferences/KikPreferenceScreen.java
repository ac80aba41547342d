/*
 * Preference row that reads three resource IDs and its own divider flags from XML attributes, then
 * applies those flags after the base class binding. Its click handler never consumes the click.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;

public class KikPreferenceScreen extends KikPreference {

    private int dividerFlags2 = 0;
    int firstResId = 0;
    private int secondResId;
    private int thirdResId;


    public KikPreferenceScreen(Context context, AttributeSet attributeSet, int defStyle, PreferenceKeys.Callback owner) {
        super(context, attributeSet, defStyle, owner);
        setLayoutResource(R.layout.preference_layout);
        // Each ID defaults to 0 when the attribute is absent; the second has no getter.
        TypedArray array = context.obtainStyledAttributes(attributeSet, ResourceIds.Styleable.preferenceScreenAttrs, defStyle, 0);
        this.firstResId = array.getResourceId(0, 0);
        this.secondResId = array.getResourceId(1, 0);
        this.thirdResId = array.getResourceId(2, 0);
        // Reads the same index and attribute set as the parent constructor, so it normally gets
        // the same value.
        TypedArray dividerAttrs = context.obtainStyledAttributes(attributeSet, ResourceIds.Styleable.dividerIconAttrs);
        this.dividerFlags2 = dividerAttrs.getInt(0, 0);
        dividerAttrs.recycle();
        array.recycle();
    }

    public KikPreferenceScreen(Context context, AttributeSet attributeSet, PreferenceKeys.Callback owner) {
        // Uses the platform preferenceScreenStyle attribute as the default style when the caller
        // gives none.
        this(context, attributeSet, android.R.attr.preferenceScreenStyle, owner);
    }

    @Override
    protected void onBindView(View bindView) {
        super.onBindView(bindView);
        // Runs after the parent has already applied its flags, so whichever value this call uses
        // is the one that decides the final divider state.
        KikPreference.applyDividerVisibility(bindView, this.dividerFlags2);
    }

    public final int getFirstResId() {
        return this.firstResId;
    }

    public final int getThirdResId() {
        return this.thirdResId;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false reports the click as not handled, so the wrapped listener chain decides
        // what happens next.
        return false;
    }
}
