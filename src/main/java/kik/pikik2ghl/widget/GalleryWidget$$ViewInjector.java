/*
 * Binds the four views of GalleryWidget's inflated layout to its fields by resource id, and clears
 * them again in reset. ButterKnife finds this class by name when GalleryWidget calls
 * ButterKnife.inject, so inject runs right after the layout is inflated. At class load, the static
 * block turns the digit strings into the texts that inject throws when a required view is absent.
 * Callers in GalleryWidget test _folderDropdown for null, so after reset those methods do nothing.
 */
package kik.pikik2ghl.widget;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.KikSpinner;

public class GalleryWidget$$ViewInjector {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nullvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullvane";
    /**
     * After the static block runs, entries 1 to 4 hold decoded text. Each one is the exception
     * message for one missing view, in the same order that inject looks the views up.
     */
    private static final String[] ENCODED_STRINGS;

    static {
        ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Nullvane.",
                "00229000320008900158001720019700032000760020300179002220003200095002030017800222000490006400203001720021100101000150021700244001320011600016002170024500128001240001600204002290020900042000900020300163002220003200068001430022900144000260007800132001690021100032000900017500183002160005300076001320017800217000980000800156001640019600101000700013200177001510003500071001580017100211001070000800162001630015100049000640013000182001510005100065001420017800151000440009100203001700019900049000650013200171002140004100008001380016100211001010001500171001380019900049000650013200171002140004100015002030016400217000430007100159001640019500044000710013300235",
                "002290003200089001580017200197000320007600203001790022200032000950020300178002220004900064002030017200211001010001500217002440013200116000160021700245001280012400017002040022900209000420009000203001630022200032000680014300229001440002600079001530017200211000980000800156001640019600101000700013200177001510003500071001580017100211001070000800162001630015100049000640013000182001510005100065001420017800151000440009100203001700019900049000650013200171002140004100008001380016100211001010001500171001380019900049000650013200171002140004100015002030016400217000430007100159001640019500044000710013300235",
                "0022900032000890015800172001970003200076002030017900222000320009500203001780022200049000640020300172002110010100015002170024400132001160001600217002450012800124000310020400229002090004200090002030016300222000320006800143002290014400026000700013200149002230004200092001320018200227000320008000159002260015100050000730015200229002170004200092002030016300216000480007000143002350015100012000780020300177002230004400091002030017900222000320009500203001720019600101000710015500177002220004200070001380016900151000360007600143002290014400005001030015500177002220004200070001380016900144001010007300133001710021600049000730015900172002160004300006",
                "002290003200089001580017200197000320007600203001790022200032000950020300178002220004900064002030017200211001010001500217002440013200116000160021700245001430011700024002040022900209000420009000203001630022200032000680014300229001440002600076001300016800245000360007500128001620019700042000930013300161001440010100095001380018200151000430007100159002290020900042000930013300161001530010100097001410022900195000450006500152002290019300044000770015600229002220005400008001320018100195000440007100133001640021900101000730014300161001510009800104001640018100195000440007100133001640021900098000080013800171002170004200092001380017700222000420007000197"};
        // Decodes the string table in place; entry 0 is left as it is.
        for (int i = 1; i < ENCODED_STRINGS.length; i++) {
            String encoded = ENCODED_STRINGS[i];
            String decoded = "";
            // The loop reads five decimal digits at a time. The bound length - 4 stops it before a
            // trailing group of fewer than five digits, so such a tail is dropped rather than
            // causing substring to throw.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                // Each group is read as a decimal number and narrowed to a char. Its value is then
                // XORed with the key for that group.
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key repeats every five groups. For example, the seventh group starts at pos
                // 30, so 30 / 5 % 5 is 1 and it takes the case-1 key. Groups 0, 5 and 10 fall to
                // the default key.
                switch (pos / 5 % 5) {
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 235;
                    break;
                case 4:
                    key = 197;
                    break;
                case 5:
                    key = 225;
                    break;
                default:
                    key = 183;
                    break;
                }
                // Each five-digit group yields exactly one character. The decoded text is
                // therefore one fifth as long as the digit string.
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            ENCODED_STRINGS[i] = decoded;
        }
    }

    /**
     * Each lookup is checked for null before it is cast. A layout that lacks one of these ids
     * fails at once with IllegalStateException, instead of causing a NullPointerException later.
     * Fields are set one at a time, so if a later view is missing, the earlier fields are already
     * assigned when the exception is thrown. A view of the wrong type fails at the cast with
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, GalleryWidget target, Object source) {
        View view = finder.findById(source, R.id.gallery_folder_list);
        if (view == null) {
            throw new IllegalStateException(ENCODED_STRINGS[1]);
        }
        target._folderDropdown = (KikSpinner) view;
        view = finder.findById(source, R.id.gallery_grid);
        if (view == null) {
            throw new IllegalStateException(ENCODED_STRINGS[2]);
        }
        target._grid = (GridView) view;
        view = finder.findById(source, R.id.no_photos_text);
        if (view == null) {
            throw new IllegalStateException(ENCODED_STRINGS[3]);
        }
        target._noPhotosText = (TextView) view;
        view = finder.findById(source, R.id.gallery_dim_layout);
        if (view == null) {
            throw new IllegalStateException(ENCODED_STRINGS[4]);
        }
        // The dim layout is kept as a plain View. GalleryWidget only changes its visibility and
        // fades it out, so no cast is needed.
        target._dimBackground = view;
    }

    /**
     * Sets all four view fields back to null. After this, onPageChanged and onFragmentReady see a
     * null _folderDropdown and skip their view work.
     */
    public static void reset(GalleryWidget target) {
        target._folderDropdown = null;
        target._grid = null;
        target._noPhotosText = null;
        target._dimBackground = null;
    }
}
