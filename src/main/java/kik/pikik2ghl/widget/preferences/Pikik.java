package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

/**
 * About the app: a dialog with its version notes.
 */
public class Pikik extends KikModalPreference {

    public Pikik(Context context, AttributeSet attrs) {
        super(context, attrs, PreferenceKeys.Callback.DEFAULT);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder(getDialogFragment().getResources());
        builder.setTitleRes(R.string.title_about_app).setMessageRes(R.string.about_app_message).setCancelable(true).setPositiveButton(R.string.ok, new DialogDismissListener(this));
        getDialogFragment().showDialog(builder.create(), KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, null);
        return true;
    }
}
