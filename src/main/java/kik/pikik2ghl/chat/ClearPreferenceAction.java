/*
 * Sets one boolean flag to false in a shared-preferences file when it is called as a two-argument
 * callback, and ignores both arguments. The file name and the key come from the string table. The
 * static initializer rewrites that table from digit groups into text when the class loads, before
 * any instance can run.
 */
package kik.pikik2ghl.chat;

import com.fenterex.async.PairConsumer;

final class ClearPreferenceAction
  extends PairConsumer
{
  @Override
  public final void accept(Object first, Object second)
  {
    // Mode 0 is Context.MODE_PRIVATE, and commit() writes synchronously, so the flag is stored
    // before accept returns.
    this.application.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).edit().putBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], false).commit();
  }
  
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
  private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = { "Only skids can't get plaintext. Credits to Quillmoth.", "0003800203001600021600073000080019600174002500009400003001930017400251", "000060020300160001660007500031002050017300225000870000800140001640025300079000020019600175002330007900008" };
  
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
  
  static
  {
    // Index 0 is skipped, so only entries 1 onward are rewritten in place, once per class load.
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
    {
      String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String decoded = "";
      // every five digits hold one character, XOR-ed with a key chosen by its position
      for (int pos = 0; pos < encoded.length() - 4; pos += 5)
      {
        // Each group is read as a decimal number. Because the loop bound is length minus 4, a
        // trailing group shorter than five digits is ignored; for example, ten digits give groups
        // at pos 0 and 5.
        char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        // The group index modulo 5 picks the key. For example, pos 10 is group 2 and uses 203,
        // while group 5 wraps back to index 0 and takes the default 109.
        switch (pos / 5 % 5)
        {
        case 1: 
          key = 162;
          break;
        case 2: 
          key = 203;
          break;
        case 3: 
          key = 136;
          break;
        case 4: 
          key = 59;
          break;
        case 5: 
          key = 22;
          break;
        default: 
          key = 109;
          break;
        }
        decoded = decoded + Character.toString((char)(key ^ c));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
    }
  }
  
  final KikApplication application;
  
  ClearPreferenceAction(KikApplication application)
  {
    this.application = application;
  }
}
