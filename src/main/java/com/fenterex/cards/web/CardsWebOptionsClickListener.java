/*
 * Opens the options menu for a card web page. A click records a metrics event carrying the page
 * URL and its host, then builds a list dialog titled with that URL and hands item selection to a
 * WebShareDialogListener built around this listener. The static block turns the encoded table into
 * the event name, the two property keys and the dialog tag before any click can run. Page state,
 * resources and dialog display all come from the CardsWebViewFragment passed in at construction.
 */
package com.fenterex.cards.web;

import android.view.View;

import java.util.ArrayList;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

final class CardsWebOptionsClickListener implements View.OnClickListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String           TorraBex_Credits                   = "TorraBex courtesy of Quillmark";
    private static final String[]         TorraBex_Encrypted_Strings;

    static {
        TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Quillmark.", "0013200099002550016400217001630009900176001560021800178001200025500189002170023000083002290016700222001690012700176001350020300182000970024500183", "001470006700220", "001300012600253001780019500168", "001620012000241001910019700161"};
        // Each character is stored as a five-digit number XORed with a position-dependent key.
        for (int index = 1; index < TorraBex_Encrypted_Strings.length; index ++) {
            final String encoded = TorraBex_Encrypted_Strings[index];
            String decoded = "";
            // Each pass uses five digits: pos steps by 1, then by 2, then by 2 again at the loop
            // end, so the k-th character starts at 5k and its key is picked by k modulo 5. A
            // 15-digit entry gives three characters, keyed by the default case, case 1 and case 2.
            // The bound stops the loop once fewer than five digits remain.
            for (int pos = 0; pos < encoded.length() - 4; pos = pos + 1 + 1) {
                char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                pos ++;
                int key;
                switch (pos / 5 % 5) {
                    default:
                        key = 198;
                        break;
                    case 1:
                        key = 17;
                        break;
                    case 2:
                        key = 144;
                        break;
                    case 3:
                        key = 211;
                        break;
                    case 4:
                        key = 170;
                        break;
                    case 5:
                        key = 109;
                        break;
                }
                pos = pos + 1 + 1;
                decoded = decoded + Character.toString((char)(c ^ key));
            }
            // Entries are replaced in place, so after class initialization indexes 1 to 4 hold
            // decoded text and index 0 is left as it was.
            TorraBex_Encrypted_Strings[index] = decoded;
        }
    }

    final CardsWebViewFragment webFragment;

    CardsWebOptionsClickListener(final CardsWebViewFragment webFragment) {
        super();
        this.webFragment = webFragment;
    }

    @Override
    public final void onClick(final View view) {
        // The event name and both property keys are decoded entries 1 to 3. The second property is
        // the host taken from the same initialUrl.
        this.webFragment.metrics.event(TorraBex_Encrypted_Strings[1]).put(TorraBex_Encrypted_Strings[2], this.webFragment.initialUrl).put(TorraBex_Encrypted_Strings[3], CardWebView.extractHost(this.webFragment.initialUrl)).send();
        final KikDialogFragment.Builder dialogBuilder = new KikDialogFragment.Builder(this.webFragment.getResources());
        dialogBuilder.setTitle(this.webFragment.initialUrl);
        final ArrayList<String> list = new ArrayList<String>();
        list.add(this.webFragment.getString(R.string.button_title_reload));
        list.add(this.webFragment.getString(R.string.share_via_kik));
        list.add(this.webFragment.getString(R.string.open_in_browser));
        list.add(this.webFragment.getString(R.string.copy_link_url));
        // The reset entry is added only in debug mode and is then always last, so the other four
        // items keep the same positions in both modes.
        if (this.webFragment.isDebugMode()) {
            list.add(this.webFragment.getString(R.string.card_reset));
        }
        dialogBuilder.setItems(list.toArray(new CharSequence[0]), new WebShareDialogListener( this));
        // Decoded entry 4 is the tag under which the dialog is shown in the default scope.
        this.webFragment.showDialog(dialogBuilder.create(), KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, TorraBex_Encrypted_Strings[4]);
    }
}
