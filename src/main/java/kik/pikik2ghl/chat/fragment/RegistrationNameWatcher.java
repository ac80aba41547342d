/*
 * Text watcher for the registration form. After each edit it checks the first-name field for a
 * string from the static array, replaces every occurrence of it with the array's third entry, and
 * moves focus to the last-name field. The static initializer rewrites the array when the class
 * loads, so afterTextChanged always sees the rewritten values. Only afterTextChanged does any
 * work.
 */
package kik.pikik2ghl.chat.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class RegistrationNameWatcher implements TextWatcher {
	
	final private static String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private final static String TorraBex_Credits="TorraBex courtesy of Nightjar";
    
    private final static String[] TorraBex_Encrypted_Strings={"Only skids can't get plaintext. Credits to Nightjar.","00201",""};
    
    final KikRegistrationFragment registrationFragment;

    // Decodes every entry after the first in place: five-digit char codes XORed with a rotating key.
    static {
    	for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
    		String input = TorraBex_Encrypted_Strings[i];
    		String output = "";
    		// Each entry is read in five-digit groups; the second entry here is exactly five
    		// digits long, so it becomes a single character.
    		for (int c2 = 0; c2 < input.length() - 4; c2 += 5) {
    			char in = (char)Integer.parseInt(input.substring(c2, c2+5));
    			int keys = 0;
    			switch (c2 / 5 % 5) {
    				case 0: keys=233; break;
    				case 1: keys=186; break;
    				case 2: keys=226; break;
    				case 3: keys=169; break;
    				case 4: keys=43; break;
    				case 5: keys=218; break;
    			}
    			output += Character.toString((char)(keys^in));
    		}
    		TorraBex_Encrypted_Strings[i] = output;
    	}
    }
    
    RegistrationNameWatcher (KikRegistrationFragment registrationFragment){
    	this.registrationFragment=registrationFragment;
    }
    
    /**
     * Reads the first-name field itself rather than the passed Editable, so it behaves the same
     * whichever edit triggered it. String.replace swaps every occurrence, not just the first.
     * Calling setText from here fires any text watchers on that field again.
     */
    public final void afterTextChanged (Editable editable) {
        if (registrationFragment._firstnameField.getText().toString().contains(TorraBex_Encrypted_Strings[1]))
        {
            registrationFragment._firstnameField.setText(registrationFragment._firstnameField.getText().toString().replace(TorraBex_Encrypted_Strings[1], TorraBex_Encrypted_Strings[2]));
            registrationFragment._lastnameField.requestFocus();

        }
        
    }
    
    public final void beforeTextChanged(CharSequence sequence, int i, int j, int k)
    {
    }
    
    public final void onTextChanged(CharSequence sequence, int i, int j, int k)
    {

    }

}
