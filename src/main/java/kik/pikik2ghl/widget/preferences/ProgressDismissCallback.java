/*
 * Closes a ProgressDialogFragment when an asynchronous operation is cancelled; it has no onValue
 * or onFailure override, so those outcomes leave the progress dialog open.
 */
package kik.pikik2ghl.widget.preferences;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.chat.fragment.ProgressDialogFragment;

final class ProgressDismissCallback extends AbstractCallback
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowdale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowdale";
	/**
	 * The progress dialog to close; held from construction until the callback fires.
	 */
	final ProgressDialogFragment fragment;
	
	ProgressDismissCallback(final ProgressDialogFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onCancel()
	{
		// Unlike a plain dismiss(), dismissAllowingStateLoss() does not throw when the host
		// activity has already saved its state, so a cancel that arrives late still closes the
		// dialog.
		this.fragment.dismissAllowingStateLoss();
	}
}
