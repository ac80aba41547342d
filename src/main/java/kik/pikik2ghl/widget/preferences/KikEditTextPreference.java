/*
 * Base class for editable text preferences drawn with the modal row layout. The constructor
 * captures the title, reads one divider-style integer from the layout attributes and installs a
 * listener. onBindView then writes the stored title and the current text into the row. The class
 * is abstract and implements OnPreferenceChangeListener without defining onPreferenceChange, so
 * each subclass supplies that method. getDialogFragment and showDialog both read a field that only
 * setDialogFragment fills, so that setter has to run before either is used.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.services.PreferenceHost;

public abstract class KikEditTextPreference extends EditTextPreference implements Preference.OnPreferenceChangeListener {

    PreferenceKeys.Callback callbacks;

    private KikScopedDialogFragment dialogFragment;

    /**
     * Captured once in the constructor and null when no title was set. Because onBindView writes
     * it after super, a later setTitle call is overwritten on the next bind.
     */
    private final String baseTitle;
    /**
     * Divider style taken from the first entry of the divider attribute set, or 0 when the layout
     * omits it. It is passed to KikPreference.applyDividerVisibility on each bind.
     */
    private final int styleIndex;

    @Inject
    PreferenceHost injectedHost;

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView titleView = (TextView)view.findViewById(android.R.id.title);
        if(titleView != null) {
            // This replaces the title that super.onBindView already wrote, so the row shows
            // baseTitle.
            titleView.setText(baseTitle);
        }

        TextView currentView = (TextView)view.findViewById(R.id.preference_current);
        if(currentView != null) {
            // getText() is the preference's stored string, shown in the layout's current-value
            // view when that view exists.
            currentView.setText(getText());
        }

        KikPreference.applyDividerVisibility(view, styleIndex);
    }

    public KikEditTextPreference(Context context, AttributeSet attrs, PreferenceKeys.Callback callbacks) {
        this(context, attrs, android.R.attr.editTextPreferenceStyle, callbacks);
    }

    public KikEditTextPreference(Context context, AttributeSet attrs, int defStyle, PreferenceKeys.Callback callback) {
        super(context, attrs, defStyle);
        this.callbacks = callback;
        // Read after super(...) so the title from the XML attributes is already loaded.
        baseTitle = getTitle() != null ? getTitle().toString() : null;
        setLayoutResource(R.layout.preference_layout_modal);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.dividerIconAttrs);
        // Index 0 refers to the first attribute in the styleable array, and 0 is the fallback when
        // the attribute is missing.
        this.styleIndex = a.getInt(0, 0);
        a.recycle();
        // This call goes through the overridden setter below, so the initial listener is wrapped
        // like any later one.
        setOnPreferenceChangeListener(new NoOpEditTextChangeListener(this));
    }

    // Every listener set on this preference is wrapped before it is installed.
    @Override
    public void setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
        super.setOnPreferenceChangeListener(new CombinedPreferenceChangeListener(this, onPreferenceChangeListener));
    }

    /** Open to the result callbacks of this package, which redraw the row. */
    @Override
    protected void notifyChanged() {
        super.notifyChanged();
    }

    protected final KikScopedDialogFragment getDialogFragment() {
        return dialogFragment;
    }

    public final void showDialog(KikDialogFragment dialog, KikScopedDialogFragment.DialogScope scope, String dialogTag) {
        // dialogFragment must have been set through setDialogFragment first; otherwise this throws
        // NullPointerException.
        dialogFragment.showDialog(dialog, scope, dialogTag);
    }

    /** The dialogs have fields of their own; the platform's field, which it focuses on API 30+, stays hidden in them. */
    @Override
    protected void onAddEditTextToDialogView(View dialogView, EditText editText) {
        editText.setVisibility(View.GONE);
        ((ViewGroup) dialogView).addView(editText);
    }

    public final void setDialogFragment(KikScopedDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }
}
