/*
 * Binds three views of a KikSponsoredBaseFragment from a view source through ButterKnife's Finder,
 * and clears them again. A static initializer first rebuilds the message strings used for
 * missing-view errors. inject then looks up each view by id. If a lookup returns null it throws
 * IllegalStateException with one of those strings; otherwise it casts the view and stores it in
 * the target's package-visible field. reset sets the same three fields back to null, so the
 * fragment keeps no view references once its views are gone.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;

public class KikSponsoredBaseFragment$$ViewInjector {
  /**
   * Entries 1 to 3 are the messages inject throws, in the same order as its three lookups.
   */
  private static final String[] STRINGS;

  // Decodes the obfuscated strings in place; index 0 is only a placeholder
  static {
    STRINGS = new String[]{"Only skids can't get plaintext. Credits to Dana Holt.",
        "0009700015002170002600114000650001500204000790010900090000150022300079001080009000030001920007900114000870007400143000930004200000000910014400093000430000500092001530007200059000850000500218000790012500090000150019600011000590002000053002030000000117000710001100203000270010400127000030021900027000600001900029002010002800059000930000500220000790012500092000310019800011000530001900035002060007900111000910000300219000790010900090000150022300079001140006400074001990003100111000900000500198000140011900019000110020400011000590002000042002310003100111000900000500198000140011900020000740020100001001170009200030002010002700114000920000400134",
        "000970001500217000260011400065000150020400079001090009000015002230007900108000900003000192000790011400087000740014300093000420000000091001440009300043000050009200154000720005900085000050021800079001250009000015001960001100059000200005300196000000012200087000030019800008000870008200019001990002600111000200007400223000140010400019000040019900027000590008500005002210000100127000290007400225000090005900071000020019300028000590006900003002050002400059000900002500136000000010700071000030019900001001220009500074002010001100127000190007700232000320010700071000030019900001001220009500077001360001400117000930000500220000140011100090000050019800065",
        "0009700015002170002600114000650001500204000790010900090000150022300079001080009000030001920007900114000870007400143000930004200000000910014400093000430000500090001450007200059000850000500218000790012500090000150019600011000590002000053002050000200107000710001900254000060012600068000770013600024001220006400074001980000000111000190001200199000260011700087000680013600038001250001900030001920000600104000190002800193000100010800019000030021900079001160006700030001930000000117000820000600136000140012700087000740014300047000840006700030001930000000117000820000600143000790012200093000040019900027001220007100003001990000100053"};
    for (int index = 1; index < STRINGS.length; index++) {
      String encoded = STRINGS[index];
      String decoded = "";
      // The loop takes only full five-digit groups, since pos < length - 4 keeps pos + 5 within
      // the string; a tail shorter than five digits is skipped.
      for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
        // Each group is read as a decimal number and used as a char code, so a group such as 00123
        // becomes 123.
        char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        // The key cycles with the group number pos / 5. Groups 0, 5, 10 and so on use 51, group 1
        // uses 106, group 2 uses 168, group 3 uses 111 and group 4 uses 27, and then the cycle
        // repeats.
        switch (pos / 5 % 5) {
          case 1:
            key = 106;
            break;
          case 2:
            key = 168;
            break;
          case 3:
            key = 111;
            break;
          case 4:
            key = 27;
            break;
          case 5:
            key = 70;
            break;
          default:
            key = 51;
            break;
        }
        // XOR with the key gives the output char, which is appended to the string built so far.
        // For example, 123 in group 0 XOR 51 gives 72.
        decoded = decoded + Character.toString((char) (key ^ code));
      }
      STRINGS[index] = decoded;
    }
  }

  public static void inject(ButterKnife.Finder finder, final KikSponsoredBaseFragment target,
      Object source) {
    View view;

    // The first view missing from the layout stops injection with its own message, and the fields
    // after it stay unset.
    view = finder.findById(source, R.id.find_people_list);
    if (view == null) {
      throw new java.lang.IllegalStateException(STRINGS[1]);
    }
    // The cast throws ClassCastException if the layout puts a different view type under this id.
    target._contactsList = (ListView) view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new java.lang.IllegalStateException(STRINGS[2]);
    }
    target._loadingLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.empty_view);
    if (view == null) {
      throw new java.lang.IllegalStateException(STRINGS[3]);
    }
    target._emptyView = (LinearLayout) view;
  }

  /**
   * Nulls only the three fields that inject binds and leaves the rest of the target's state alone.
   */
  public static void reset(KikSponsoredBaseFragment target) {
    target._contactsList = null;
    target._loadingLayout = null;
    target._emptyView = null;
  }
}
