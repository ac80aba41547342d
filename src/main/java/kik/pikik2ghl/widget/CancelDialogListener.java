/*
 * Handles cancelling a dialog shown for a KikScopedDialogFragment. It first calls
 * EulaDialogHelper.access$1600, then reads a Boolean setting from FeatureManager and either
 * navigates the fragment back or calls EulaDialogHelper.access$1500. The setting name comes from a
 * static table that is built once, when the class loads, so it is ready before onCancel first
 * runs.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.DialogInterface;

import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.settings.FeatureManager;

final class CancelDialogListener
	implements android.content.DialogInterface.OnCancelListener {
	final Context context;
	final KikScopedDialogFragment fragment;
	/**
	 * Entry 0 keeps its written text; entry 1 is replaced by its decoded form and used as the
	 * setting name in onCancel.
	 */
	private static final String[] TorraBex_Encrypted_Strings;
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";


	static {
		String array[];
		array = new String[]{"Only skids can't get plaintext. Credits to Quillmark.",
				"000390004400034001230010000048000600006100115000460004400116000470010600057"};

		// every entry after the first is decoded in place, five digits per char
		for (int j = 1; j < array.length; j++) {
			String src = array[j];
			String out = "";
			// Each step parses five decimal digits into one char; the bound src.length() - 4 drops
			// a trailing group shorter than five digits instead of overrunning the string.
			for (int i = 0; i < src.length() - 4; i += 5) {
				char c = (char) Integer.parseInt(src.substring(i, i + 5));
				int key;
				// The key is chosen by the group number modulo 5, where group 0 takes the default
				// key; for example i = 15 is group 3 and uses key 26, while i = 25 is group 5,
				// wraps to 0 and takes the default.
				switch ((i / 5) % 5) {
				case 1:
					key = 89;
					break;
				case 2:
					key = 78;
					break;
				case 3:
					key = 26;
					break;
				case 4:
					key = 73;
					break;
				case 5:
					key = 127;
					break;
				default:
					key = 66;
					break;
				}
				out += Character.toString((char)(key ^ c));
			}
			array[j] = out;
		}

		TorraBex_Encrypted_Strings = array;
	}
	
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		// Runs before the setting is read, so it happens on every cancel whichever branch follows.
		EulaDialogHelper.access$1600(context, fragment);
		Boolean boolean1 = (Boolean)FeatureManager.getInstance(context).findSetting(TorraBex_Encrypted_Strings[1]).getValue();
		// A missing (null) setting value counts as false and leads to the access$1500 branch.
		if (boolean1 != null && boolean1.booleanValue())
			fragment.navigateBack();
		else
			EulaDialogHelper.access$1500(context, fragment);
	}
	
	CancelDialogListener(Context context1, KikScopedDialogFragment kikscopeddialogfragment) {
		super();
		context = context1;
		fragment = kikscopeddialogfragment;
	}
}
