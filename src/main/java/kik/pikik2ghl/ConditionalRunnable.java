/*
 * Decodes its stored setting name once when the class loads. On each run it looks up that boolean
 * setting and resets the integrity checker's state when it is true, or calls the checker's retry
 * path when it is false.
 */
package kik.pikik2ghl;

import kik.pikik2ghl.settings.SettingsProvider;

final class ConditionalRunnable
    implements Runnable
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
	
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { 
	 "Only skids can't get plaintext. Credits to Corvane.", 
	 "001980020600058000310022400194001930004100081002310021900219000990002100230"
	 };
	
	// Each entry after the first is made of five-digit groups, XORed with a key that cycles per character
	static
	{
		// Starts at index 1, so the first entry stays as written, and each later entry is replaced
		// in place by its decoded text before run can read it.
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
		{
			String from;
			String to;
			int key1 = 171;
            int key2 = 175;
            int key3 = 78;
            int key4 = 124;
            int key5 = 136;
            int key6 = 52;
            from = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            to = "";
            int charNums = 0;
            // Each pass consumes one five-digit decimal group, and the bound length - 4 drops any
            // trailing group shorter than five digits instead of failing on it.
            for(; charNums < from.length() - 4; charNums += 5)
            {
                char ch = (char)Integer.parseInt(from.substring(charNums, charNums + 5));
                int keyInt = 0;
                // Picks the key from the group's position, cycling through key1 to key5, so the
                // sixth group reuses key1; for example a group "00200" at position 0 gives 200 ^
                // 171 = 99.
                switch(charNums / 5 % 5)
                {
                default:
                    break;
                case 0: // '\0'
                    keyInt = key1;
                    break;
                case 1: // '\001'
                    keyInt = key2;
                    break;
                case 2: // '\002'
                    keyInt = key3;
                    break;
                case 3: // '\003'
                    keyInt = key4;
                    break;
                case 4: // '\004'
                    keyInt = key5;
                    break;
                case 5: // '\005'
                    keyInt = key6;
                    break;
                }
                ch = (char)(ch ^ keyInt);
                to += Character.toString(ch);
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = (String)to;
		}
	}
	
    @Override
    public final void run()
    {
        // Uses the decoded entry at index 1 as the setting name, and unboxes the returned Boolean,
        // so getBoolean must not return null here.
        if(((Boolean)preferences.findSetting(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).getBoolean()).booleanValue())
        {
            executor.resetState();
        } else
        {
            executor.onRetry();
        }
    }

    final IntegrityChecker executor;
    final SettingsProvider preferences;
    final AppModule context;

    ConditionalRunnable(AppModule appmodule, SettingsProvider settingsprovider, IntegrityChecker integritychecker)
    {
        super();
        context = appmodule;
        preferences = settingsprovider;
        executor = integritychecker;
    }
}
