/*
 * Binds three child views of a BugmeBarView, found through a ButterKnife Finder, into the target's
 * fields, and clears them again. inject looks up each id in the given source and casts the result
 * to the field's type; if a view is absent, it throws IllegalStateException with a message taken
 * from the string table. reset nulls the same three fields. The static initializer rewrites the
 * string table in place when the class is initialized, so inject only reads entries that have
 * already been decoded.
 */
package kik.pikik2ghl.widget;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.fenterex.cache.ContactImageView;

import kik.pikik2ghl.R;

public class BugmeBarView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final BugmeBarView target, Object source) {
        View view;
        // Lookups run in this order, and the first missing view aborts the call, so any fields
        // assigned before it stay assigned.
        view = (View) finder.findById(source, R.id.chat_bugme_button);
        if (view == null) {
            throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        }
        // The cast throws ClassCastException if the view found under this id is not a Button.
        target._bugmeButton = (Button) view;

        view = (View) finder.findById(source, R.id.chat_bugme_pic);
        if (view == null) {
            throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        }
        target._bugmePic = (ContactImageView) view;

        view = (View) finder.findById(source, R.id.chat_bugme_single_text_layout);
        if (view == null) {
            throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        }
        target._bugMeSingleTextLayout = (View) view;
    }

    /**
     * Clears exactly the fields that inject sets, so the view no longer holds the child views.
     */
    public static void reset(BugmeBarView target) {
        target._bugmeButton = null;
        target._bugmePic = null;
        target._bugMeSingleTextLayout = null;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowind";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, "
            + "you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. "
            + "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, "
            + "smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";
    /**
     * Entry 0 is neither decoded nor read by inject; entries 1 to 3 are the messages for the three
     * missing-view errors, in lookup order.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
        "Only skids can't get plaintext. Credits to Ferrowind.", 
          "00119001780001100006002260008700178000300008300253000760017800013000830025200076001630001800083002260006500247000930006500186000220023000066000650018700018002310007600084001710006700184000080008300237000760017800022000230017100002001360002400006002360007200178000560000600255000810018400020000840017100082001820000900083002290007400163000900002100228000800018500030000930017100108001770009000007002270007600164000900000500226000640016000090000260024800005001840001000007002260007400185000270003100171000680017900030000830017200101001520001000007002260007400185000270003100172000050018200020000290022800081001820001400026002280007500249", 
          "00119001780001100006002260008700178000300008300253000760017800013000830025200076001630001800083002260006500247000930006500186000220023000066000650018700018002310006600084001710006700184000080008300237000760017800022000230017100002001360002400006002360007200178000420002600232000020024700013000180024800005001850002100007001710006700184000150002900239000110024700051000210017100081001910001900000001710008300190000310000400171000760016400090000280025100081001900002100029002340007300247000270002300239000050024000058000600025100081001900002100029002340007300240000900001800229000750018400014000180025500076001840002000093", 
          "0011900178000110000600226000870017800030000830025300076001780001300083002520007600163000180008300226000650024700093000650018600022002300006600065001870001800231000770008400171000670018400008000830023700076001780002200023001710000200136000240000600236001040017800041000260022900066001870003100039002380009300163000540001800242000740016200014000840017100082001820000900083002290007400163000900002100228000800018500030000930017100108001770009000007002270007600164000900000500226000640016000090000260024800005001840001000007002260007400185000270003100171000680017900030000830017200101001520001000007002260007400185000270003100172000050018200020000290022800081001820001400026002280007500249"
    };

    // Decodes every entry after the first in place: five digits per character, XORed with a rotating key
    static {
        // Starting at 1 leaves entry 0 exactly as written.
        int index = 1;
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int lastIndex;
            // Each pass consumes one five-character group: cursor is pos+1, lastIndex is pos+3,
            // and the next pos is pos+5. The bound of length minus 4 means a pass runs only while
            // a full group remains, so a shorter tail is ignored. For a 10-character entry, pos
            // takes the values 0 and 5, and the loop stops at 10.
            for (int pos = 0; pos < encoded.length() - 4; pos = lastIndex + 1 + 1) {
                // The five digits are read as a base-10 int and narrowed to a 16-bit char.
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int cursor = pos + 1;
                int key;
                // pos / 5 is the group number, so the key rotates every five groups: group 0 uses
                // 37, group 1 uses 215, group 2 uses 122, group 3 uses 115, group 4 uses 139, and
                // group 5 wraps back to 37.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 215;
                        break;
                    case 2:
                        key = 122;
                        break;
                    case 3:
                        key = 115;
                        break;
                    case 4:
                        key = 139;
                        break;
                    case 5:
                        key = 90;
                        break;
                    default:
                        key = 37;
                        break;
                }
                lastIndex = cursor + 1 + 1;
                // XORing the group value with its key gives the character that is appended to the
                // output.
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            // Overwriting the slot means decoding happens once per class initialization, and later
            // reads see plain text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }
}
