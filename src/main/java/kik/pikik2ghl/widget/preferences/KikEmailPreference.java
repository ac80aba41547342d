/*
 * Lets the user edit the account email. The row shows getQueue().prefix from ProfileManager along
 * with a confirmed or unconfirmed summary, and the dialog is prefilled with the same value. On OK
 * the typed text is handed to the change listener. onPreferenceChange checks it against a regex
 * string resource, then disables the row and calls findByKey with the text. It shows a progress
 * dialog while the returned Deferred runs and passes the result to EmailChangeCallback. emailField
 * is only set in onBindDialogView, so onDialogClosed and onPreferenceChange depend on the dialog
 * having been bound.
 */
package kik.pikik2ghl.widget.preferences;

import kik.app.model.TaskInfo;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.crashreport.form.PreferenceKeys;
import com.fenterex.sdkutils.CallbackFactory;

import kik.app.crypto.ProfileManager;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

public class KikEmailPreference extends KikEditTextPreference {
    private EditText emailField;

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // super.onDialogClosed is not called, so EditTextPreference never persists the text
            // itself; the value only reaches the listener chain.
            callChangeListener(emailField.getText().toString());
        }
    }

    KikScopedDialogFragment emailDialogFragment;

    final public void setEmailDialogFragment(KikScopedDialogFragment dialogFragment) {
        this.emailDialogFragment = dialogFragment;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The profile is read on every bind, so the row tracks the current prefix and verified
        // flag rather than a cached copy.
        TaskInfo taskInfo = accountService.getQueue();
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        TextView current = (TextView) view.findViewById(R.id.preference_current);
        if (current != null) {
            current.setText(taskInfo.prefix);
        }
        if (summary != null) {
            if (taskInfo.verified) {
                summary.setText(getContext().getString(R.string._u_email_is_confirmed_u_));
            } else {
                summary.setText(getContext().getString(R.string._u_email_is_unconfirmed_u_));
            }
            // The summary is made clickable with a selector background. EmailConfirmClickListener
            // receives the taskInfo read during this bind.
            summary.setBackgroundResource(R.xml.settings_item_selector);
            summary.setVisibility(View.VISIBLE);
            summary.setOnClickListener(new EmailConfirmClickListener(this, taskInfo));
        }
    }

    // Always returns false: the preference never stores the typed value directly.
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String mail = emailField.getText().toString();
        // The cast assumes this listener is only registered on a KikEmailPreference.
        KikEmailPreference thisEmailPref = (KikEmailPreference) preference;
        // String.matches requires the whole text to match the pattern. The pattern comes from the
        // dialog fragment's resources, so that fragment must be set.
        if (!mail.matches(this.getDialogFragment().getString(R.string.regex_email_validation))) {
            Toast.makeText(getContext(), R.string.email_invalid_message, Toast.LENGTH_LONG).show();
        } else {
            // Disabled before the request starts; EmailChangeCallback is given this preference and
            // the typed mail.
            preference.setEnabled(false);
            Deferred promise = accountService.findByKey(mail);
            promise.addListener(CallbackFactory.forFragment(getDialogFragment(), new EmailChangeCallback(this, thisEmailPref, mail)));
            KikPreference.showProgressDialog(getContext().getString(R.string.updating_), AsyncTasks.derive(promise), getDialogFragment());
        }
        return false;
    }

    @Inject
    private ProfileManager accountService;

    public KikEmailPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextPreferenceStyle);
    }

    public KikEmailPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, PreferenceKeys.Callback.DEFAULT);
        setDialogLayoutResource(R.layout.prefs_dialogue_email_entry);
        setDialogTitle(R.string.title_change_email_account);
        // The app-wide ProfileManager is used here because Guice fills @Inject fields only after
        // the constructor has returned.
        String defaultEmail = AppContext.getApp().getProfileManager().getQueue().prefix;
        setDefaultValue(defaultEmail);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        TaskInfo taskInfo = accountService.getQueue();
        emailField = (EditText) view.findViewById(R.id.pref_email);
        emailField.setText(taskInfo.prefix);
        // Puts the cursor at the end: a 12-character prefix gives selection index 12.
        emailField.setSelection(taskInfo.prefix.length());
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // Both arguments are ignored; the text always comes from the profile.
        setText(AppContext.getApp().getProfileManager().getQueue().prefix);
    }
}
