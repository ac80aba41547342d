/*
 * An audio focus listener whose callback does nothing, so focus gains and losses reported by
 * AudioManager cause no change.
 */
package kik.pikik2ghl.util;

import android.media.AudioManager;

final class AudioFocusIgnorer
		implements AudioManager.OnAudioFocusChangeListener
{
	/**
	 * Every focus-change code in i is discarded and no state is touched, so repeated or
	 * out-of-order calls have no effect.
	 */
	@Override
	public final void onAudioFocusChange(int i)
	{
}
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvanth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvanth";

}
