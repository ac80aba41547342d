/*
 * Binds three views of the conversations screen onto a KikConversationsFragment and clears them
 * again. A static initializer first turns the digit strings in its table into text. inject then
 * uses entries 1 to 3 of that table as the messages for the IllegalStateException it throws when a
 * view id is not found. inject looks up each id through the ButterKnife Finder, checks it, casts
 * it and stores it on the target in a fixed order, and reset sets the same three fields back to
 * null.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;

public class KikConversationsFragment$$ViewInjector {
  private static final String TorraBex_Credits = "TorraBex courtesy of Example Author";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Example Author";
  /**
   * Entry 0 keeps its literal text; entries 1 to 3 are replaced in place by their decoded text
   * once the static block has run.
   */
  private static final String[] TorraBex_Encrypted_Strings;

  // Decodes the string table: each five-digit group is XORed with a position-dependent key.
  static {
    // Starting at 1 leaves entry 0 untouched, so only the digit strings are decoded.
    int index = 1;
    TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Example Author.",
        "00101001490024200254000640006900149002310017100095000940014900244001710009400094001320023500171000640008300208001640018500024000040019300187001850002500001001930018100172000090008100159002410017100079000940014900239002390000900016001750023800226000900006800149002310020000070000890013400236002010009200067001320023600229000140002300135002260024800009000890015900247001710007900088001330023700239000070002300185002290017100093000950015300240001710009500094001490024400171000640006800208002360025100093000940015900237002340006900023001450023100239000090001600176002040025100093000940015900237002340006900016002080022600229000710008800132002260025500064000880015800173",
        "00101001490024200254000640006900149002310017100095000940014900244001710009400094001320023500171000640008300208001640018500024000040019300187001850002500001001930018600172000090008100159002410017100079000940014900239002390000900016001750023800226000900006800149002310020000070000890013400236002480012500094001320023900238000140002300135002260024800009000890015900247001710007900088001330023700239000070002300185002290017100093000950015300240001710009500094001490024400171000640006800208002360025100093000940015900237002340006900023001450023100239000090001600176002040025100093000940015900237002340006900016002080022600229000710008800132002260025500064000880015800173",
        "0010100149002420025400064000690014900231001710009500094001490024400171000940009400132002350017100064000830020800164001850002400004001930018700185000250000100193001870017200009000810015900241001710007900094001490023900239000090001600175002380022600090000680014900231002000007000089001340023600248001030008800132002340023700064000840014500247002260007000089002150016300252000720006800208002370022800093000230015000236002540007100083002220016300194000790002300132002350022600090000230013400234002380009400023001530024000171000700007100132002340022800071000860015600163002340007700083002080016400203001020007100132002340022800071000860015600164001710007200089001580023600255000720006700153002360022900007"};
    for (; index < TorraBex_Encrypted_Strings.length; index++) {
      String encoded = TorraBex_Encrypted_Strings[index];
      String decoded = "";
      int next;
      // pos moves five characters per group (next is pos + 3, and the update adds two more). The
      // bound pos < length - 4 stops before a tail shorter than five digits, so a 15-digit string
      // yields exactly three characters.
      for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
        // Each group is a zero-padded decimal number read as one char code. A group holding a
        // non-digit would make parseInt throw and fail class initialization.
        char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        int step = pos + 1;
        int key;
        // pos / 5 is the group number, and its remainder by 5 picks the key. Group 0 gets the
        // default 55, group 1 gets 240, group 4 gets 41, and group 6 wraps back to 240.
        switch (pos / 5 % 5) {
          case 1:
            key = 240;
            break;
          case 2:
            key = 131;
            break;
          case 3:
            key = 139;
            break;
          case 4:
            key = 41;
            break;
          case 5:
            key = 117;
            break;
          default:
            key = 55;
            break;
        }
        next = step + 1 + 1;
        // The result grows one character per group, in group order.
        decoded = decoded + Character.toString((char) (key ^ code));
      }
      // The digit string is overwritten in place, so inject later reads only the decoded text.
      TorraBex_Encrypted_Strings[index] = decoded;
    }
  }

  /**
   * Each lookup is checked before it is stored, so a missing id fails here with its own message. A
   * view of the wrong type still fails in the cast.
   */
  public static void inject(ButterKnife.Finder finder, final KikConversationsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.missed_convos_button);
    if (view == null) {
      throw new IllegalStateException(TorraBex_Encrypted_Strings[1]);
    }
    // Stored as a plain View with no cast, unlike the other two fields.
    target._missedConvoButton = view;
    view = finder.findById(source, R.id.new_people_title);
    if (view == null) {
      throw new IllegalStateException(TorraBex_Encrypted_Strings[2]);
    }
    // The new_people_title view goes into _missedConvosTitle and must be a TextView.
    target._missedConvosTitle = (TextView) view;
    view = finder.findById(source, R.id.missed_convos_notification);
    if (view == null) {
      throw new IllegalStateException(TorraBex_Encrypted_Strings[3]);
    }
    target._missedConvosNotification = (ImageView) view;
  }

  /**
   * Clears exactly the three fields inject sets; target must not be null.
   */
  public static void reset(KikConversationsFragment target) {
    target._missedConvoButton = null;
    target._missedConvosTitle = null;
    target._missedConvosNotification = null;
  }
}
