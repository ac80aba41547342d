/*
 * Binds the group members fragment's list view and add button from an inflated view, and clears
 * them again. inject looks each view up through the ButterKnife finder. It fails fast with an
 * IllegalStateException whose message comes from this class's decoded string table, and it wires
 * the add button's click to GroupMembersAddListener. reset drops both references. Class
 * initialization runs the static decoding block before inject can be called, so entries 1 and 2
 * are already plain text when inject reads them.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;

public class KikGroupMembersListFragment$$ViewInjector {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";
    /**
     * Entries from index 1 on start as digit strings, and the static block replaces each one with
     * its decoded text; entry 0 is left exactly as written.
     */
    private static final String[] obfuscatedStrings;

    // Decodes the obfuscated string table in place.
    static {
        // Starting at 1 leaves entry 0 untouched.
        int index = 1;
        obfuscatedStrings = new String[]{"Only skids can't get plaintext. Credits to Marlowe.",
                "000310005400066002180004100063000540008700143000540003600054000680014300055000360003900091001430004100041001150002000157001130012600098000110015700112001230009600007001360009600043000600006500143000380003600054000950020300096001060001200084002210004700056000350012600202000450004700054000650022000012000360003200071001360009600058000500006400143000460003400039000190020100047000560006100087001290009600004000530001900219000400003600032000190021700041000400003600019001980005100109000600006700219000410003400061000820019500096000440005500087001430010300013000280006700219000410003400061000820019500103001090005000093001930004700057000500007100198000470003500125",
                "00031000540006600218000410006300054000870014300054000360005400068001430005500036000390009100143000410004100115000200015700113001260009800011001570011200117000990000100136000960004300060000650014300038000360005400095002030009600106000120008200203000360001500038000710021900047000350011600019002060004600041001150009400202000520003700060000870014300103000340006100114002030003600015000380007100219000470003500003000650020200051000620005400087001360009600058000500006400143000460003400039000190020100047000560006100087001290009600004000530001900219000400003600032000190021700041000400003600019001980005100109000600006700219000410003400061000820019500096000440005500087001430010300013000280006700219000410003400061000820019500103001090005000093001930004700057000500007100198000470003500125"};
        for (; index < obfuscatedStrings.length; index++) {
            String encoded = obfuscatedStrings[index];
            String decoded = "";
            int skip;
            // pos advances by five on each pass (skip is pos + 3, then pos becomes skip + 2), so
            // every five-digit group yields one character; the bound stops before a trailing group
            // shorter than five digits.
            for (int pos = 0; pos < encoded.length() - 4; pos = skip + 1 + 1) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int next = pos + 1;
                int key;
                // The group's ordinal modulo 5 picks the key, so only values 0 to 4 occur: pos 0
                // uses the default key, pos 5 case 1, pos 10 case 2, and pos 25 wraps back to the
                // default.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 83;
                        break;
                    case 2:
                        key = 51;
                        break;
                    case 3:
                        key = 175;
                        break;
                    case 4:
                        key = 64;
                        break;
                    case 5:
                        key = 240;
                        break;
                    default:
                        key = 77;
                        break;
                }
                skip = next + 1 + 1;
                // XOR with the chosen key turns the parsed number back into a character.
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            obfuscatedStrings[index] = decoded;
        }
    }

    public static void inject(ButterKnife.Finder finder, KikGroupMembersListFragment target, Object source) {
        View view;
        // view is reused for each lookup; a missing id aborts injection before the matching field
        // is assigned.
        view = finder.findById(source, R.id.group_members_list);
        if (view == null) {
            throw new IllegalStateException(obfuscatedStrings[1]);
        }
        target._groupMembersList = (ListView) view;
        view = finder.findById(source, R.id.add_button);
        if (view == null) {
            throw new IllegalStateException(obfuscatedStrings[2]);
        }
        target._addButton = (ImageView) view;
        // The listener holds the target fragment itself, so clicks reach it independently of the
        // injected field.
        view.setOnClickListener(new GroupMembersAddListener(target));
    }

    /**
     * Nulls both injected fields so the fragment keeps no reference to views from a discarded
     * layout.
     */
    public static void reset(KikGroupMembersListFragment target) {
        target._groupMembersList = null;
        target._addButton = null;
    }
}
