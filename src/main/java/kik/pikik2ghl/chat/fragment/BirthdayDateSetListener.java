/*
 * Date-set callback for the registration fragment. It resets the picker dialog's title, stores the
 * chosen date in the fragment's birthday calendar and then redraws the birthday field.
 */
package kik.pikik2ghl.chat.fragment;

import android.widget.DatePicker;

import kik.pikik2ghl.R;

final class BirthdayDateSetListener
implements android.app.DatePickerDialog.OnDateSetListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

	final KikRegistrationFragment fragment;
	
	BirthdayDateSetListener(KikRegistrationFragment kikregistrationfragment) {
		fragment = kikregistrationfragment;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
		// The title string is looked up through the first-name field's resources.
		fragment.birthdayPickerDialog.setTitle(fragment._firstnameField.getResources().getString(R.string.title_birthday));
		// DatePicker's month is zero-based like Calendar's, so it is passed through unchanged.
		fragment.birthdateCalendar.set(year, month, day);
		// Runs after the calendar is set, so the field shows the date just picked.
		fragment.updateBirthdayField();
	}
}
