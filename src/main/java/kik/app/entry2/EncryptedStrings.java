/*
 * Holds one message string that a static block decodes when the class loads, before any accept
 * call can read it. When the integer passed to accept is below 79, accept refreshes stale data on
 * the wrapped logger. It then logs that message with the logger's last load time.
 */
package kik.app.entry2;


import com.fenterex.async.PairConsumer;

/* Package-private. */
final class EncryptedStrings
extends PairConsumer
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Tessellate";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessellate";
  /* Package-private. */
  final Logger2 logger;
  /**
   * Index 0 is never decoded. Entries from index 1 on are replaced in place by their decoded text.
   */
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Tessellate.", "001310020900242000950002700191001980020800088000280017800196002480007500092001610020400238000770002300161002470024400084000230012800215002520008400002" };

  // Each five-digit group is XORed with a key chosen by the group's position.
  static
  {
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
    {
      String word = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String out = "";
      int idx = 0;
      // Each pass reads five decimal digits as one character code. The bound idx < length - 4
      // stops before any trailing group shorter than five digits.
      while(idx < word.length() - 4) {
        char number = (char) Integer.parseInt(word.substring(idx,  idx + 0x05));
        char key;
        // The group number modulo five picks the key. Group 0 takes the default key and groups 1
        // to 4 take their own cases. Group 5 wraps back to 0 and so also takes the default.
        switch((idx / 0x05) % 0x05)
		{

          case(0x01):
          {
            key = 0xa3;
            break;
          }
          case(0x02):
          {
            key = 0x9d;
            break;
          }
          case(0x03):
          {
            key = 0x39;
            break;
          }
          case(0x04):
          {
            key = 0x72;
            break;
          }
          case(0x05):
          {
            key = 0xae;
            break;
          }
          default:
          {
            key = 0xd3;
          }

        }
        idx += 0x05;
        // XOR of the group's number with the chosen key gives the output character. Each
        // concatenation builds a new String.
        out += Character.toString((char) (number ^ key));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = out;
    }
  }

  /* Package-private. */
  EncryptedStrings(Logger2 paramLogger2)
  {
    this.logger = paramLogger2;
  }

  @Override public final void accept(final Object sender, final Object value)
  {
    // The value must be an Integer, since null or any other type throws before the comparison.
    if (((Integer)value).intValue() < 79)
    {
      this.logger.refreshStale();
      Logger2.logger.info(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1],
          Long.toString(this.logger.lastLoadTime));
    }
  }
}
