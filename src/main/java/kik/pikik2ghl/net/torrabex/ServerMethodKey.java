/*
 * Has the same shape as ClientMethodKey with a different digit string and key set. The static
 * initializer decodes the table once at class load, getMethod returns the decoded second entry,
 * and the constructor passes the URL and StringVault to TimedHttpRequest.
 */
package kik.pikik2ghl.net.torrabex;

import app.StringVault;

public final class ServerMethodKey extends TimedHttpRequest
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];

    // Decodes each entry after the first: five-digit groups, each XOR-ed with a key chosen by its position.
    static
    {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can't get plaintext. Credits to Quillmark.", "001690006300122"
        });
        // Starts at 1 so the plain marker at index 0 is never parsed as digits, which would throw
        // NumberFormatException.
        for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // The 15-digit entry yields three groups; a leftover shorter than five digits would be
            // skipped by this bound.
            for(int pos = 0; pos < encoded.length() - 4; pos += 5)
            {
                // Each five-digit group parses as a decimal number; leading zeros are allowed, and
                // the value is narrowed to a char before the XOR.
                char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // Group 0 uses key 238, group 1 uses 122 and group 2 uses 46; groups 3 and 4 would
                // use 221 and 229.
                switch((pos / 5) % 5)
                {
                case 1: // '\001'
                    key = 122;
                    break;

                case 2: // '\002'
                    key = 46;
                    break;

                case 3: // '\003'
                    key = 221;
                    break;

                case 4: // '\004'
                    key = 229;
                    break;

                case 5: // '\005'
                    key = 140;
                    break;

                default:
                    key = 238;
                    break;
                }
                decoded = decoded + Character.toString((char)(key ^ code));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }

    }

    public ServerMethodKey(String url, StringVault StringVault)
    {
        super(url, StringVault);
    }

    public final String getMethod()
    {
        // Returns the decoded value, not the digit string, since class initialization completes
        // before the constructor runs.
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
    }
}
