/*
 * Receives the outcome of a video trim started by a VideoTrimClickListener and acts on that
 * listener's fragment. On error it shows a short toast and leaves the fragment open. On success it
 * puts the returned string into a Bundle under a decoded key, hands it to the fragment as result
 * data and finishes it. The static block decodes the key table in place at class initialisation.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.R;

final class TrimmingCallback extends AbstractCallback {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Lumenfox.", "0024400162001250004100130002090018400126"};
    final VideoTrimClickListener listener;

    @Override
    public final void onError(Throwable throwable) {
        // Nothing else happens on error: the fragment is not finished and no result data is set.
        Toast.makeText(this.listener.fragment.getActivity(), R.string.sorry_trimming_failed, Toast.LENGTH_SHORT).show();
    }

    TrimmingCallback(VideoTrimClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onValue(Object value) {
        String result = (String) value;
        Bundle bundle = new Bundle();
        // The key is table entry 1, and entry 0 is never decoded; the string is stored even if it
        // is null.
        bundle.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], result);
        // Result data is set before finishing so it is already in place when the fragment closes.
        this.listener.fragment.setResultData(bundle);
        this.listener.fragment.finishWithResult();
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lumenfox";
    private static final String TorraBex_Credits = "TorraBex courtesy of Lumenfox";

    // Decodes the string table in place: five-digit groups XORed with a position-dependent key.
    static {
        int i = 1;
        int j = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;
        while (i < j) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            int k = 0;
            while (k < encoded.length() - 4) {
                int m = Integer.parseInt(encoded.substring(k, k + 4 + 1));
                int code = (char) m;
                int pos1 = k + 1;
                int key = k / 5;
                // The key is picked by group index modulo 5 and repeats every five groups; the
                // table string here holds eight groups, so groups 5 to 7 reuse the keys of groups
                // 0 to 2.
                switch (key % 5) {
                    default:
                        key = 132;
                        break;
                    case 1:
                        key = 202;
                        break;
                    case 2:
                        key = 18;
                        break;
                    case 3:
                        key = 93;
                        break;
                    case 4:
                        key = 237;
                        break;
                    case 5:
                        key = 206;
                }
                int pos2 = pos1 + 1;
                m = (char) (code ^ key);
                int pos3 = pos2 + 1;
                decoded = decoded + Character.toString((char) m);
                k = pos3 + 1 + 1;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
            i++;
        }
    }
}
