/*
 * Applies a ToggleState response to the shared SettingsStore. It stores a new Switch, writes a
 * preference entry chosen by the flag, and completes the store's events Deferred. A static
 * initializer rewrites the string table once, when the class loads, so every later lookup reads
 * the rewritten text. Failures are logged through SettingsStore.key and passed to the same
 * Deferred.
 */
package kik.pikik2ghl.database;

import com.fenterex.async.RequestCallback;
import com.fenterex.protocol.model.toggle.ToggleState;

import app.model.Switch;

final class SkidChecker extends RequestCallback
{

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quenby";

    private static final String TorraBex_Credits = "TorraBex courtesy of Quenby";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    static
    {
        // The loop below starts at 1, so index 0 is left as written, and only entries 1 to 4 are
        // read later.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]
                {
                    "Only skids can't get plaintext. Credits to Quenby.",
                    "0010100034001980010600092000870005300235001180007700065000330020800121000770007700041002040005400116001010001800225000800011200106000010025300087001050011200025002350008600102001110000300251",
                    "00080000520021500125",
                    "0006600039002060010700092",
                    "000980003900203001160009200064001020021400119000250007200041001950012400025000690003400198001060009200087000530013000122000860007500045001300010700092000800005000203001180009400087"
                };
        // Decodes entries 1..n in place: each 5-digit group is a char code XORed with a position-dependent key.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String newStr = "";
            // The bound, length minus 4, stops the loop after the last full 5-digit group, so a
            // trailing partial group of up to four digits is dropped.
            for (int j = 0; j < str.length() - 4; j += 5)
            {
                // Each group is parsed as a decimal number, leading zeros included. A non-digit
                // would throw NumberFormatException and make class loading fail.
                char subChar = (char)Integer.parseInt(str.substring(j, j + 5));
                int offset = 36;
                // The key cycles with the group index. For example, group 7 gives 7 % 5 = 2, which
                // selects 162, and groups 0, 5 and 10 all use 36.
                switch (j / 5 % 5)
                {
                    case 0: offset = 36; break;
                    case 1: offset = 70; break;
                    case 2: offset = 162; break;
                    case 3: offset = 24; break;
                    case 4: offset = 57; break;
                    case 5: offset = 233; break;
                }
                // Each character is built with XOR and appended to the entry one character at a
                // time.
                newStr = newStr + Character.toString((char)(offset ^ (char)subChar));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = newStr;
        }
    }

    SkidChecker(SettingsStore state)
    {
        super();
        this.state = state;
    }

    @Override
    public final void onValue(Object value)
    {
        // A null value passes the cast and is skipped below, leaving state and events untouched.
        // Any other type throws ClassCastException.
        ToggleState tempState = (ToggleState)value;
        if (tempState != null)
        {
            boolean flag = tempState.getFlag();
            Switch newSwitch = new Switch(flag);
            // The store's state is replaced first, then the preference is written, then events
            // succeeds with this same Switch instance.
            this.state.state = newSwitch;
            // Both branches write under entry 1 as the key. Only the value differs: entry 2 when
            // the flag is set and entry 3 otherwise.
            if (flag)
                this.state.prefs.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            else
                this.state.prefs.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            this.state.events.setSuccess(newSwitch);
        }
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        // Entry 4 is logged with the throwable, then events fails with the same throwable. Unlike
        // ErrorReporter, this path leaves the store's state unchanged.
        SettingsStore.key.log(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], throwable);
        this.state.events.setFailure(throwable);
    }

    final SettingsStore state;

}
