/*
 * Binds the two views that a ChatBubbleSelectionFragment needs from a view hierarchy into its
 * fields, and clears them again. A static initializer first turns each numeric entry of the
 * message array into text. inject then looks up the list view and the title view through the
 * ButterKnife finder, and throws with one of those decoded messages if either view is absent.
 * reset sets both fields back to null, undoing what inject assigned on the same target.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;

public class ChatBubbleSelectionFragment$$ViewInjector {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * Entry 0 is kept as written. Entries 1 and 2 are replaced by their decoded text in the static
     * block, so the text is ready before inject can read it.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    static {
        int index = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillmark.",
                "000210021200226002120005300053002120024700129000420004600212002280012900043000460019700251001290005300035001450018000147001090011600128001710014700108001140013500170001340012400033002220022500129000580004600212002550019700124000960023800241002120006200037002210024600237000530005200197001800012900043000380019400179002070005100051001450024500206000410004100213001890012900021000330014500231002010005300052001450022900200000570004800145002500021000124000400019300231002000005100041002080025500129000610003500213001790013400028000080019300231002000005100041002080025500134001240003800223002530020600040000380019700250002060005000105",
                "00021002120022600212000530005300212002470012900042000460021200228001290004300046001970025100129000530003500145001800014700109001160012800171001470010800113001360016400134001240003300222002250012900058000460021200255001970012400096002380023100200000400004300212001800012900043000380019400179002070005100051001450024500206000410004100213001890012900021000330014500231002010005300052001450022900200000570004800145002500021000124000400019300231002000005100041002080025500129000610003500213001790013400028000080019300231002000005100041002080025500134001240003800223002530020600040000380019700250002060005000105"};
        // Decodes every entry after the first: five-digit groups, each XORed with a key chosen by its position.
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int next;
            // pos moves forward five characters per pass (step = pos+1, next = step+2, then
            // next+2). The bound length-4 stops the loop once fewer than five digits remain. A
            // 20-digit entry yields four characters, read from pos 0, 5, 10 and 15.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // pos/5 is the group number, and %5 cycles the key every five groups. The group at
                // pos 5 uses the case 1 key, and the group at pos 25 falls back to the default key
                // again.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 177;
                        break;
                    case 2:
                        key = 147;
                        break;
                    case 3:
                        key = 161;
                        break;
                    case 4:
                        key = 92;
                        break;
                    case 5:
                        key = 219;
                        break;
                    default:
                        key = 71;
                        break;
                }
                next = step + 1 + 1;
                // The parsed number is XORed with the key and cast to char, so each group gives
                // one character, appended in order.
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

  public static void inject(ButterKnife.Finder finder, ChatBubbleSelectionFragment target, Object source) {
    View view;
    // A missing list throws before any field is set. A missing title throws after _bubbleList has
    // already been assigned.
    view = finder.findById(source, R.id.bubble_list);
    if (view == null) {
      throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
    // The cast expects the view under that id to be a ListView; any other type raises a
    // ClassCastException.
    target._bubbleList = (ListView) view;
    view = finder.findById(source, R.id.title_view);
    if (view == null) {
      throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
    }
    target._title = (TextView) view;
  }

  /**
   * Drops both view references set by inject. Both fields are nulled whether or not inject
   * completed.
   */
  public static void reset(ChatBubbleSelectionFragment target) {
    target._bubbleList = null;
    target._title = null;
  }
}
