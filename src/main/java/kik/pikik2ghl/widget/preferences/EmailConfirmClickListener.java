/*
 * Handles a click on the email preference by checking the TaskInfo given at construction. With
 * none, the click does nothing; if it is verified, a short toast says so. Otherwise a
 * non-cancelable yes/no dialog offering to resend a confirmation email is built and shown through
 * the preference's emailDialogFragment. The static block rewrites the string table once at class
 * load, so onClick always reads the rewritten entry 1 as the dialog tag.
 */
package kik.pikik2ghl.widget.preferences;

import android.view.View;
import android.widget.Toast;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.app.model.TaskInfo;

final class EmailConfirmClickListener implements View.OnClickListener {

	private static final String TorraBex_Credits = "TorraBex courtesy of Tessary";
	private static final String Dont_Skid_Now_Go_Learn_Something = 
"Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. "
			+ "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
			+ "TorraBex written by Tessary";
private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise={
	"Only skids can't get plaintext. Credits to Tessary.",
	"000910009800082000940019100110001250008600081001820007600106000930008400182",
};

	static {
		// decode every entry after the marker at index 0, five digits per character
		for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
			String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decoded = "";
			// Each character comes from a five-digit group, parsed as a number and XORed with a
			// key picked by the group's position mod 5. For example, the third group, at pos 10,
			// gives 10 / 5 % 5 = 2 and key 51. The bound stops the loop once fewer than five
			// digits remain, so substring never runs past the end.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
				case 1:
					key = 15;
					break;
				case 2:
					key = 51;
					break;
				case 3:
					key = 55;
					break;
				case 4:
					key = 211;
					break;
				case 5:
					key = 19;
					break;
				default:
					key = 62;
					break;
				}
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			// Writing back into the array replaces the digit string, so every later read sees the
			// rewritten text.
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}

final KikEmailPreference preference;
    
final TaskInfo listener;
    
    EmailConfirmClickListener(KikEmailPreference preference, TaskInfo listener) {
        this.preference = preference;
        this.listener = listener;
    }
    
    @Override
    public final void onClick(View v) {
        // A null TaskInfo leaves the click with no effect.
        if(listener != null) {
            if(listener.verified) {
                Toast.makeText(preference.getContext(), R.string.email_already_confirmed, Toast.LENGTH_SHORT).show();
            } else{
                final KikDialogFragment.Builder builder = new KikDialogFragment.Builder(preference.getContext().getResources());
                
                // setCancelable(false) keeps the dialog open until one of its two buttons is
                // chosen. Both button handlers receive this listener.
                builder
                    .setTitleRes(R.string.email_verification)
                    .setMessageRes(R.string.would_you_like_us_to_resend_you_a_confirmation_email_)
                    .setCancelable(false)
                    .setPositiveButton(R.string.title_yes, new SendEmailClickListener(this))
                    .setNegativeButton(R.string.title_no, new CancelDialogListener(this));
                
                preference.emailDialogFragment.showDialog(builder.create(),KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            }
        }
    }
}
