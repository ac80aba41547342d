/*
 * List setting for the bubble theme that uses the modal row layout and shows or hides its divider
 * according to a style value read from XML. The constructor fixes its key and storage, and
 * onBindView applies the divider rule each time the row is bound.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;

public class BubblePref extends ListPreference {
    private static final String TorraBex_Credits = "TorraBex courtesy of " + "Tinkerbyte";
    private static final String Dont_Skid_Now_Go_Learn_Something = new StringBuilder("Don't be a script kiddy, go actually " + "learn something. Stealing")
            .append(" credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are " + "amazing tools for searching. Did you know both of those have tons of links to learning " + "material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ").append(TorraBex_Credits.replace("TorraBex courtesy of ", "")).toString();
    private final int bubbleStyle;

    public BubblePref(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_layout_modal);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.dividerIconAttrs);
        // Index 0 is the first attribute of dividerIconAttrs and defaults to 0 when the XML omits
        // it. The TypedArray must not be read after recycle().
        this.bubbleStyle = styledAttrs.getInt(0, 0);
        styledAttrs.recycle();
        // Set after super, so this key replaces any android:key from XML, and values are read and
        // written through DefaultPreferenceStore.
        setKey(com.fenterex.view.adapters.AbstractBubbleItem.themeKey());
        setPreferenceDataStore(new DefaultPreferenceStore());
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        KikPreference.applyDividerVisibility(view, this.bubbleStyle);
    }
}
