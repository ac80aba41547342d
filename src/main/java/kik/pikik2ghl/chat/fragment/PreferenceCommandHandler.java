/*
 * Treats one line of typed text either as a command on a private SharedPreferences store of string
 * shortcuts or as a key to look up there. processCommand first removes stored keys that fail the
 * key pattern or contain the separator string. It then tests the trimmed text against a chain of
 * prefixes and whole-text commands taken from the string table: set a key, remove a key, clear the
 * store, list keys, two fixed replies, and a letter transform. A null return means a store change
 * was made and a Toast was shown; any other return is text to use in place of the input. The
 * static block fills the string table at class initialization, before any call can read it.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kik.pikik2ghl.chat.activity.IntroActivity;

public final class PreferenceCommandHandler
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    /**
     * String table. Entry 0 stays as written, and every later entry is overwritten in place by the
     * static block, so the rest of the class reads only decoded text.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quillmark.", "000210012100000002150003400049000990001200236000630010200027001240015600043", "0000800087000820019400096000380009700078002190009800042000760006900197", "00107", "", "0010600067000690021000108000360007900001", "00008000770007600219001100003700070000010019300110000560000200064001980012700039000750006800210", "0010600070000680021800108000360007900001", "00008000770007600219001100003700070000010019300110000560000200069002110009900046000860006800210", "00106000700006800218001100003900078", "000080007700076002190011000037000700000100218001020005600086000010019300110000560000200066002180010600042000800006800210", "001060006500078002190009800042000760006900197", "001060006500078002190010300046000780008100188000460005600087000810015000123000460009000085001880004600040000020008500211001190006300040", "00016", "00022", "0010300002", "00065", "0010600065000780021900103000460007800081", "0003100077000010021500107000470000200078001960004700046000700007200194000470004200076000010021100119000340008100085002230009700044000020006600217000980003800067000790021000035001070008700082002110005300065000030006400210001070004000077000760015000097000420007900068001500012300046000900008500188000050003100077000010021000106000390007100085002110004700042000760000100211001190003400081000850022300097000440000200066002170009800038000670007900210000350010700087000820021100053000650000300069002110009900040000770007600150000970004200079000680018800005000310007700001001920010200046000850000100215000470003900075000820019400047000360006800001002110011900034000810008500223000970004400002000660021700098000380006700079002100012400103000020008400197001060011300040000000021300096000380007900064002160010700056000400004300226000960010700065000770021100110000570000200088002170012200057000020006600217000980003800067000790021000124001030000200084001970010600113000400000000210001060003900067000770021800005000650010800110002260007400113000020009800217000980003800067000790021000047000370006700076002110012400107000650006400216000470003600076000770020700047000350006700087002110004700039000710008500194001060005700081000130015000097000620007900067002110012500056000140000100215000970004700002000640021600047000460009000066002180011000038000670008500223000960003700002000810021700102000370008600015", "0010600081000840019800047", "00024000870008100150001260006200071000820019400102000360007600001002550004700060000670008200150001040003400084000680021600047", "0010700064000720019400047000600006700082001500009700036000860000100215001200004200080000680015000096000450000200085002220010600107000650008400196001250004600076000850015000122000590007000064001940010600056000020006600215000970010700091000780019500047000350007100077001980004700038000710000100217001220006300029", "001060006500001", "0003000118001030015500055", "554155677265246"};

    static
    {
        // Starting at 1 leaves entry 0 as it is; every other entry must hold digit groups in the
        // expected form.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i)
        {
            final String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];

            String Decrypted_String = "";

            // Each five-digit group encodes one character, XORed with a key picked by the group's position.
            for (int n = 0; n < encrypted.length() - 4; n += 3)
            {
                // parseInt ignores leading zeros, so each group is a decimal number from 0 to
                // 99999 that is narrowed to a char.
                final char char_code = (char)Integer.parseInt(encrypted.substring(n, n + 5));

                // Key for groups where (n / 5) % 5 is 0, which are the 1st, 6th, 11th group and so
                // on. The cases below cover the other four positions.
                int constant = 75;

                switch ((n / 5) % 5)
                {
                    case 1:
                        constant = 34;
                        break;
                    case 2:
                        constant = 33;
                        break;
                    case 3:
                        constant = 182;
                        break;
                    case 4:
                        constant = 15;
                        break;
                    case 5:
                        constant = 87;
                        break;
                }

                n++;

                final char Character_To_Add = (char)(char_code ^ constant);

                Decrypted_String += Character.toString(Character_To_Add);

                n++;
            }

            // The decoded text replaces the encoded entry, so decoding happens once per class
            // load.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = Decrypted_String;
        }
    }

    /**
     * Returns null after a successful set, remove or clear, each of which shows a Toast. For the
     * list, fixed-reply and letter commands it returns generated text. For a plain key it returns
     * the stored value, and otherwise it returns the trimmed input. It reads
     * IntroActivity.CONTEXT, so that must be set, and the Toasts need a thread with a Looper.
     */
    public static String processCommand(final String command)
    {
        final Context context = IntroActivity.CONTEXT;

        String Command_String = command.trim();

        // Every stored key must match this pattern in full. It is compiled again on each call.
        final Pattern pattern = Pattern.compile(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

        final SharedPreferences sharedPreferences = context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = sharedPreferences.edit();

        Map<String, ?> all = sharedPreferences.getAll();

        // Remove stored entries whose keys are malformed.
        for (String key : all.keySet())
        {
            // A key is kept only when it matches the pattern and lacks the separator string that
            // the set branch splits on.
            if (!key.contains(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]) && pattern.matcher(key).matches())
            {
                continue;
            }

            // Removals are only recorded on the editor here; the store changes at the commit
            // below.
            editor.remove(key);
        }

        editor.remove(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);

        // commit writes synchronously, so every branch below sees the pruned store.
        editor.commit();

        // Prefixes are tested on the lower-cased copy, but substrings are cut from Command_String
        // so that a stored value keeps its original case.
        final String Lower_Case_String = Command_String.toLowerCase();

        // Set branch: the first 8 characters are treated as the prefix, and the rest is split at
        // the separator into a key and a value. The length check guarantees at least one character
        // after the prefix.
        if (Lower_Case_String.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]) && Command_String.length() > 8)
        {
            String Remaining_Command = Command_String.substring(8, Command_String.length()).trim();

            // If the remainder has 3 characters or fewer, or has no separator, control skips the
            // other branches and reaches the final return of the trimmed text.
            if (Remaining_Command.length() > 3 && Remaining_Command.contains(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]))
            {
                // indexOf finds the first separator, so any later separators stay inside the
                // value. The key is lower-cased to match the lower-cased lookup in the fallback
                // branch. Example: a remainder of "Ab", then the separator, then "Hi" gives the
                // key "ab" and the value "Hi".
                final String String_Key = Remaining_Command.substring(0, Remaining_Command.indexOf(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3])).toLowerCase().trim();
                final String Pretty_Print_Val = Remaining_Command.substring(Remaining_Command.indexOf(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]) + 1, Remaining_Command.length()).trim();

                // The key must pass the same pattern used for pruning, otherwise it would be
                // deleted at the start of the next call.
                if (pattern.matcher(String_Key).matches() && Pretty_Print_Val.length() != 0 && String_Key.length() != 0)
                {
                    final SharedPreferences prefs = context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], Context.MODE_PRIVATE);

                    boolean contains = prefs.getString(String_Key, null) != null;

                    if (contains)
                    {
                        prefs.edit().remove(String_Key).commit();
                    }

                    prefs.edit().putString(String_Key, Pretty_Print_Val).commit();

                    Toast.makeText(context, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], Toast.LENGTH_LONG).show();

                    // null tells the caller that the command was handled and produced no text to
                    // send.
                    return null;
                }
            }
        }
        else if (Lower_Case_String.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]) && Command_String.length() > 8)
        {
            // Remove branch: the text after the first 8 characters is lower-cased and removed as a
            // key. No pattern check is made, and the same Toast appears whether or not the key
            // existed.
            String Remaining_Command = Command_String.substring(8, Command_String.length()).toLowerCase().trim();

            context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], Context.MODE_PRIVATE).edit().remove(Remaining_Command).commit();

            Toast.makeText(context, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], Toast.LENGTH_LONG).show();

            return null;
        }
        else if (Command_String.equalsIgnoreCase(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]))
        {
            // Matched only when the whole trimmed text equals the command, ignoring case. Every
            // stored entry is then cleared in one commit.
            context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], Context.MODE_PRIVATE).edit().clear().commit();

            Toast.makeText(context, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], Toast.LENGTH_LONG).show();

            return null;
        }
        else if (Command_String.equalsIgnoreCase(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11]))
        {
            Set<String> keys = context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], Context.MODE_PRIVATE).getAll().keySet();

            // Set.toString gives the keys as one bracketed, comma-separated line. The replace
            // calls below rewrite it in order before the header at index 12 is prepended.
            String Key_String = keys.toString();

            Key_String = Key_String.replace(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).replace(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).replace(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16]);

            return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12] + Key_String;
        }
        else if (Command_String.equalsIgnoreCase(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17]))
        {
            // Fixed reply that is returned without touching the store.
            return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18];
        }
        else if (Lower_Case_String.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19]) && Command_String.length() > 5)
        {
            // The text after the first 5 characters is trimmed and wrapped between the fixed
            // strings at indices 20 and 21.
            String Remaining_Command = Command_String.substring(5, Command_String.length()).trim();

            return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20] + Remaining_Command + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[21];
        }
        else if (Lower_Case_String.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[22]) && Command_String.length() > 3)
        {
            // Letter transform: the text after the first 3 characters is upper-cased. Each letter
            // A to Z becomes the key bytes with the letter's offset added to their fourth byte,
            // decoded with the charset from index 23. Every other char is copied as it is.
            final String String_To_Encrypt = Command_String.substring(3, Command_String.length()).trim();

            final Charset charset = Charset.forName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[23]);

            final byte[] Byte_Key = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[24].getBytes(charset);

            // The capacity is only a starting size; letters that decode to several chars make the
            // builder grow.
            final StringBuilder stringBuilder = new StringBuilder(String_To_Encrypt.length());

            final String String_Upper_Case = String_To_Encrypt.toUpperCase();

            for (int n = 0; n < String_Upper_Case.length(); n++)
            {
                final int char_code = String_Upper_Case.charAt(n);

                // Accepts codes 65 ('A') to 90 ('Z'), giving an offset of 0 to 25. Example: 'c'
                // upper-cases to 'C' (67), so 2 is added to byte 3 of the copy.
                if (char_code - 65 >= 0 && char_code - 65 <= 25)
                {
                    // A fresh copy for each letter keeps Byte_Key at its base value. Editing it
                    // directly would pile up offsets from letter to letter.
                    final byte[] Byte_Array = Byte_Key.clone();

                    // The sum is cast back to byte, so it wraps if the base plus the offset goes
                    // past 127.
                    Byte_Array[3] = (byte)(Byte_Array[3] + (char_code - 65));

                    stringBuilder.append(new String(Byte_Array, charset));
                }
                else
                {
                    stringBuilder.append((char)char_code);
                }
            }

            return stringBuilder.toString();
        }
        else if (!Command_String.contains(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]))
        {
            // Fallback for text without the separator: the lower-cased text is looked up as a key.
            // If there is no value, the trimmed text comes back as typed.
            return context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], Context.MODE_PRIVATE).getString(Command_String.toLowerCase(), Command_String);
        }

        // Reached when the set prefix matched but its checks failed, or when the text contains the
        // separator. The trimmed input is returned unchanged.
        return Command_String;
    }
}
