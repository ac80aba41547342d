/*
 * Records a single analytics event when a dialog button is clicked, setting one boolean property
 * to false on the cover view's metrics store. The static initializer decodes the event and
 * property names in place when the class loads, so both are ready before any click arrives.
 */
package kik.pikik2ghl.widget;

import android.content.DialogInterface;

final class BlockCancelListener
  implements DialogInterface.OnClickListener
{
  /**
   * The cover view whose metricsStore receives the event. It is set once in the constructor.
   */
  final TalkToCoverView coverView;
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Moonhatch.", "00048000330018700111000110003200042001680012600078000290010500152001190006800016000340025000088000710002600042001770012600079", "000330004400169001100007100007" };
  private static final String TorraBex_Credits = "TorraBex courtesy of Moonhatch";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Moonhatch";

  // Every entry after the first is a run of five-digit codes, each XOR-ed with a key chosen by its position.
  static
  {
    // Starting at 1 leaves entry 0 unchanged, and onClick never reads that entry.
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
    {
      String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String decoded = "";
      int next;
      // Each pass consumes exactly five characters, since cursor is pos+1, next is pos+3 and pos
      // then becomes next+2. A leftover of fewer than five digits ends the loop and is dropped, so
      // an entry of 10 digits yields two characters, read at positions 0 and 5.
      for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
      {
        char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
        int cursor = pos + 1;
        int key;
        // pos/5 is the chunk index, so the keys repeat every five chunks: chunks 0 and 5 take the
        // default key, and chunks 1 and 6 take case 1.
        switch (pos / 5 % 5)
        {
        case 1:
          key = 73;
          break;
        case 2:
          key = 218;
          break;
        case 3:
          key = 27;
          break;
        case 4:
          key = 43;
          break;
        case 5:
          key = 16;
          break;
        default:
          key = 115;
          break;
        }
        next = cursor + 1 + 1;
        decoded = decoded + Character.toString((char)(key ^ code));
      }
      // Writing back into the same slot means every later read of the array sees the decoded text.
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
    }
  }

  BlockCancelListener(TalkToCoverView paramTalkToCoverView)
  {
    this.coverView = paramTalkToCoverView;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Builds the event named by entry 1, puts entry 2 as false, and sends it. The dialog and the
    // button index are ignored.
    this.coverView.metricsStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], false).send();
  }
}
