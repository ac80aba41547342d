/*
 * A Runnable that keeps a SyncFeature reference and, when run, writes one message from its string
 * table to Logger2 and then throws a RuntimeException carrying another table entry. The static
 * initializer rebuilds that table when the class is first initialized, so both messages are in
 * their final form before run can execute.
 */
package kik.pikik2ghl.settings;

import com.common.logging.Logger2;

final class LoggingRunnable implements Runnable
{
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvin";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvin";
    final SyncFeature feature;

    LoggingRunnable(SyncFeature syncFeature)
    {
        feature = syncFeature;
    }

    @Override
    public final void run()
    {
        Logger2.logMessage(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        throw new RuntimeException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
    }

    // Decodes the obfuscated string table in place, five digits per character.
    static 
    {
        // Same decoding as in BaseSetting, but with this class's own five keys; entry 0 is left as
        // written.
        int i = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can't get plaintext. Credits to Corvin.", "000870020100083000600018900113002230001800041001670012300214000180000300180000520025300093000610017800113001490001800027001760010300207000910003300178000520021600064000460016600124002150007500059001880011900200000180003500186001150020000028", "00085002050008300043001800005200240000870004300180000980020100083"
        });
        for(; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            for(int j = 0; j < s.length() - 4; j += 5)
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int k;
                // The position modulo 5 picks the key; for example, the fourth character (position
                // 3) is XORed with 79.
                switch((j / 5) % 5)
                {
                case 1:
                    k = 187;
                    break;

                case 2:
                    k = 50;
                    break;

                case 3:
                    k = 79;
                    break;

                case 4:
                    k = 213;
                    break;

                case 5:
                    k = 138;
                    break;

                default:
                    k = 20;
                    break;
                }
                s1 = (new StringBuilder()).append(s1).append(Character.toString((char)(c ^ k))).toString();
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }
}
