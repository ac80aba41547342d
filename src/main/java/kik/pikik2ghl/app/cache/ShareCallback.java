/*
 * Bridges an asynchronous request to a Deferred. A result settles the deferred with one string
 * taken from the returned Bundle, an error fails it, and completion cancels it. The Bundle key is
 * not written as a literal. The static initializer rebuilds it from a digit string when the class
 * loads, so it is ready before any callback instance can run.
 */
package kik.pikik2ghl.app.cache;

import android.os.Bundle;

import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;

final class ShareCallback
    extends RequestCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * Entry 0 is left as written; every later entry is replaced by its decoded text in the static
     * block, and onValue reads entry 1.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    final Deferred deferred;

    ShareCallback(Deferred deferred)
    {
        this.deferred = deferred;
    }

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {"Only skids can't get plaintext. Credits to Quillmark.",
                "00104001800021300125001230008400151002010012000072000860018000213001090000100105001480023200076000990011100142002410008000107"};
        // Decodes every entry after the first in place: 5-digit groups XORed with a rotating key.
        for (int str_i = 1; str_i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; str_i++) {
            String enc_str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[str_i];
            String plain_str = "";
            // The bound length-4 keeps each substring a full 5 characters, so a trailing partial
            // group is ignored; a group with non-digits makes parseInt throw and fails class
            // loading.
            for (int i = 0; i < enc_str.length()-4; i += 5) {
                char ch = (char) Integer.parseInt(enc_str.substring(i, i + 5));
                int char_key;
                // The group number i/5 mod 5 picks the key: groups 0, 5, 10 use 0x3b, groups 1, 6
                // use 209, then 187, 0x19 and 0x2f, after which the cycle repeats.
                switch (((i / 5) % 5)) {
                    case 1:
                        char_key = 209;
                        break;
                    case 2:
                        char_key = 187;
                        break;
                    case 3:
                        char_key = 0x19;
                        break;
                    case 4:
                        char_key = 0x2f;
                        break;
                    case 5:
                        char_key = 0x5a;
                        break;
                    default:
                        char_key = 0x3b;
                        break;
                }
                char new_ch = (char) (ch ^ char_key);
                plain_str += Character.toString(new_ch);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[str_i] = plain_str;
        }
    }

    @Override
    public final void onComplete()
    {
        deferred.cancel();
    }

    @Override
    public final void onValue(Object obj)
    {
        // Assumes the result is a Bundle; any other type throws ClassCastException here instead of
        // reaching onError.
        String string = ((Bundle) obj).getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        deferred.setSuccess(string);
    }

    @Override
    public final void onError(Throwable throwable)
    {
        deferred.setFailure(throwable);
    }
}
