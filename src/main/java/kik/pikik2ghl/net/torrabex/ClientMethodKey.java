/*
 * A request type whose only behaviour of its own is the method string it reports. A static
 * initializer decodes a digit-encoded string table once when the class loads, and getMethod
 * returns its second entry. Construction passes the URL and StringVault straight to
 * TimedHttpRequest.
 */
package kik.pikik2ghl.net.torrabex;

import app.StringVault;

public final class ClientMethodKey extends TimedHttpRequest
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];

    // Decodes each entry after the first: five-digit groups, each XOR-ed with a key chosen by its position.
    static
    {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can't get plaintext. Credits to Quillmark.", "00139000880012200120"
        });
        // Index 0 is a plain marker and is left as is; only the entries after it are decoded in
        // place.
        for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // The bound stops before a trailing group shorter than five digits, so such digits are
            // dropped; this entry's 20 digits make four groups and four characters.
            for(int pos = 0; pos < encoded.length() - 4; pos += 5)
            {
                char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The group number modulo 5 picks the key: group 0 uses 219, groups 1 to 4 use 23,
                // 41, 44 and 198, and the cycle restarts at group 5.
                switch((pos / 5) % 5)
                {
                case 1: // '\001'
                    key = 23;
                    break;

                case 2: // '\002'
                    key = 41;
                    break;

                case 3: // '\003'
                    key = 44;
                    break;

                case 4: // '\004'
                    key = 198;
                    break;

                case 5: // '\005'
                    key = 47;
                    break;

                default:
                    key = 219;
                    break;
                }
                decoded = decoded + Character.toString((char)(key ^ code));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    public ClientMethodKey(String url, StringVault StringVault)
    {
        super(url, StringVault);
    }

    /**
     * Always returns the value decoded by the static block, since class initialization finishes
     * before any instance exists.
     */
    public final String getMethod()
    {
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
    }
}
