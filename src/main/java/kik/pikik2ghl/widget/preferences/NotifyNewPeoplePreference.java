/*
 * Mirrors the profile's notify-new-people flag in a checkbox and sends changes through the profile
 * manager. Turning the box off first asks for confirmation in a dialog that cannot be cancelled,
 * and the box stays unchanged until a button listener acts. Turning it on sends the update at
 * once. applyNotifySetting disables the checkbox and attaches two callbacks to the asynchronous
 * result.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.fenterex.sdkutils.CallbackFactory;
import com.fenterex.crashreport.form.PreferenceKeys;
import com.fenterex.async.Deferred;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.app.crypto.ProfileManager;

public class NotifyNewPeoplePreference extends KikCheckBoxPreference
{
    
    @Inject
    private ProfileManager settingsUpdater;
    
    public NotifyNewPeoplePreference(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    public NotifyNewPeoplePreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle, PreferenceKeys.Callback.NOTIFY_NEW_PEOPLE_KEY);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        boolean result = false;
        // isChecked still holds the state from before the click, so true means the user is
        // switching notifications off.
        boolean preferenceChecked = ((KikCheckBoxPreference) preference).isChecked();
        if(preferenceChecked) {
            KikDialogFragment.Builder builder = new KikDialogFragment.Builder(getContext().getResources());
            // The disable button's listener receives preferenceChecked, which is true in this
            // branch.
            builder.setMessageRes(R.string.alert_disable_notify_for_new_people)
                    .setTitleRes(R.string.title_disable_notifications)
                    .setCancelable(false)
                    .setNegativeButton(R.string.title_cancel, new NotifyCancelListener(this))
                    .setPositiveButton(R.string.title_disable, new NotifyNewPeopleClickListener(this, preferenceChecked));

            // result stays false in this branch, so the checkbox keeps its state while the dialog
            // is open. The dialog's tag is entry 1 of the string table.
            getDialogFragment().showDialog(builder.create(), KikScopedDialogFragment.DialogScope.PREFERENCE_SCOPE, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        } else {
        	if (!preferenceChecked) {
        	 	result = true;
        	}
            // Here preferenceChecked is false, so result is true and the update asks for
            // notifications to be turned on.
            applyNotifySetting(result);
            // Returning true lets the checkbox show the new checked state right away, before the
            // update completes.
            result = true;
        }
        return result;
    }

    final void applyNotifySetting(boolean newValue) {
        // The checkbox is disabled to block further toggles while the update runs.
        setEnabled(false);
        Deferred updateFuture = settingsUpdater.select(newValue);
        // Two listeners watch the same deferred. One is bound to the dialog fragment through
        // CallbackFactory and told the requested value, and the other is attached directly.
        updateFuture.addListener(CallbackFactory.forFragment(getDialogFragment(), new NotifyChangeCallback(this, newValue)));
        updateFuture.addListener(new NotifyNewPeopleCallback(this));
    }

    @Override
    protected View onCreateView(ViewGroup parent)
    {
        View view = super.onCreateView(parent);
        // Each new view takes its checked state from the profile's notifyNewPeople flag, replacing
        // whatever state the preference held before.
        setChecked(settingsUpdater.getQueue().notifyNewPeople);
        return view;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfish";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lanternfish";
    /**
     * Entry 1 is decoded once during class initialization and serves as the confirmation dialog's
     * tag.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Lanternfish.", "001360003900226001860006800159000060024300164", };
        // Entries from index 1 on: every five digits are one char code, XORed with a key picked by its position
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++){
	        String s = (String)TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
	        String decoded = "";
	        // Only whole five-digit groups are read, so an entry shorter than five digits decodes
	        // to an empty string.
	        for (int pos = 0; pos < s.length() - 4; pos += 5) {
	            char ch = (char)Integer.parseInt(s.substring(pos, pos+5));
	            // The key cycles with the group's index modulo 5, so the same keys repeat every
	            // five groups.
	            if((pos/5)%5 == 1) {
	              int value = ch;
	              value = value ^ 0b01001000;
	              ch = (char)value;
	            } else if((pos/5)%5 == 2) {
	              int value = ch;
	              value = value ^ 0b10010110;
	              ch = (char)value;
	            } else if((pos/5)%5 == 3) {
	              int value = ch;
	              value = value ^ 0b11010011;
	              ch = (char)value;
	            } else if((pos/5)%5 == 4) {
	              int value = ch;
	              value = value ^ 0b00100010;
	              ch = (char)value;
	            } else if((pos/5)%5 == 5) {
	              int value = ch;
	              value = value ^ 0b00101101;
	              ch = (char)value;
	            } else {
	              int value = ch;
	              value = value ^ 0b11100110;
	              ch = (char)value;
	            }
	            String str = new String(Character.toString(ch));
	            decoded += str;
	        }
	        // The decoded text replaces the digit string in place, so later reads see only text.
	        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }
}
