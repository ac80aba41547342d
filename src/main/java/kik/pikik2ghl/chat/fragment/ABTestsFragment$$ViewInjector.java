/*
 * Binds the two views that ABTestsFragment's layout must supply, a list and a title, onto the
 * fragment's fields, and clears them again. inject looks each ID up through the ButterKnife finder
 * in a fixed order, throws an IllegalStateException if either is absent, and casts the result;
 * reset nulls both fields. The exception messages come from a table that the static initializer
 * decodes once, when the class loads and before inject can run.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;

public class ABTestsFragment$$ViewInjector {

    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrocline";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrocline";
    /**
     * Set only by the static initializer. Index 0 keeps its plain text; indices 1 and 2 hold the
     * decoded messages for the missing list and the missing title.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    /**
     * The list is looked up first, so a layout missing both views reports only the list's message.
     * The casts assume the IDs name a ListView and a TextView; any other view type throws
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final ABTestsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.ab_tests_list);
    if (view == null) {
      throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
    target._testsList = (ListView) view;

    view = finder.findById(source, R.id.title_view);
    if (view == null) {
      throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
    }
    target._title = (TextView) view;
  }

  /**
   * Nulls both injected fields; until inject runs again, any use of them sees null.
   */
  public static void reset(ABTestsFragment target) {
    target._testsList = null;
    target._title = null;
  }

    static {
        String Skid_Credits = "Only skids can't get plaintext. Credits to Ferrocline.";

        String[] s = new String[3];
        s[0]=Skid_Credits;
        s[1]="0005900205001450009400221000270020500132000110019400000002050015100011001950000000220001360001100221000130013600199000250013300090001530021600025001320009200158002090001200148000150019900146000110021000000002050014000079001480007800247001480007800199000290021900172000660019900029001430019200092002130002600136001420006800192000730020600143000940021800013001340019200098002100007300220001360006600199000730022200137000780019500073001930014700011002190002500220001370006800218000080019600192000740020800013001360019900107002510002500220001370006800218000080019600199000110021300007001980014300095002130002900193001430006900154";
        s[2]="00059002050014500094002210002700205001320001100194000000020500151000110019500000002200013600011002210001300136001990002500133000900015300216000250013200095001450021500012001480001500199001460001100210000000020500140000790014800078002470014800066001920000500205001990001100195000080021900192000690021900029001360013400068001930000700204002060001100253000150013600148000670022100026001360015000066002090003000136001370008800148000060021600148000660021900007002010014000011002130001300204001920001200244000380021600148000660021900007002010014000012001480000800198001420006800192000080022000137000680021800071";

        int max = s.length;
        // Entries after the first hold five decimal digits per character, XORed with a key picked by position
        for (int i=1; i<max; i++) {
            String str = s[i];
            String strOut = "";
            int pos = 0;
            // The loop stops once fewer than five digits remain, so a trailing partial group is
            // dropped: a 12-digit entry yields two characters, from pos 0 and 5, because 10 < 12-4
            // fails.
            while (pos < str.length()-4) {
                char e = (char)Integer.parseInt(str.substring(pos, pos+5));
                // The key repeats every five characters: the sixth group starts at pos 25, and
                // (25/5)%5 = 0 selects the same key as the first group.
                switch ((pos/5)%5) {
                    case 0:
                        e ^= 105;
                        break;
                    case 1:
                        e ^= 168;
                        break;
                    case 2:
                        e ^= 224;
                        break;
                    case 3:
                        e ^= 43;
                        break;
                    case 4:
                        e ^= 180;
                        break;
                    case 5:
                        e ^= 74;
                        break;
                }

                pos += 5;
                strOut += Character.toString(e);
            }
            // Each decoded entry replaces its encoded form in place, so the array is assigned to
            // the field already decoded.
            s[i] = strOut;
        }
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = s;

    }

}
