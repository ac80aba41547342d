/*
 * Binds the two views of the group-name screen onto a KikChangeGroupNameFragment and clears them
 * again. The static block rewrites the message table in place at class load, so the messages exist
 * before inject can throw. inject looks up each view by id in the given source through the
 * ButterKnife finder and stores it on the target's package-level fields, and reset undoes that.
 * The fields written here are the ones the fragment marks with @InjectView, so ids and fields must
 * stay matched with those annotations.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;

public class KikChangeGroupNameFragment$$ViewInjector {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";
    /**
     * Index 0 is kept as written. Indexes 1 and 2 become the messages inject throws when the field
     * or the button is missing.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Marlowe.",
                "00119000570008500223001760008700057000640013800175000760005700083001380017400076000400007600138001760006500124000030015200232000220010900028001520023300016001060001700141002490006700051000860013800191000760005700072002060024900002000030006700216001820008000044001060020300180000640002600077002070018100065001230000400221001840008600124000740019700173000050005800075002230018300065001140000400227001910000500040000760019500170000050004200077002070017400005000530008700138001820008500040000770019700183000680004800004002030018900065001240000300234001500008500040000770019700183000680004800003001380018400075000500007500222001840008100053000750019600247",
                "00119000570008500223001760008700057000640013800175000760005700083001380017400076000400007600138001760006500124000030015200232000220010900028001520023300016001070002200141002490006700051000860013800191000760005700072002060024900002000030007100197001830006700053000860019900151000680004900065002320017200081000400007500196002540000500043000690021700249000750005100080001380019100074000410007400206002470000500021000660013800173000770005300087001380017500076000570008300138001760008600124000750021800173000760005100074002030018100005000610006400206002490000200028001070021800173000760005100074002030018100002001240006900196001830007400040000690022200176000740005000010"};
        // Every entry after the first holds five-digit character codes, each xored with a key chosen by its position
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // Reads one five-digit group per pass. The bound of length minus 4 stops before a tail
            // shorter than five digits, so substring never runs past the end.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles with the group number. Group 0 uses the default key, group 1 uses
                // key 92, and group 6 uses key 92 again, since 6 % 5 is 1.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 92;
                        break;
                    case 2:
                        key = 36;
                        break;
                    case 3:
                        key = 170;
                        break;
                    case 4:
                        key = 217;
                        break;
                    case 5:
                        key = 83;
                        break;
                    default:
                        key = 37;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            // Writes back into the same slot, so once class initialization ends the table holds
            // only decoded text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    /**
     * Fails fast, because a missing id throws before any later lookup runs. If the field is found
     * but the button is not, _groupNameField is already set when the exception leaves.
     */
    public static void inject(ButterKnife.Finder finder, KikChangeGroupNameFragment target, Object source) {
        View view = finder.findById(source, R.id.new_groupname_field);
        if (view == null) {
            throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        }

        // The cast requires the view with this id to be an EditText; any other type fails with
        // ClassCastException.
        target._groupNameField = (EditText) view;

        view = finder.findById(source, R.id.confirm_name_button);
        if (view == null) {
            throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        }

        target._confirmNameButton = view;
    }

    /**
     * Drops both view references. Callers must inject again before using the fields.
     */
    public static void reset(KikChangeGroupNameFragment target) {
        target._groupNameField = null;
        target._confirmNameButton = null;
    }
}
