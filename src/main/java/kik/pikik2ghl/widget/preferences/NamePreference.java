/*
 * Edits the user's first and last name in a two-field dialog and sends changes through the profile
 * manager. Both bind methods reload the current names from the app's profile manager, so the
 * summary row and the dialog start from current values. On a positive close both fields are
 * checked against a regex resource, and an unchanged pair is dropped. onPreferenceChange then
 * starts an asynchronous update with a progress dialog.
 */
package kik.pikik2ghl.widget.preferences;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.fenterex.sdkutils.CallbackFactory;
import com.fenterex.crashreport.form.PreferenceKeys;
import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;

import java.util.HashMap;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.ProfileManager;

public class NamePreference extends KikEditTextPreference
{
    @Inject
    KeyEncoder nameCache;
    
    @Inject
    private ProfileManager nameUpdater;

    /**
     * These fields are assigned in onBindDialogView, and onDialogClosed and onPreferenceChange
     * read them, so neither may run before a dialog view has been bound.
     */
    EditText firstNameEdit;
    EditText lastNameEdit;
    /**
     * A snapshot of the stored names is taken at bind time, and onDialogClosed compares the edited
     * text against it to skip unchanged submissions.
     */
    private String firstName;
    private String lastName;

    TextWatcher nameWatcher = new NameTextWatcher(this);

    public NamePreference(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, android.R.attr.editTextPreferenceStyle);
    }

    public NamePreference(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle, PreferenceKeys.Callback.NAME_KEY);
        setDialogLayoutResource(R.layout.prefs_dialogue_name_entry);
        setLayoutResource(R.layout.preference_layout_modal);
    }

    @Override
    protected void onBindDialogView(View view)
    {
        super.onBindDialogView(view);
         firstName = AppContext.getApp().getProfileManager().getQueue().suffix;
         lastName = AppContext.getApp().getProfileManager().getQueue().subtitle;
        firstNameEdit = (EditText) view.findViewById(R.id.pref_first_name);
        lastNameEdit = (EditText) view.findViewById(R.id.pref_last_name);
        firstNameEdit.setText(firstName);
        lastNameEdit.setText(lastName);
        firstNameEdit.addTextChangedListener(nameWatcher);
        // Places the cursor after the text now shown in the first-name field.
        firstNameEdit.setSelection(firstNameEdit.getText().length());
        // The window is reached by casting the context, which must be an Activity; any other
        // context throws ClassCastException.
        firstNameEdit.requestFocus();
        ((Activity)getContext()).getWindow().setSoftInputMode(3);
    }

    @Override
    protected void onBindView(View view){
        super.onBindView(view);
        firstName = AppContext.getApp().getProfileManager().getQueue().suffix;
        lastName = AppContext.getApp().getProfileManager().getQueue().subtitle;
        TextView textView = (TextView)view.findViewById(R.id.preference_current);
        // The null check lets layouts without a preference_current view bind without error. When
        // the view exists, it shows the first name, entry 1 of the string table, then the last
        // name.
        if(textView != null)
            textView.setText(new StringBuilder().append(firstName).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).append(lastName).toString());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        String validationRegex = getContext().getString(R.string.regex_name_validation);
        if(positiveResult) {
            String firstNameValue = firstNameEdit.getText().toString();
            String lastNameValue = lastNameEdit.getText().toString();
            // String.matches needs the whole value to match the regex, and both names must pass.
            // Otherwise a toast is shown with duration 1, which is Toast.LENGTH_LONG.
            if((firstNameValue.matches(validationRegex)) && (lastNameValue.matches(validationRegex))) {
                // Nothing is sent only when both stored names are non-null and equal the edited
                // text. A null stored name always counts as a change.
                if(firstName != null && lastName != null && firstName.equals(firstNameValue) && lastName.equals(lastNameValue))
                    return;
                HashMap<String,String> firstNameValueMap = new HashMap<String,String>();
                // Entries 2 and 3 of the string table are the map keys for the first and last
                // name.
                firstNameValueMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], firstNameValue);
                firstNameValueMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], lastNameValue);
                // callChangeListener passes the map to any registered change listener, which
                // decides whether the change goes ahead.
                callChangeListener(firstNameValueMap);
            } else {
                Toast.makeText(getContext(), R.string.must_enter_first_and_last_name, 1).show();
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj)
    {
        // The map argument is not read here; the names come straight from the edit fields, so the
        // dialog views from the last bind must still exist.
        String first = firstNameEdit.getText().toString();
        String last = lastNameEdit.getText().toString();
        if(first.trim().length() != 0 && last.trim().length() != 0) {
            // The preference is disabled to block a second submit while the update is running.
            // NameChangeCallback is handed this preference.
            preference.setEnabled(false);
            Deferred updateFuture = nameUpdater.buildKey(first, last);
            updateFuture.addListener(CallbackFactory.forFragment(getDialogFragment(), new NameChangeCallback(this, preference)));
            // The progress dialog follows a task derived from the same deferred that carries the
            // callback.
            KikPreference.showProgressDialog(getContext().getString(R.string.updating_), AsyncTasks.derive(updateFuture), getDialogFragment());
        } else {
            Toast.makeText(getContext(), R.string.must_enter_first_and_last_name, 1).show();
        }
        // Returning false stops the framework from storing the value itself, so the result is
        // reported only through the callback.
        return false;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfish";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lanternfish";
    /**
     * Entry 1 is the text placed between the names, and entries 2 and 3 are the map keys. All of
     * them are decoded once, before any instance is built.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Lanternfish.", "00051", "00117000730004100027000870007600078000580000500070", "001270006500040000280012400125000650005400013", };
        // Entries from index 1 on: every five digits are one char code, XORed with a key picked by its position
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++){
	        String s = (String)TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
	        String decoded = "";
	        for (int pos = 0; pos < s.length() - 4; pos += 5) {
	            char ch = (char)Integer.parseInt(s.substring(pos, pos+5));
	            // The key cycles with the group's index modulo 5, and each group's decimal code is
	            // XORed with the key for its slot.
	            if((pos/5)%5 == 1) {
	              int value = ch;
	              value = value ^ 0b00100000;
	              ch = (char)value;
	            } else if((pos/5)%5 == 2) {
	              int value = ch;
	              value = value ^ 0b01011011;
	              ch = (char)value;
	            } else if((pos/5)%5 == 3) {
	              int value = ch;
	              value = value ^ 0b01101000;
	              ch = (char)value;
	            } else if((pos/5)%5 == 4) {
	              int value = ch;
	              value = value ^ 0b00100011;
	              ch = (char)value;
	            } else if((pos/5)%5 == 5) {
	              int value = ch;
	              value = value ^ 0b00001010;
	              ch = (char)value;
	            } else {
	              int value = ch;
	              value = value ^ 0b00010011;
	              ch = (char)value;
	            }
	            String str = new String(Character.toString(ch));
	            decoded += str;
	        }
	        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }
}
