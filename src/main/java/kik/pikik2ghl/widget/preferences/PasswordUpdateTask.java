package kik.pikik2ghl.widget.preferences;

import android.preference.Preference;

import com.fenterex.sdkutils.CallbackFactory;
import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.CompatAsyncTask;

final class PasswordUpdateTask
	extends CompatAsyncTask
{
	PasswordUpdateTask
	(
		final PasswordPreference passwordPreference,
		final String passwordValue,
		final Preference preference
	)
	{
		this.passwordPreference = passwordPreference;
		this.passwordValue = passwordValue;
		this.preference = preference;
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		final Deferred updatePassword = this.passwordPreference.passwordStore.hashPassword(this.passwordValue);
	
		updatePassword.addListener(
			CallbackFactory.forFragment(
				this.passwordPreference.getDialogFragment(),
				new PasswordChangeCallback(this)
			)
		);
		
		KikPreference.showProgressDialog(
			this.passwordPreference.getContext().getString(R.string.updating_),
			AsyncTasks.derive(updatePassword),
			this.passwordPreference.getDialogFragment()
		);
		
		return null;
	}
	
	final PasswordPreference passwordPreference;
	final String passwordValue;
	final Preference preference;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Kestrelby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelby";
}
