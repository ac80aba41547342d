package kik.pikik2ghl.torrabex;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

import java.util.ArrayList;
import java.util.List;

final class UserDataCallback2 extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tamsel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tamsel";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Tamsel.", "001970018100117001460023500237001830007500177002310025200175000880017600227002330017700123001720024600160001420009100145002150019400136000650014500199001940015300093001500019900202001310007500145001990022000143"};
    final GuardedUserDataApi account;
    /**
     * The IDs are matched against each entry's mainText in onValue.
     */
    final List allowedIds;
    final Deferred listener;

    UserDataCallback2(GuardedUserDataApi account, List allowedIds, Deferred listener) {
        this.account = account;
        this.allowedIds = allowedIds;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        this.listener.cancel();
    }

    @Override
    public final void onValue(Object value) {
        Bundle res = (Bundle) value;
        List result = new ArrayList<>();
        // The bundle key is decoded slot 1. A null value throws here before the listener is
        // resolved.
        Parcelable[] parcelables = res.getParcelableArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        // A missing array cancels the listener. An empty array still succeeds, with an empty list.
        if (parcelables != null) {
            for (Parcelable parcelable : parcelables) {
                UserDataParcelable up = (UserDataParcelable) parcelable;
                // Every entry is kept; only those whose mainText is listed lose their optional
                // fields.
                if (this.allowedIds.contains(up.mainText)) {
                    up.clearOptionalFields();
                }
                result.add(up);
            }
            this.listener.setSuccess(result);
            return;
        }
        this.listener.cancel();
    }

    @Override
    public final void onError(Throwable error) {
        this.listener.setFailure(error);
    }

    // Decodes the obfuscated string table in place: every five digits are one XOR-masked char.
    static {
        int i = 1;
        while (i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
            String Code = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String Plain = "";
            int i2 = 0;
            // Each five-digit group becomes one character, masked by its group index modulo 5.
            while (i2 < Code.length() - 4) {
                char Num = (char) Integer.parseInt(Code.substring(i2, i2 + 5));
                int i3 = i2 + 1;
                int Factor = 142;
                switch ((i2 / 5) % 5) {
                    case 1:
                        Factor = 220;
                        break;
                    case 2:
                        Factor = 30;
                        break;
                    case 3:
                        Factor = 194;
                        break;
                    case 4:
                        Factor = 130;
                        break;
                    case 5:
                        Factor = 141;
                        break;
                }
                int i4 = i3 + 1 + 1;
                Plain = String.valueOf(Plain) + Character.toString((char) (Num ^ Factor));
                i2 = i4 + 1 + 1;
            }
            // Replaces the encoded text so onValue reads the decoded key.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = Plain;
            i++;
        }
    }
}
