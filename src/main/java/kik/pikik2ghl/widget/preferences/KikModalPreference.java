/*
 * Base class for preferences that act on a click instead of holding an inline editor. They use the
 * modal row layout, set the divider from a layout attribute, and show currentValueText in the
 * current-value view when it is non-null. The constructor registers a DefaultModalClickListener
 * through the overridden setter, so that listener is wrapped in ModalPreferenceClickListener like
 * any later one. Subclasses supply onPreferenceClick. getDialogFragment returns null until
 * setDialogFragment has been called.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.services.PreferenceHost;

public abstract class KikModalPreference extends Preference implements Preference.OnPreferenceClickListener {

    PreferenceKeys.Callback callbacks;

    /**
     * When null, onBindView leaves the current-value view as the layout provides it.
     */
    private String currentValueText;
    private KikScopedDialogFragment dialogFragment;
    private int styleIndex;

    @Inject
    PreferenceHost injectedHost;

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        
        KikPreference.applyDividerVisibility(view, styleIndex);
        TextView currentView = (TextView)view.findViewById(R.id.preference_current);
        if(currentView != null) {
            if(currentValueText != null) {
                currentView.setText(currentValueText);
            }
        }
    }

    public KikModalPreference(Context context, AttributeSet attrs, int defStyle, PreferenceKeys.Callback callback) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.preference_layout_modal);
        callbacks = callback;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.dividerIconAttrs);
        styleIndex = a.getInt(0, 0);
        // This runs through the overridden setter below, so the default listener is wrapped as
        // well.
        setOnPreferenceClickListener(new DefaultModalClickListener(this));
        a.recycle();
    }

    public KikModalPreference(Context context, AttributeSet attrs, PreferenceKeys.Callback callback) {
        // defStyle 0 means no default style attribute is applied, unlike the
        // editTextPreferenceStyle used by the edit text base class.
        this(context, attrs, 0, callback);
    }

    // Every listener set on this preference is wrapped before it is installed.
    @Override
    public void setOnPreferenceClickListener(Preference.OnPreferenceClickListener onPreferenceClickListener) {
        super.setOnPreferenceClickListener(new ModalPreferenceClickListener(this, onPreferenceClickListener));
    }

    protected final KikScopedDialogFragment getDialogFragment() {
        return dialogFragment;
    }

    public final void setDialogFragment(KikScopedDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

}
