/*
 * Stores one text value in a ConversationFilter subclass with fixed arguments 9, false and false.
 * A static initializer first rewrites the string table in place from index 1 onward. The
 * no-argument constructor then takes its default text from index 1, and class initialization
 * guarantees that rewrite happens before any instance exists.
 */
package app.cache.entry;

public class EncryptedText extends ConversationFilter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quasar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quasar";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quasar.", ""};
    private String text;

    static {
        String[] strArr = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
        int length = strArr.length;
        // Starting at 1 leaves entry 0 as written.
        for (int i = 1; i < length; i++) {
            String str = strArr[i];
            String str2 = "";
            int i2 = 0;
            // Each character is a five-digit decimal group XORed with a position-dependent key.
            while (i2 < str.length() - 4) {
                // Integer.parseInt throws NumberFormatException on a non-digit group, which would
                // fail class initialization.
                char parseInt = (char) Integer.parseInt(str.substring(i2, i2 + 5));
                int i4;
                // The key cycles with the group index, through 211, 90, 118, 206 and 208. For
                // example, a ten-character entry yields two characters: the first XORed with 211,
                // the second with 90.
                switch ((i2 / 5) % 5) {
                    default:
                        i4 = 211;
                        break;
                    case 0:
                        i4 = 211;
                        break;
                    case 1:
                        i4 = 90;
                        break;
                    case 2:
                        i4 = 118;
                        break;
                    case 3:
                        i4 = 206;
                        break;
                    case 4:
                        i4 = 208;
                        break;
                    case 5:
                        i4 = 163;
                        break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(str2);
                sb.append(Character.toString((char) (i4 ^ parseInt)));
                str2 = sb.toString();
                i2 += 5;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = str2;
        }
    }

    public EncryptedText() {
        this(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    public EncryptedText(String str) {
        super(9, false, false);
        this.text = str;
    }

    public final String getText() {
        return this.text;
    }
}
