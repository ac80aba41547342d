/*
 * A placeholder row using the empty layout; it is neither enabled nor selectable, so it draws but
 * does not act as an item.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import kik.pikik2ghl.R;

public class KikEmptyPreference extends Preference {
    public KikEmptyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_layout_empty);
        setEnabled(false);
        setSelectable(false);
    }
}
