/*
 * Click handler for a text-input dialog: when a button fires, the typed text becomes the user
 * agent in the remote config held by the host's fragment. The fragment's adapter is then told its
 * data changed so the list redraws with the new value.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final PickerItemClickListener host;
	final EditText input;

	InputDialogClickListener(PickerItemClickListener pickeritemclicklistener, EditText edittext) {
		host = pickeritemclicklistener;
		input = edittext;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// The button index i is ignored, so any button wired to this listener applies the text, an
		// empty string included.
		String s = input.getText().toString();
		host.fragment._remoteConfig.setUserAgent(s);
		host.fragment._adapter.notifyDataSetChanged();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
