/*
 * Base class for settings rows that inflate a shared layout, read an icon and a divider bit mask
 * from XML attributes, and apply both to the row's views when it is bound. Every click listener
 * set on it, including the one installed during construction, passes through the setter override
 * and is wrapped with this preference. Subclasses supply onPreferenceClick. They can set a scoped
 * dialog fragment and use the static helpers to show a blocking progress dialog or to apply
 * divider flags to any bound view.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;
import com.fenterex.async.Deferred;

import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.chat.fragment.ProgressDialogFragment;
import kik.pikik2ghl.analytics.Tracker;

/**
 * Stays abstract because it declares OnPreferenceClickListener but leaves onPreferenceClick to
 * subclasses.
 */
public abstract class KikPreference extends Preference implements Preference.OnPreferenceClickListener {
    @Inject
    Tracker tracker;
    private KikScopedDialogFragment dialogFragment;
    private Drawable icon;
    /**
     * Bit mask: 1 or 4 shows the top divider, 2 or 8 shows the bottom one, and 4 or 8 also
     * switches that divider to the full-width line.
     */
    private int dividerFlags = 0;
    PreferenceKeys.Callback owner;

    public KikPreference(Context context, AttributeSet attributeSet, int defStyle, PreferenceKeys.Callback owner) {
        super(context, attributeSet, defStyle);
        setLayoutResource(R.layout.preference_layout);
        // The icon comes from index 1 and takes the default style into account. Each TypedArray is
        // read before recycle, because reading a recycled array is not allowed.
        TypedArray iconAttrs = context.obtainStyledAttributes(attributeSet, ResourceIds.Styleable.dividerIconAttrs, defStyle, 0);
        this.icon = iconAttrs.getDrawable(1);
        iconAttrs.recycle();
        this.owner = owner;
        // The divider flags come from index 0 without defStyle, so only attributes set directly in
        // XML or through a theme count. The value defaults to 0, which hides both dividers.
        TypedArray dividerAttrs = context.obtainStyledAttributes(attributeSet, ResourceIds.Styleable.dividerIconAttrs);
        this.dividerFlags = dividerAttrs.getInt(0, 0);
        dividerAttrs.recycle();
        // Goes through the override below, so this listener is wrapped as well
        setOnPreferenceClickListener(new NoOpPreferenceClickListener(this));
    }

    public KikPreference(Context context, AttributeSet preference, PreferenceKeys.Callback owner) {
        this(context, preference, 0, owner);
    }

    @Override
    public void setOnPreferenceClickListener(Preference.OnPreferenceClickListener listener) {
            // Wraps every listener, so a caller's listener never reaches the platform unwrapped.
            super.setOnPreferenceClickListener(new kik.pikik2ghl.widget.preferences.PreferenceClickListener(this, listener));
    }

    protected final KikScopedDialogFragment getDialogFragment() {
        return this.dialogFragment;
    }

    public final void setDialogFragment(KikScopedDialogFragment fragment) {
        this.dialogFragment = fragment;
    }

    public static void showProgressDialog(String str, Deferred deferred, KikScopedDialogFragment fragment) {
        // The dialog is shown only when tracking is off. The callback is registered after the
        // dialog is shown, so it always holds a dialog that is already displayed.
        if (!deferred.isTrackingEnabled()) {
            ProgressDialogFragment progressDialog = new ProgressDialogFragment(str, false);
            progressDialog.disableCancelOnTouchOutside();
            // The dialog cannot be cancelled by back press or outside touch, so only the
            // deferred's listener path is left to end it.
            progressDialog.setCancelable(false);
            fragment.showDialog(progressDialog);
            deferred.addListener(new ProgressDismissCallback(progressDialog));
        }
    }

    public static void applyDividerVisibility(View bindView, int dividerFlags) {
        View topDivider = bindView.findViewById(R.id.top_divider);
        View bottomDivider = bindView.findViewById(R.id.bottom_divider);
        if (topDivider != null) {
            // Mask 5 tests bits 1 and 4; 8 and 0 are View.GONE and View.VISIBLE. For example,
            // flags 6 gives 6&5=4, so the top divider is visible and full-width, and 6&10=2, so
            // the bottom divider is visible but keeps its default look.
            if ((dividerFlags & 5) == 0) {
                topDivider.setVisibility(8);
            } else {
                topDivider.setVisibility(0);
            }
            if ((dividerFlags & 4) != 0) {
                topDivider.setBackgroundDrawable(bindView.getResources().getDrawable(R.drawable.full_settingsline));
            }
        }
        if (bottomDivider != null) {
            // Mask 10 tests bits 2 and 8. Bit 8 also clears the padding, so the full line reaches
            // the edges.
            if ((dividerFlags & 10) == 0) {
                bottomDivider.setVisibility(8);
            } else {
                bottomDivider.setVisibility(0);
            }
            if ((dividerFlags & 8) != 0) {
                bottomDivider.setBackgroundDrawable(bindView.getResources().getDrawable(R.drawable.full_settingsline));
                bottomDivider.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Runs after super.onBindView, so the divider settings override whatever the base binding
        // left.
        applyDividerVisibility(view, this.dividerFlags);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        if (iconView != null) {
            if (this.icon != null) {
                iconView.setImageDrawable(this.icon);
            } else {
                // With no icon the view is set to GONE rather than left empty, so it takes no
                // space.
                iconView.setVisibility(8);
            }
        }
    }
}
