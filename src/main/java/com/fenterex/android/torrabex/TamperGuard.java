package com.fenterex.android.torrabex;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

/**
 * On success, this sets a flag in the owner's settings and then completes the reporter with true.
 * On failure, it forwards the error to the reporter.
 */
final class TamperGuard extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
        "Only skids can't get plaintext. Credits to Quillfox.",
        "0011400168000830005100048001200017200016001090005000122001740008500047000600012100171000160011000054001200017100091001000004000063001910010900112000500012500162000710008000058001270016600089001200004100066001790008100111000580011800162000160011100062000980017900081001110006200117"
    };
    final ProtectedDelegate owner;
    final Deferred reporter;

    static {
        // Decode every entry after the first in place: 5-digit groups XORed with a rotating key.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            // The loop reads fixed 5-digit decimal groups. The bound skips a trailing group
            // shorter than 5 digits, so a 12-digit string yields 2 characters.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key depends on the group index mod 5, so each run of five groups uses 17,
                // 199, 62, 29 and 91 in turn.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 199;
                        break;
                    case 2:
                        key = 62;
                        break;
                    case 3:
                        key = 29;
                        break;
                    case 4:
                        key = 91;
                        break;
                    case 5:
                        key = 42;
                        break;
                    default:
                        key = 17;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }

    TamperGuard(ProtectedDelegate delegate, Deferred promise) {
        super();
        this.owner = delegate;
        this.reporter = promise;
    }

    @Override
    public final void onValue(Object obj) {
        super.onValue(obj);
        // The flag is set before the reporter reports success.
        this.owner.settings.checkFlag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], true);
        this.reporter.setSuccess(true);
    }

    @Override
    public final void onFailure(Throwable error) {
        super.onFailure(error);
        this.reporter.setFailure(error);
    }
}
