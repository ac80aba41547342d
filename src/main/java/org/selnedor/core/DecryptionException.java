/*
 * Builds an unchecked exception whose message, when a cause is given, wraps the text in two
 * fragments decoded once by the static initializer from digit strings. The constructor reads
 * entries 1 and 2, which class initialization always decodes before any constructor runs. getCause
 * returns the field set by the two-argument constructor, and the no-argument constructor leaves it
 * null.
 */
package org.selnedor.core;

public final class DecryptionException
    extends RuntimeException
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Quartz";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartz";
    public DecryptionException(String s, Throwable error)
    {
        // A null error keeps s as the whole message; otherwise the message is fragment 1, then s,
        // then fragment 2, then the error's toString.
        super(error == null ? s : (new StringBuffer(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])).append(s).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).append(error).toString());
        cause = error;
    }

    @Override
    public final Throwable getCause()
    {
        return cause;
    }

    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];

    Throwable cause;

    static 
    {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can\'t get plaintext. Credits to Quartz.", "0020000252001860009400032002490023700182000850011200250002360017600087000530017300237001830008200036002280022900181000820004200228002340019000027", "0018300164"
        });
        // Each entry after the first is a run of 5-digit character codes, XORed with a key chosen by position
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s1 = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s = "";
            // The bound length - 4 drops a trailing group shorter than five digits, so a 12-digit
            // entry gives two characters (j = 0 and 5) and a 10-digit entry also gives two.
            for(int j = 0; j < s1.length() - 4; j += 5)
            {
                char ch = (char)Integer.parseInt(s1.substring(j, j + 5));
                // k cycles 0 to 4 with the group index, so groups 0, 5 and 10 take the default key
                // 141 and group 1 takes 132.
                int k = j / 5 % 5;
                int key = 0;
                switch(k)
                {
                default:
                    key = 141;
                    break;

                case 1:
                    key = 132;
                    break;

                case 2:
                    key = 217;
                    break;

                case 3:
                    key = 59;
                    break;

                case 4:
                    key = 80;
                    break;

                case 5:
                    key = 179;
                    break;
                }
                s = s + Character.toString((char)(ch ^ key));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s;
        }

    }

    public DecryptionException()
    {
    }
}
