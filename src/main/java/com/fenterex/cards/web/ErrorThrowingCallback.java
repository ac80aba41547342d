/*
 * Turns the arrival of any pair of values into a failure. Whatever objects accept receives, it
 * ignores them and fails the held Deferred with a RuntimeException. The exception's message is
 * entry 1 of the string table, which the static block rebuilds once at class initialisation.
 */
package com.fenterex.cards.web;

import com.fenterex.async.Deferred;
import com.fenterex.async.PairConsumer;

final class ErrorThrowingCallback extends PairConsumer {
    final Deferred deferred;
    /**
     * Entry 0 is never rewritten. Entry 1 is replaced in place and becomes the exception message.
     */
    private static final String[] encryptedStrings = {
            // string 0
            "Only skids can't get plaintext. Credits to Quillmark.",
            // string 1
            "0022400145000490020000229001940020800044002030016000202001590005700192",
    };
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Quillmark";
    static {
        // Starting at 1 leaves entry 0 untouched. Each full five-digit decimal group becomes one
        // char, XORed with one of five keys chosen by the group index modulo 5. The chars are
        // appended in order.
        for (int i = 1; i < encryptedStrings.length; i++) {
            String code = encryptedStrings[i];
            String cur = "";
            for (int j = 0; j + 4 < code.length(); j += 5) {
                char num = (char) Integer.parseInt(code.substring(j, j + 5));
                switch ((j / 5) % 5) {
                    case 0:
                        num ^= 166;
                        break;
                    case 1:
                        num ^= 240;
                        break;
                    case 2:
                        num ^= 88;
                        break;
                    case 3:
                        num ^= 164;
                        break;
                    case 4:
                        num ^= 128;
                        break;
                    case 5:
                        num ^= 222;
                        break;
                }
                cur += Character.toString(num);
            }
            encryptedStrings[i] = cur;
        }
    }

    ErrorThrowingCallback(Deferred deferred) {
        this.deferred = deferred;
    }

    @Override
    public final void accept(Object ignoredPathList, Object ignoredRemove) {
        // Every call creates a new exception and leaves the two arguments unused.
        this.deferred.setFailure(new RuntimeException(encryptedStrings[1]));
    }

}
