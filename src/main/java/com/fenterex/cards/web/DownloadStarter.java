/*
 * Hands downloads reported by WebView to another activity instead of fetching them here.
 * onDownloadStart builds an intent whose action is decoded table entry 1 and whose data is the
 * download URL. It then starts that intent from the fragment's current activity. The user agent,
 * content disposition, MIME type and content length are not used.
 */
package com.fenterex.cards.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class DownloadStarter implements DownloadListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quentor";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quentor";
    /**
     * Entry 0 stays as written. Entry 1 is decoded by the static block at class load and becomes
     * the intent action.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quentor.", "0023700134001890009600207002290014000247001230020600248001410018300102001420023700139001730012300207002260019800143000910022900219"};

    static {
        // Decodes the entries in place; the first entry is left untouched
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // Each five-digit group becomes one char, XORed with a key chosen by the group index
            // modulo 5. This class has its own key set, separate from the other classes' keys.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 232;
                        break;
                    case 2:
                        key = 217;
                        break;
                    case 3:
                        key = 18;
                        break;
                    case 4:
                        key = 160;
                        break;
                    case 5:
                        key = 206;
                        break;
                    default:
                        key = 140;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    DownloadStarter(CardsWebViewFragment cardsWebViewFragment) {
        this.fragment = cardsWebViewFragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // getActivity() returns null while the fragment is not attached to an activity. In that
        // case the download is dropped without any notice.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            // Uri.parse does not validate its input, so the URL string reaches the started
            // activity as given.
            intent.setData(Uri.parse(url));
            // startActivity throws ActivityNotFoundException when no activity matches the intent,
            // and this method does not catch it.
            activity.startActivity(intent);
        }
    }

    final CardsWebViewFragment fragment;
}
