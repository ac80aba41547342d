package com.fenterex.cards.browser;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;


/**
 * WebView that, on matching devices only, loads a fixed page with JavaScript on and detaches
 * itself five seconds later. Elsewhere it detaches at the first check.
 */
public class SamsungCanvasWitchcraft extends WebView {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final Logger2 helper;

    static {
        // Entry 0 is never decoded or read. Lookups use indices 1 to 5, and all of them are
        // decoded before any instance can call checkAndLoadPage.
        String[] list = new String[]{
            "Only skids can't get plaintext. Credits to Ravenmoor.", "001440018300197000510010900160001440019400061", "00160001830019800054001210018900177", "0023900247002390001000079001350014300251000000004400187001620019800041000500023900190002230004000096002370023400201000420010400170002320015100038001090018900160002020005400044001860017800150001030011100178001840022100036001270024100232001510010600111001780018400221000360012700237002340021600038001260018600166002230012300122001780016400139000380004900183001850020000048000970018200184002230010700107001820016200238000410010500190001790019700049000780017000159002070010900043001760018300197000510010900160002410013000105000440017600162002110012000111002530017700206000490007900188001840022300032001160016700254001400011900104002440025500135001010012300186001780022300045000490016400191001970003300099001640024800194000430009800182001640025200044001040016700190001350010100100001820019100204000450012000238001610019400043001040018800161001330004400098001890017900217000130010500186001770019500049000320024300191001500011700055001760024800220000440010400167001900015000050001010018300162001950012600111002530019000206000440010700187001620015000045001050018600177001950004900055001650018300217001010012000186001870020600042001210016700235002160003200120001540018400223000320012600165001830019900109001060016600184002000004900101001880018400139001090003700168001600020200055000440017100235001550010700057002490016100194000330012000187002500013900060000490022700248001580011100100001820019100204000450012000232001810022300061000340018100191001990004100095001670017500199000320004900244002450023700003000600022700230001550009800055001760016200211001070011000182001770019400043000920017800162001950010900037002320018100223000610003400190001850022100032000880018800254002110011000061002550024600210001100006100250002370020000049001160025300183002170003800036001710025300154001050004400170002530015400105000440022600230001350010100060002550024600230000360012000187002480025100012000380022500250001390003500109001910016500206001080005500176001620021100107001060018600186001990010900037002320019100128001100005500186001760013900109001010024300232001390011600060002270023000130000620011100191001790020200055000690018900162002060005500122001780018600131000490010100190001790019600048001200025000237002140005600032002430022700130001260004800252001650020000055001010016300162001490012100035001770018500207000600005000239002490019500049000970019100232",
            "001670017900211000490003500187001620019800041", "0013400130002370010400052"
        };
        // Each entry after the first is decoded from five-digit groups XORed with a rotating key
        for (int i = 1; i < list.length; i++) {
            String strip = list[i];
            String dcrypt = "";
            // Stopping at length - 4 drops any trailing group shorter than five digits. For
            // example, the 35-digit entry 2 yields 7 characters.
            for (int j = 0; j < strip.length() - 4; j += 5) {
                char c = (char) Integer.parseInt(strip.substring(j, j + 5));
                // The group index picks the key, and the key sequence repeats every five groups.
                switch ((j / 5) % 5) {
                    case 0:
                        c ^= 211;
                        break;
                    case 1:
                        c ^= 214;
                        break;
                    case 2:
                        c ^= 171;
                        break;
                    case 3:
                        c ^= 69;
                        break;
                    case 4:
                        c ^= 12;
                        break;
                    case 5:
                        c ^= 19;
                        break;
                    default:
                        break;
                }
                dcrypt += Character.toString(c);
            }
            list[i] = dcrypt;
        }
        // The array is published only after every entry is decoded, so readers never see encoded
        // text.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = list;
        helper = Base64Decoder.decode(list[1]);
    }

    /**
     * This flag is shared by all instances. Once a removal timer stores true, later checks in
     * every instance skip loading and detach at once.
     */
    static boolean wasRemoved;

    // Loads the page only on matching devices; otherwise detaches the view
    public final void checkAndLoadPage() {
        boolean samsung;
        if (wasRemoved) {
            samsung = false;
        }
        else {
            // The null check on MANUFACTURER keeps toLowerCase from throwing. The match is a
            // substring test against decoded entry 2.
            samsung = Build.VERSION.SDK_INT >= 14 && Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        }
        if (!samsung) {
            removeFromParent();
        }
        else {
            // JavaScript must be enabled before loadData so the loaded page's scripts can run.
            getSettings().setJavaScriptEnabled(true);
            this.loadData(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3],
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4],
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
            // Five seconds after loading, RemoveViewTask detaches the view and stores the result
            // in wasRemoved.
            postDelayed(new RemoveViewTask(this), 5000);
        }
    }

    public SamsungCanvasWitchcraft(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SamsungCanvasWitchcraft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The device check is posted to run 500 ms after construction rather than inside the
        // constructor.
        postDelayed(new InitialCheckTask(this), 500);
    }

    /**
     * Detaches from a ViewGroup parent if there is one. Returns whether that parent was shown just
     * before removal, and false when there is no ViewGroup parent.
     */
    final boolean removeFromParent() {
        boolean removed = false;
        ViewParent parent = this.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            removed = ((ViewGroup) parent).isShown();
            ((ViewGroup) parent).removeView(this);
        }
        return removed;
    }
}
