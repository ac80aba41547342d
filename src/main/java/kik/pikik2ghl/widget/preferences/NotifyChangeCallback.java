/*
 * Receives the outcome of an asynchronous request made for a NotifyNewPeoplePreference. On a value
 * it applies the requested checked state and shows a saved toast. On cancel it re-enables the
 * preference and refreshes it. On failure it shows a retry toast and leaves the checked state as
 * it was.
 */
package kik.pikik2ghl.widget.preferences;

import android.widget.Toast;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.R;

final class NotifyChangeCallback extends AbstractCallback
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowdale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowdale";
	final NotifyNewPeoplePreference preference;
	/**
	 * The state requested for the checkbox, applied only once the request returns a value.
	 */
	final boolean checked;
	
	NotifyChangeCallback(final NotifyNewPeoplePreference preference, final boolean checked)
	{
		this.preference = preference;
		this.checked = checked;
	}
	
	@Override
	public final void onValue(Object paramAnonymous2Object)
	{
		// The checkbox takes the requested state only here; onFailure and onCancel never set it,
		// so it keeps its earlier value when the request does not succeed.
		preference.setChecked(checked);
		// The 0 duration is Toast.LENGTH_SHORT; the message string is read through the
		// preference's dialog fragment.
		Toast.makeText(preference.getContext(), this.preference.getDialogFragment().getString(R.string.settings_saved_successfully), 0).show();
	}
	
	@Override
	public final void onCancel()
	{
		preference.setEnabled(true);
		// Makes the preference rebind its view so the enabled state shows on screen.
		preference.notifyChanged();
		preference.setEnabled(true);
	}
	
	@Override
	public final void onFailure(Throwable paramAnonymousThrowable)
	{
		// Only a message is shown here; the preference's checked and enabled state are left
		// untouched on failure.
		Toast.makeText(preference.getContext(), this.preference.getDialogFragment().getString(R.string.your_request_could_not_be_completed_please_try_again), 0).show();
	}
}
