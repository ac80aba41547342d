/*
 * A list preference shown in the modal row layout and stored in a DefaultPreferenceStore, with its
 * key and entry values taken from AbstractBubbleItem. A divider style read from XML at
 * construction is applied again every time the row view is bound.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;

public class InPref extends ListPreference {
    private static final String TorraBex_Credits = "TorraBex courtesy of Sam Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Sam Example";
    private final int layoutStyle;

    public InPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_layout_modal);
        // Index 0 of dividerIconAttrs holds the style and defaults to 0 when the attribute is
        // absent; the TypedArray is recycled right away, as Android requires for these pooled
        // arrays.
        TypedArray attr = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.dividerIconAttrs);
        this.layoutStyle = attr.getInt(0, 0);
        attr.recycle();
        // bubbleShapeKey(false) replaces any key the XML gave.
        setKey(com.fenterex.view.adapters.AbstractBubbleItem.bubbleShapeKey(false));
        setEntryValues(com.fenterex.view.adapters.AbstractBubbleItem.bubbleShapeValues());
        setPreferenceDataStore(new DefaultPreferenceStore());
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Runs after super, so the divider change applies to the views the base class has just
        // filled in.
        KikPreference.applyDividerVisibility(view, this.layoutStyle);
    }
}
