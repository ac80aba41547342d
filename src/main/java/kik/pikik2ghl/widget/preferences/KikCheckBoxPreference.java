/*
 * Base for this package's checkbox rows: it sets the row and checkbox layouts, reads a divider
 * style from XML and wraps every change listener in a MatchingPreferenceChangeListener. When the
 * checked state really changes after the row has been bound, it sends a tracking event carrying
 * its callback key's value through the injected ScopedService. The class is abstract and
 * implements OnPreferenceChangeListener, so each subclass provides onPreferenceChange and its
 * PreferenceKeys.Callback.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import java.util.HashMap;
import java.util.Map;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.services.ScopedService;
import app.crypto2.ClockSync;

public abstract class KikCheckBoxPreference extends CheckBoxPreference implements Preference.OnPreferenceChangeListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Sam Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Sam Example";
    /**
     * Entry 1 is rewritten by the static block and then used as the map key in setChecked.
     */
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Sam Example.", "00085"};
    private KikScopedDialogFragment dialogFragment;
    private final int layoutStyle;
    /**
     * Set once in the constructor; its getValue() is the number sent with each toggle event.
     */
    PreferenceKeys.Callback keys;
    /**
     * Stays false until the first onBindView, so state set while inflating or restoring, before
     * any binding, sends no event.
     */
    private boolean viewBound = false;
    @Inject
    ScopedService scopedService;

    // Decodes entries 1.. of the string table in place; entry 0 stays as is.
    static {
        for (int index = 1; index < TorraBex_Encrypted_Strings.length; index++) {
            String encoded = TorraBex_Encrypted_Strings[index];
            String decoded = "";
            // Each five-digit group becomes one character, XORed with a key that cycles by group
            // index through 38, 215, 98, 138 and 234; the single group here takes key 38.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 215;
                        break;
                    case 2:
                        key = 98;
                        break;
                    case 3:
                        key = 138;
                        break;
                    case 4:
                        key = 234;
                        break;
                    case 5:
                        key = 59;
                        break;
                    default:
                        key = 38;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings[index] = decoded;
        }
    }

    public KikCheckBoxPreference(Context context, AttributeSet attrs, PreferenceKeys.Callback keys2) {
        this(context, attrs, 0, keys2);
    }

    public KikCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, PreferenceKeys.Callback keys2) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.preference_checkbox_layout);
        setWidgetLayoutResource(R.layout.kik_checkbox);
        this.keys = keys2;
        // Passing null still installs a wrapper, because the override below always wraps, so the
        // framework always has a listener to call.
        setOnPreferenceChangeListener(null);
        TypedArray attr = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.dividerIconAttrs);
        this.layoutStyle = attr.getInt(0, 0);
        attr.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // viewBound is set only after the divider is applied, and from then on setChecked may
        // track.
        KikPreference.applyDividerVisibility(view, this.layoutStyle);
        this.viewBound = true;
    }

    @Override
    public void setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
        // Any listener, null included, is wrapped together with this preference, and the framework
        // calls the wrapper rather than the listener directly.
        super.setOnPreferenceChangeListener(new MatchingPreferenceChangeListener(this, onPreferenceChangeListener));
    }

    /** Open to the result callbacks of this package, which redraw the row. */
    @Override
    protected void notifyChanged() {
        super.notifyChanged();
    }

    /**
     * Returns null until setDialogFragment has been called.
     */
    protected final KikScopedDialogFragment getDialogFragment() {
        return this.dialogFragment;
    }

    public final void setDialogFragment(KikScopedDialogFragment dialogFragment2) {
        this.dialogFragment = dialogFragment2;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change counts: with the row bound and a service present, setChecked(true) on
        // an unchecked box sends one event, and a second setChecked(true) sends none.
        if (isChecked() != checked && this.viewBound && this.scopedService != null) {
            Map data = new HashMap<>();
            // The map is raw, and the callback key's number is boxed as a Long.
            data.put(TorraBex_Encrypted_Strings[1], Long.valueOf(this.keys.getValue()));
            // The event uses the dialog key, two null arguments and the time from
            // ClockSync.getServerTime().
            this.scopedService.getDialogManager().trackEventWithMaps(PreferenceKeys.DialogKeys.DIALOG_KEY, null, null, data, ClockSync.getServerTime());
        }
        // The state changes only after tracking, so the isChecked() test above still compared
        // against the old value.
        super.setChecked(checked);
    }
}
