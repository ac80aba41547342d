/*
 * Focus listener for the registration email field. When the field gains focus while the fragment
 * is visible, it limits the autocomplete dropdown to the space between the field and the register
 * button and shows it. It shows the dropdown at once in portrait and after a 500 ms delay
 * otherwise.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import com.fenterex.view.adapters.SortedDropdownAdapter;

final class EmailFocusListener
implements android.view.View.OnFocusChangeListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

	final KikRegistrationFragment fragment;
	
	EmailFocusListener(KikRegistrationFragment kikregistrationfragment)
	{
		fragment = kikregistrationfragment;
	}

	@Override
	public final void onFocusChange(View view, boolean flag) {
		// Losing focus, or gaining it while the fragment is hidden, does nothing.
		if(flag && fragment.isVisible())
		{
			int listHeight = ((SortedDropdownAdapter)fragment._emailField.getAdapter()).getListHeight();
			int buttonLoc = fragment._registerButton.getBottom();
			int editLoc = fragment._emailField.getBottom();
			int padding = fragment.defaultAgeLimit;
			// The height is the button bottom minus the field bottom plus padding, capped by the
			// list's own height. With 900, 600 and 40 the room is 340, and a 250-pixel list keeps
			// 250.
			int maxDropdownHeight = buttonLoc - editLoc + padding;
			maxDropdownHeight = Math.min(listHeight, maxDropdownHeight);
			fragment._emailField.setDropDownHeight(maxDropdownHeight);
			if(fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				fragment._emailField.showDropDown();
			}
			else
			{
				// The Handler binds to the current thread's looper, and ShowDropDownTask shows the
				// dropdown once the delay has passed.
				new Handler().postDelayed(new ShowDropDownTask(this), 500L);
			}
		}
	}
}
