package kik.pikik2ghl.widget;

import android.view.View;
import android.widget.AdapterView;

import com.fenterex.cards.web.CardWebView;

import kik.pikik2ghl.torrabex.EncryptedStrings;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;

/**
 * Click handler for the web tray list. It reaches its widget and preferences only through the
 * adapter given at construction.
 */
final class WebTrayItemClickListener
        implements AdapterView.OnItemClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";
    private static final String[] TorraBex_Encrypted_Strings = {
            "Only skids can't get plaintext. Credits to Nullbyte.",
            "00023000130009400180000250006900086000050018300030000220002600065001610002400012000870006500173000010008100026000690016900069",
            "0004400013000670016700001000260001100010001510003000016000110007900228000370001500028000680016100014",
            "000440002200095001820000900026",
            "000570001100069001690007400050000280007800173000110009500045000880016500019",
            "0005000028000780017300011000950004500088001650001900095000480009400161000070009500058000700017300009000200002800078",
            "0006200009000900022800062000060000900079",
            "00060000240008800160",
            "0006000024000880016000074000420004300102",
            "0005400023000780016100018",
            "000540001000010001370001100007000160007100173000160002600029",
            "000540001000010001360001100017000290008900167000110001500028",
            "000610001100069001790002500026000110001000151000090001300028000790017000074000480000900079001700001500027",
            "000450002800075001830000500017",
            "00050000280007800173000110009500045000880016500019",
            "000420004300102",
            "000590002200071001650000300017",
            "0005900028000900017600002"
    };

    // Decodes every entry but the first in place: five-digit groups XORed with a rotating key.
    static {
        // Starts at 1, so entry 0 keeps its literal text. An entry holding a non-digit group
        // throws while the class loads, and the class then cannot be used.
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String encrypted = TorraBex_Encrypted_Strings[i];
            String decrypted = "";
            // Stops at length minus 4 so only whole five-digit groups are read. A 12-character
            // entry yields two characters, and its last two digits are dropped.
            for (int cIndex = 0; cIndex < encrypted.length() - 4; cIndex += 5) {
                // The key repeats every five groups. Group 7 gives 7 % 5 = 2, so it uses 42.
                int k = ((cIndex / 5) % 5);
                switch (k) {
                    case 2:
                        k = 42;
                        break;
                    case 1:
                        k = 121;
                        break;
                    case 4:
                        k = 106;
                        break;
                    case 3:
                        k = 196;
                        break;
                    case 5:
                        k = 136;
                        break;
                    case 0:
                    default:
                        k = 127;
                        break;
                }
                // parseInt yields up to 99999, but the char cast keeps only the low 16 bits, so a
                // group above 65535 wraps.
                decrypted = decrypted + Character.toString((char) (((char) Integer.parseInt(encrypted.substring(cIndex, cIndex + 5))) ^ k));
            }
            TorraBex_Encrypted_Strings[i] = decrypted;
        }
    }


    final WebTrayWidget.AppAdapter adapter;

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Object item = adapter.getItem(i);
        // Items of any other type are ignored and nothing is written.
        if ((item instanceof EncryptedStrings.StringEntry)) {
            EncryptedStrings.StringEntry entry = (EncryptedStrings.StringEntry) item;
            // Only a payload equal to decoded entry 1 adds this write. A null payload never
            // matches.
            if (TorraBex_Encrypted_Strings[1].equals(entry.getPayload())) {
                adapter.widget.preferences.getEditor(TorraBex_Encrypted_Strings[2]).put(TorraBex_Encrypted_Strings[3], TorraBex_Encrypted_Strings[4]).apply();
            }
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so this stores true only in
            // landscape.
            adapter.widget.preferences.getEditor(TorraBex_Encrypted_Strings[5]).put(TorraBex_Encrypted_Strings[6], TorraBex_Encrypted_Strings[7]).put(TorraBex_Encrypted_Strings[8], entry.getPayload()).put(TorraBex_Encrypted_Strings[9], i).put(TorraBex_Encrypted_Strings[10], adapter.widget.expanded).put(TorraBex_Encrypted_Strings[11], view.getContext().getResources().getConfiguration().orientation == 2).apply();
            adapter.widget.preferences.getEditor(TorraBex_Encrypted_Strings[12]).put(TorraBex_Encrypted_Strings[13], TorraBex_Encrypted_Strings[14]).put(TorraBex_Encrypted_Strings[15], entry.getPayload()).put(TorraBex_Encrypted_Strings[16], CardWebView.extractHost(entry.getPayload())).put(TorraBex_Encrypted_Strings[17], ChatActivityHelper.getVisibleCount()).apply();
            // Runs after all three editors are applied, with the same payload and list position
            // that were recorded.
            WebTrayWidget.access$1500(adapter.widget, entry.getPayload(), i);
        }
    }


    WebTrayItemClickListener(WebTrayWidget.AppAdapter paramAppAdapter) {
        adapter = paramAppAdapter;
    }
}
