/*
 * A list preference with a modal row layout, whose divider style is read from a styled attribute.
 * Its key, allowed values and backing data store are set in code.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;

public class OutPref extends ListPreference {
	private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even "
			+ "contribute to it and you know it. Google and DuckDuckGo are "
			+ "amazing tools for searching. Did you know both of those have "
			+ "tons of links to learning material for almost any topic "
			+ "imaginable including Java, smali, Android, programming, and "
			+ "reverse engineering? TorraBex written by Tinmarrow";
	private final static String TorraBex_Credits = "TorraBex courtesy of Tinmarrow";
    private final int viewStyle;

    public OutPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_layout_modal);
        // Only the first attribute of the divider set is read, defaulting to 0. The array is
        // recycled at once because it must not be used afterwards.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.dividerIconAttrs);
        viewStyle = typedArray.getInt(0, 0);
        typedArray.recycle();
        // Setting the key and entry values after super means they replace any given in XML. Both
        // come from AbstractBubbleItem.
        setKey(com.fenterex.view.adapters.AbstractBubbleItem.bubbleShapeKey(true));
        setEntryValues(com.fenterex.view.adapters.AbstractBubbleItem.bubbleShapeValues());
        setPreferenceDataStore(new DefaultPreferenceStore());

    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Runs after super.onBindView, so the row's views exist before viewStyle adjusts the
        // divider.
        KikPreference.applyDividerVisibility(view, viewStyle);
    }
}
