/*
 * Receives the outcome of a user-data request and forwards it to the host listener reached through
 * sessionStore. A value carrying a user-data parcelable reports success and starts loading the
 * card session for the host's user id. A missing parcelable or completion cancels the listener,
 * and an error reports failure. Each override calls the superclass handler first, and the bundle
 * key is decoded once in the static initializer, before any instance exists.
 */
package kik.pikik2ghl.torrabex;

import android.os.Bundle;

import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.async.RequestCallback;

final class UserDataFragment extends RequestCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quartzmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzmoth";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Quartzmoth.",
            "00113001720009500202001690012700183000890014100170001050017200091001380015900104001640008300137001880011600177000260012900161001100018300085002020017100127001770006500150001830012700161000260014500170001270018300080001330017300123" };

    // Decodes every entry after the first in place: each 5-digit group is one char, XORed with a rotating key.
    static {
        for (int length = 1; length < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; length++) {
            String encrypt = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[length];
            String decrypt = "";
            // Subtracting 4 from the length stops the loop before a trailing partial group; a
            // 12-character entry yields groups at positions 0 and 5 only, and its last two digits
            // are ignored.
            for (int position = 0; position < encrypt.length() - 4; position += 5) {
                char code = (char) Integer.parseInt(encrypt.substring(position, position + 5));
                int key;
                // position / 5 is the group index, so the key cycles by group: group 0 uses 26,
                // group 1 uses 197, and group 5 wraps back to 26.
                switch (position / 5 % 5) {
                    case 1:
                        key = 197;
                        break;
                    case 2:
                        key = 52;
                        break;
                    case 3:
                        key = 228;
                        break;
                    case 4:
                        key = 217;
                        break;
                    case 5:
                        key = 237;
                        break;
                    default:
                        key = 26;
                        break;
                }
                decrypt = decrypt + Character.toString((char) (key ^ code));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[length] = decrypt;
        }
    }
    final PermissionRequestCallback sessionStore;
    UserDataFragment(PermissionRequestCallback sessionStore) {
        this.sessionStore = sessionStore;
    }
    @Override
    public final void onComplete()
    {
        super.onComplete();
        resetUserData();
    }
    @Override
    public final void onValue(Object userData)
    {
        Bundle userDataBundle = (Bundle)userData;
        super.onValue(userDataBundle);
        // Index 1 already holds the decoded key here, since the static initializer ran when the
        // class was loaded; index 0 is never read in this class.
        UserDataParcelable parcelable = (UserDataParcelable)userDataBundle.getParcelable(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        if (parcelable != null) {
            sessionStore.host.listener.setSuccess(parcelable);
            sessionStore.host.cache.loader.loadCardSession(sessionStore.host.userId);
        } else {
            resetUserData();
        }
    }
    @Override
    public final void onError(Throwable throwable)
    {
        super.onError(throwable);
        sessionStore.host.listener.setFailure(throwable);
    }
    private void resetUserData()
    {
        sessionStore.host.listener.cancel();
    }
}
