/*
 * Hides the fragment's custom view, then asks another activity to handle the URL currently loaded
 * in the fragment's web view. The intent action comes from the string table, which the static
 * block fills when the class is initialised. If no activity accepts the intent, the failure is
 * caught and only logged through the fragment's shared logger.
 */
package com.fenterex.cards.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlRunnable implements Runnable {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    final CardsWebViewFragment webViewFragment;

    static {
        int index = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Lanternfish.",
                "0022200050001680008100090002140005600226000740009100203000570016200087000270022200063001840007400090002090011400154001060011200232",
                "0024100051002360006600086002030005300186000740006500198001240017000076000640020900056002360008700090001590005200173000770008100211000570023600069000640021100048001910006400071002180005700162"};
        // Decodes every entry after the first in place: five digits per char, XOR-ed with a rotating key
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int next;
            // pos advances by five each round (next = pos + 3, then + 2). The bound length - 4
            // keeps each five-digit read in range: a 10-digit entry gives two chars.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int afterFirst = pos + 1;
                int key;
                // The key repeats every five output chars, and chars 0, 5, 10 and so on use the
                // default.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 92;
                        break;
                    case 2:
                        key = 204;
                        break;
                    case 3:
                        key = 35;
                        break;
                    case 4:
                        key = 53;
                        break;
                    case 5:
                        key = 221;
                        break;
                    default:
                        key = 191;
                        break;
                }
                next = afterFirst + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    OpenUrlRunnable(CardsWebViewFragment fragment) {
        this.webViewFragment = fragment;
    }

    @Override
    public final void run() {
        // This runs before the null check, so the custom view is hidden even when there is no web
        // view.
        this.webViewFragment.onHideCustomView();
        if (this.webViewFragment.webView != null) {
            // The URI is the page's current URL at the moment run executes, not when the runnable
            // was created.
            Uri uri = Uri.parse(this.webViewFragment.webView.getUrl());
            try {
                this.webViewFragment.startActivity(new Intent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], uri));
            } catch (ActivityNotFoundException e) {
                CardsWebViewFragment.CODEC.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            }
        }
    }
}
