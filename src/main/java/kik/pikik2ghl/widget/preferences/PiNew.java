package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

/**
 * What is new in this version, in a dialog.
 */
public class PiNew extends KikModalPreference {

    public PiNew(Context context, AttributeSet attrs) {
        super(context, attrs, PreferenceKeys.Callback.DEFAULT);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder(getDialogFragment().getResources());
        builder.setTitleRes(R.string.title_whats_new).setMessageRes(R.string.whats_new_message).setCancelable(true).setPositiveButton(R.string.ok, new piN(this));
        getDialogFragment().showDialog(builder.create(), KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, null);
        return true;
    }
}
