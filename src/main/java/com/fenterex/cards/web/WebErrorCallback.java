/*
 * Logs a failure reported to a page-save callback. The static block decodes its single message
 * entry with the same five-digit scheme as the options listener, but with its own set of keys.
 * onError then logs an IllegalArgumentException whose message is that decoded text followed by the
 * initialUrl reached through host.fragment.fragment. The throwable it receives is not attached.
 */
package com.fenterex.cards.web;

import com.fenterex.async.AbstractCallback;
import com.common.logging.Logger2;

final class WebErrorCallback extends AbstractCallback {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String           TorraBex_Credits                   = "TorraBex courtesy of Quillmark";
    private static final String[]         TorraBex_Encrypted_Strings;

    static {
        TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Quillmark.", "000270012200084001990024500059001120000200206002400003300096000770021200224001140009300086001950024400114001230007600134002340003900119000650019500234000330005800002002100024800032001150007100210001850003700117000810015600185"};
        // Each character is stored as a five-digit number XORed with a position-dependent key.
        for (int index = 1; index < TorraBex_Encrypted_Strings.length; index ++) {
            final String encoded = TorraBex_Encrypted_Strings[index];
            String decoded = "";
            // Five digits make one character, and the k-th character uses the key chosen by k
            // modulo 5. A 10-digit entry therefore decodes to two characters, keyed by the default
            // case and case 1.
            for (int pos = 0; pos < encoded.length() - 4; pos = pos + 1 + 1) {
                char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                pos ++;
                int key;
                switch (pos / 5 % 5) {
                    default:
                        key = 82;
                        break;
                    case 1:
                        key = 20;
                        break;
                    case 2:
                        key = 34;
                        break;
                    case 3:
                        key = 166;
                        break;
                    case 4:
                        key = 153;
                        break;
                    case 5:
                        key = 194;
                        break;
                }
                pos = pos + 1 + 1;
                decoded = decoded + Character.toString((char)(c ^ key));
            }
            // After initialization, index 1 holds the decoded message and index 0 is left
            // untouched.
            TorraBex_Encrypted_Strings[index] = decoded;
        }
    }

    final PageSaveCallback                host;

    WebErrorCallback(final PageSaveCallback host) {
        super();
        this.host = host;
    }

    @Override
    public final void onError(final Throwable t) {
        // The exception is only built and logged, never thrown, so onError returns normally after
        // logging.
        Logger2.logError(new IllegalArgumentException(new StringBuilder(TorraBex_Encrypted_Strings[1]).append(this.host.fragment.fragment.initialUrl).toString()));
    }
}
