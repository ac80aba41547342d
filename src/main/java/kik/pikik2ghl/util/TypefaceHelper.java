/*
 * Picks a font file from the app's assets by a style number and a flags value, applies it to a
 * TextView, and caches each loaded Typeface by its asset path. The asset paths are held encoded in
 * a string array and decoded once in the static initializer, which then creates the cache map.
 * applyTypeface maps (style, flags) to one decoded entry, looks it up in the cache, and loads it
 * from assets only on a miss. Style supplies the style numbers the switch matches against.
 */
package kik.pikik2ghl.util;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

public final class TypefaceHelper
{
  /**
   * After the static block runs, entries 1 to 16 are asset paths, and each (style, flags) branch
   * of applyTypeface selects one of them.
   */
  private static final String[] encodedStrings = {
      "Only skids can't get plaintext. Credits to Kestrel.",
      "000890003500188001010002600016000300018900115000060007500035002550008300006000830004000155001010000800083000370017700063000290007500042",
      "00089000350018800101000260001600030001890011500006000750003500255000830000500094000470018500088000290009400032001870011400071000750005600180",
      "00089000350018800101000260001600030001890011500006000750003500255000830000500094000470018500063000290007500042",
      "000890003500188001010002600016000300018900115000060007500035002550008300006000830004000145001260000700091000410018800098000120009100005001660011200005000860004700252001010002900089",
      "000890003500188001010002600016000300018900115000060007500035002550008300006000830004000145001260000700091000410018800098000120009100098001660010100015",
      "0008900035001880010100026000160003000189001150000600075000350025500082000060008100040001830012700026000900004000155001010000800083000370017700063000290007500042",
      "0008900035001880010100026000160003000189001150000600075000350025500082000060008100040001830012700026000900004000252001010002900089",
      "00089000350018800101000260001600030001890011500006000750003500255000930000000088000360016600088000290009400032001870011400071000750005600180",
      "00089000350018800101000260001600030001890011500006000750003500255000930000000088000360016600063000290007500042",
      "0008900035001880010100026000160003000189001150000600075000350025500092000120009100037001670012400032000750004500190001200001000017000560016600119",
      "0008900035001880010100026000160003000189001150000600075000350025500092000120009100037001670012400071000750005600180",
      "000890003500188001010002600016000300018900115000060007500035002550006900001000860003400155001010000800083000370017700063000290007500042",
      "000890003500188001010002600016000300018900115000060007500035002550006900001000860003400252001010002900089",
      "000890003500188001010002600016000300018900115000060007500035002550008300006000830004000252001010002900089",
      "0008900035001880010100026000160003000189001150000600075000350025500088000290009400032001870011400071000750005600180",
      "000890003500188001010002600016000300018900115000060007500035002550006700012000880005700190001120002700017000560016600119"};

  private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";

  private static final String Dont_Skid_Now_Go_Learn_Something =
      "Don't be a script kiddy, go actually learn something. "
          + "Stealing credit is pathetic, you didn't make this or even contribute "
          + "to it and you know it. Google and DuckDuckGo are amazing tools for "
          + "searching. Did you know both of those have tons of links to learning "
          + "material for almost any topic imaginable including Java, smali, "
          + "Android, programming, and reverse engineering? "
          + "TorraBex written by Kestrel";

  static {
    // Decodes every entry except the first in place: each five-digit group is one
    // character, XOR-ed with a key that rotates over groups of five.
    for (int i = 1; i < encodedStrings.length; ++i) {
      String s = "";
      // Stops once fewer than five characters remain, so each step reads a full group and any
      // shorter tail is dropped.
      for (int i2 = 0; i2 < encodedStrings[i].length() - 4; i2 += 5) {
        // Each group is a decimal number up to 99999; the cast to char keeps its low 16 bits
        // before the XOR.
        char c = (char) Integer.parseInt(encodedStrings[i].substring(i2, i2 + 5));
        switch (i2 / 5 % 5) {
        case 1:
          c ^= 76;
          break;

        case 2:
          c ^= 210;
          break;

        case 3:
          c ^= 17;
          break;

        case 4:
          c ^= 105;
          break;

        case 5:
          c ^= 236;
          break;

        default:
          c ^= 63;
          break;
        }
        s += Character.toString(c);
      }
      // Overwrites the encoded entry, so from here on the array holds plain paths and decoding
      // never repeats.
      encodedStrings[i] = s;
    }
    // The field is declared further down but has no initializer there, so the value set here is
    // kept. Keys are asset-path strings and values are Typeface objects.
    typefaceCache = new HashMap();
  }

  private static HashMap typefaceCache;

  public static void applyTypeface(TextView view, int style, int flags)
  {
    // Returns without changing anything for a null view or in the layout editor's preview mode.
    if ((view == null) || (view.isInEditMode()))
      return;
    String str = null;
    switch (style)
    {
    // Covers Style.ONE and any number outside 2 to 6. Flags are matched exactly: 3, 1 and 2 pick
    // entries 1, 14 and 15, and every other value, including 0, picks 16.
    default:
      if (flags == 3)
        str = encodedStrings[1];
      else if (flags == 1)
        str = encodedStrings[14];
      else if (flags == 2)
        str = encodedStrings[15];
      else
        str = encodedStrings[16];
      break;
    case Style.TWO:
      // Only bit 0x2 of flags counts here. Flags 3 gives 3 & 2 = 2, so entry 2; flags 1 gives 0,
      // so entry 3.
      str = (flags & 0x2) == 0 ? encodedStrings[3] : encodedStrings[2];
      break;
    case Style.THREE:
      // Uses the same exact matching as the default branch, over entries 4 to 7.
      if (3 == flags)
        str = encodedStrings[4];
      else if (1 == flags)
        str = encodedStrings[5];
      else if (2 == flags)
        str = encodedStrings[6];
      else
        str = encodedStrings[7];
      break;
    case Style.FOUR:
      // As with TWO, only bit 0x2 decides between the two entries.
      str = (flags & 0x2) == 0 ? encodedStrings[9] : encodedStrings[8];
      break;
    case Style.FIVE:
      str = (flags & 0x2) == 0 ? encodedStrings[11] : encodedStrings[10];
      break;
    case Style.SIX:
      str = (flags & 0x2) == 0 ? encodedStrings[13] : encodedStrings[12];
    }
    // The decoded path is the cache key, so a hit skips loading from assets.
    Typeface typeface = (Typeface)typefaceCache.get(str);
    if (typeface == null)
    {
      typeface = Typeface.createFromAsset(view.getResources().getAssets(), str);
      typefaceCache.put(str, typeface);
    }
    // Guards the setTypeface call in case no Typeface was produced.
    if (typeface != null)
      view.setTypeface(typeface);
  }

  /**
   * Plain int constants for the style argument. The switch in applyTypeface matches TWO to SIX,
   * and ONE falls to its default branch.
   */
  public static final class Style
  {
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";

    private static final String Dont_Skid_Now_Go_Learn_Something =
        "Don't be a script kiddy, go actually learn something. "
            + "Stealing credit is pathetic, you didn't make this or even contribute "
            + "to it and you know it. Google and DuckDuckGo are amazing tools for "
            + "searching. Did you know both of those have tons of links to learning "
            + "material for almost any topic imaginable including Java, smali, "
            + "Android, programming, and reverse engineering? "
            + "TorraBex written by Kestrel";

    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    private static final int[] CONSTANTS = { ONE, TWO, THREE, FOUR, FIVE, SIX };

    public static int[] values()
    {
      // Returns a copy, so a caller that edits the result cannot change CONSTANTS.
      return CONSTANTS.clone();
    }

    protected Style()
    {
    }
  }
}
