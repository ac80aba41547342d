/*
 * Opens a birthday date picker seeded from the registration fragment's birthdateCalendar, so the
 * dialog starts on the date last stored there. The dialog is kept on the fragment and reports the
 * chosen date through the fragment's dateSetListener. This listener only builds the dialog and
 * shows it.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import java.util.Calendar;

import kik.pikik2ghl.R;
import kik.pikik2ghl.widget.TitledDatePickerDialog;

final class BirthdayPickerClickListener implements View.OnClickListener {
	BirthdayPickerClickListener(KikRegistrationFragment fragment) {
		this.registrationFragment = fragment;
	}

	final KikRegistrationFragment registrationFragment;

	@Override
	public final void onClick(View view) {
		int year = registrationFragment.birthdateCalendar.get(Calendar.YEAR);
		int month = registrationFragment.birthdateCalendar.get(Calendar.MONTH);
		int day = registrationFragment.birthdateCalendar.get(Calendar.DAY_OF_MONTH);
		// A new dialog is built on each click and replaces any earlier one held in
		// birthdayPickerDialog.
		registrationFragment.birthdayPickerDialog = new TitledDatePickerDialog(registrationFragment.getActivity(), registrationFragment.dateSetListener, year, month, day);
		// The title is looked up through the first-name field's resources, so that view must exist
		// when the click arrives.
		registrationFragment.birthdayPickerDialog.setCustomTitle(registrationFragment._firstnameField.getResources().getString(R.string.title_birthday));
		registrationFragment.birthdayPickerDialog.show();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Nomvale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nomvale";
}
