/*
 * Defines a modal preference that shows the title of the object returned by
 * ProfileManager.getQueue() in its row. A click opens a dialog with copy and share items, and
 * UsernameDialogListener carries out the chosen item. The injected ProfileManager and
 * MetricsStore, and the Context from the constructor, are read by that listener through package
 * access. A static block decodes one string, which is used as the tag for the shown dialog.
 */
package kik.pikik2ghl.widget.preferences;

import kik.app.model.TaskInfo;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.app.crypto.ProfileManager;

public class UsernamePreference extends KikModalPreference {
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowdale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowdale";
	/**
	 * Entry 1 is decoded once in the static block and used as the dialog tag in onPreferenceClick.
	 */
	private static final String[] TorraBex_Encrypted_Strings;

	@Inject
	ProfileManager profileManager;

	@Inject
	MetricsStore metricsStore;
	/**
	 * Saved in the constructor for UsernameDialogListener's share action.
	 */
	Context context;

	// Decodes the obfuscated string table in place; index 0 is only a placeholder.
	static {
		TorraBex_Encrypted_Strings = new String[] { "Only skids can't get plaintext. Credits to Marrowdale.",
				"0012200234000130006500192001020023800006000650022600113002290000300065" };
		// Same decoding as in UsernameDialogListener, but with its own mask values; entry 0 is
		// skipped.
		for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
			String obfus_str = TorraBex_Encrypted_Strings[i];
			String deobfus_str = "";
			for (int j = 0; j < obfus_str.length() - 4; j += 5) {
				int mask;
				// For example, the group at j = 5 has 5 / 5 % 5 = 1 and uses mask 139; positions
				// 0, 5, 10 and so on use the default of 20.
				switch (j / 5 % 5) {
					case 1: mask = 139; break;
					case 2: mask = 96; break;
					case 3: mask = 36; break;
					case 4: mask = 144; break;
					case 5: mask = 175; break;
					default: mask = 20; break;
				}
				char new_char = (char) (Integer.parseInt(obfus_str.substring(j, j + 5)) ^ mask);
				deobfus_str += Character.toString(new_char);
			}
			TorraBex_Encrypted_Strings[i] = deobfus_str;
		}
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		// The row layout may lack this view, so it is looked up each bind and checked before use.
		TextView preferenceCurrent = (TextView)view.findViewById(R.id.preference_current);
		
		// Read on every bind, so the row shows the current title each time the list redraws.
		TaskInfo profile = profileManager.getQueue();
		
		if (preferenceCurrent != null) {
			preferenceCurrent.setText(profile.title);	
		}
	}

	public UsernamePreference(Context context, AttributeSet attrs) {
		// The third argument is the callback key that the KikModalPreference superclass receives.
		super(context, attrs, PreferenceKeys.Callback.MODAL_KEY);
		this.context = context;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		// These strings are read through the dialog fragment, so that fragment must exist when the
		// preference is clicked.
		final String copyUsernameTitle = getDialogFragment().getString(R.string.title_copy);
		String shareProfileTitle = getDialogFragment().getString(R.string.find_people_share_profile);
		
		KikDialogFragment.Builder builder = new KikDialogFragment.Builder(getDialogFragment().getResources());
		
		builder.setTitle(getDialogFragment().getString(R.string.title_kik_username));
		
		final UsernameDialogListener listener = new UsernameDialogListener(this);
		
		// The item order sets the indexes that UsernameDialogListener.onClick switches on: copy is
		// 0 and share is 1.
		CharSequence[] items = { copyUsernameTitle, shareProfileTitle };
		builder.setItems(items, listener);
		
		// Shown with MODAL scope, using the decoded string from the static block as its tag.
		getDialogFragment().showDialog(builder.create(), KikScopedDialogFragment.DialogScope.MODAL, TorraBex_Encrypted_Strings[1]);
		
		// Returns false, so the click is reported as not handled.
		return false;
	}

}
