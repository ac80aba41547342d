/*
 * Filters a Bundle of user-data entries before handing them on. The array is read from the Bundle
 * under the key held in element 1 of the static string table. Each UserDataParcelable in it is
 * kept, but those whose mainText is in blockedIds have their optional fields cleared first. The
 * resulting list resolves the Deferred, a missing array cancels it, and errors fail it. Class
 * initialization runs the static block, so the key is decoded before onValue can look it up.
 */
package kik.pikik2ghl.torrabex;

import android.os.Bundle;
import android.os.Parcelable;

import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;

import java.util.ArrayList;
import java.util.List;

final class UserDataCallback extends RequestCallback {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String TorraBex_Credits;
    private static final String Dont_Skid_Now_Go_Learn_Something;
    /**
     * Checked against each entry's mainText with List.contains, so matching relies on equals.
     */
    final List blockedIds;
    final Deferred listener;
    final GuardedUserDataApi cache;

    UserDataCallback(final GuardedUserDataApi cache, final List blockedIds, final Deferred listener) {
        this.cache = cache;
        this.blockedIds = blockedIds;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        // Cancels the Deferred on completion, whether or not onValue or onError ran first.
        this.listener.cancel();
    }

    @Override
    public final void onValue(final Object o) {
        // The value must be a non-null Bundle; anything else throws here before the Deferred is
        // touched.
        final Bundle bundle = (Bundle) o;
        final ArrayList<UserDataParcelable> list = new ArrayList<UserDataParcelable>();
        final Parcelable[] parcelableArray = bundle.getParcelableArray(UserDataCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        if (parcelableArray != null) {
            for (final Parcelable parcelable : parcelableArray) {
                final UserDataParcelable userDataParcelable = (UserDataParcelable)parcelable;
                // Blocked entries are not removed: they keep their position in the list, only with
                // their optional fields cleared.
                if (this.blockedIds.contains(userDataParcelable.mainText)) {
                    userDataParcelable.clearOptionalFields();
                }
                list.add(userDataParcelable);
            }
            this.listener.setSuccess(list);
        }
        else {
            this.listener.cancel();
        }
    }

    @Override
    public final void onError(final Throwable t) {
        this.listener.setFailure(t);
    }

    static {
        TorraBex_Credits = "TorraBex courtesy of Quirkfield";
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quirkfield";
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Quirkfield.", "000050006900214002290021200045000710023200198002160006000095002510019900220000410006500216002190020100096001260024800230002320000200120002260023000248000020010500254002250024800010001150023200230002480002800127" };
        // Each five-digit group is one character, XORed with a key that depends on its position
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
            // Starting at index 1 skips element 0, so only element 1 is rewritten in place with
            // its decoded text.
            final String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // Stopping at length minus 4 keeps each substring inside the string; a trailing group
            // shorter than five digits is ignored.
            for (int pos = 0; pos < encryptedString.length() - 4; pos += 5) {
                final char value = (char) Integer.parseInt(encryptedString.substring(pos, pos + 5));
                int key;
                // pos / 5 is the character index, and the modulo cycles the key every five
                // characters. Index 0 uses 78, 1 uses 44, 2 uses 189, 3 uses 181 and 4 uses 189.
                // Index 5 (pos 25) wraps back to 78.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 44;
                        break;
                    case 2:
                        key = 189;
                        break;
                    case 3:
                        key = 181;
                        break;
                    case 4:
                        key = 189;
                        break;
                    case 5:
                        key = 169;
                        break;
                    default:
                        key = 78;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }
}
