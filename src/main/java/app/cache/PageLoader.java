/*
 * Derives a key from a file path, a file name and a constant decoded when the class loads, then
 * completes the Deferred with the resulting bytes. The derivation runs synchronously in run, so
 * the thread it uses is whichever one the Runnable is submitted to.
 */
package app.cache;

import com.fenterex.async.Deferred;

import app.crypto2.CryptoUtils;

final class PageLoader
    implements Runnable
{
    final String filePath;
    final String fileName;
    final ExpiringCache store;
    final Deferred listener;

    PageLoader(ExpiringCache store, String filePath, String fileName, Deferred callback)
    {
        this.store = store;
        this.filePath = filePath;
        this.fileName = fileName;
        this.listener = callback;
    }

    public final void run()
    {
        // STRINGS[1] is the decoded constant, shared by every instance as the third input to the
        // derivation.
        byte derivedKey[] = CryptoUtils.deriveKey(filePath, fileName, STRINGS[1]);
        listener.setSuccess(derivedKey);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillbrook";
    private static final String STRINGS[];

    static 
    {
        // Every entry after the first is a run of 5-digit codes, XOR-decoded in place
        String values[] = {
            "Only skids can't get plaintext. Credits to Quillbrook.", "001660007600035002340015400150001270001500239001820017100092000010024200152"
        };
        // Index 0 is skipped and kept as written; only later entries are decoded. The single
        // encoded entry has 75 digits, which gives 15 groups and so 15 characters.
        for(int index = 1; index < values.length; index++)
        {
            String encoded = values[index];
            String decoded = "";
            for(int pos = 0; pos < encoded.length() - 4;)
            {
                char ch = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                char key = 0;
                // This is the same scheme as in the file deleter but with its own key table. The
                // key cycles by group number mod 5, so the 15 groups here go through the table
                // three times.
                switch((pos / 5) % 5)
                {
                case 1: // '\001'
                    key = '>';
                    break;

                case 2: // '\002'
                    key = 'h';
                    break;

                case 3: // '\003'
                    key = '\230';
                    break;

                case 4: // '\004'
                    key = '\302';
                    break;

                case 5: // '\005'
                    key = '9';
                    break;

                default:
                    key = '\307';
                    break;
                }
                // Each parsed group is XORed with its key to produce one character.
                ch = (char)(ch ^ key);
                pos++;
                pos++;
                decoded += Character.toString(ch);
                pos++;
                pos++;
                pos++;
            }

            values[index] = decoded;
        }

        STRINGS = values;
    }
}
