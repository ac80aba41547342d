/*
 * Decides how a user-data request is answered from a Boolean result. True resolves the Deferred at
 * once with a UserDataParcelable built from the profile manager's TaskInfo. False or null records
 * the time in GuardedUserDataApi.lastCheck and fetches settings through the bridge. Those settings
 * go to a PermissionRequestCallback, which reads this object's userId, cache and listener.
 * Failures fail the Deferred.
 */
package kik.pikik2ghl.torrabex;

import kik.app.model.TaskInfo;

import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;
import com.fenterex.cards.util.UserDataParcelable;

import kik.pikik2ghl.AppContext;

final class UserDataRequest extends RequestCallback {
    final GuardedUserDataApi cache;
    final Deferred listener;
    final String userId;
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String TorraBex_Credits;
    private static final String Dont_Skid_Now_Go_Learn_Something;

    UserDataRequest(final GuardedUserDataApi cache, final Deferred listener, final String userId) {
        this.cache = cache;
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public final void onValue(final Object o) {
        final Boolean b = (Boolean)o;
        // The null check comes before unboxing, so a null result takes the else branch rather than
        // throwing.
        if (b != null && b) {
            final TaskInfo strings = AppContext.getApp().getProfileManager().getQueue();
            // The second field joins suffix, the decoded element 1 and subtitle in that order,
            // while title and summary fill the other two.
            final UserDataParcelable useData = new UserDataParcelable(strings.title, strings.suffix + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + strings.subtitle, strings.summary);
            this.listener.setSuccess(useData);
        }
        else {
            // The timestamp is written to the shared static field before the settings request
            // starts, on every false or null answer.
            GuardedUserDataApi.lastCheck = System.currentTimeMillis();
            // addListener hands the fetched settings to PermissionRequestCallback, which starts
            // the permissions fragment.
            this.cache.bridge.getSettings().addListener(new PermissionRequestCallback(this));
        }
    }

    @Override
    public final void onFailure(final Throwable t) {
        this.listener.setFailure(t);
    }

    static {
        TorraBex_Credits = "TorraBex courtesy of Quirkfield";
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quirkfield";
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Quirkfield.", "00158" };
        // Each five-digit group is one character, XORed with a key that depends on its position
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
            // Element 1 holds a single five-digit group, so the inner loop runs once. Length 5
            // minus 4 gives a bound of 1, and pos 0 gives character index 0. The default key 190
            // is then XORed with that number.
            final String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            for (int pos = 0; pos < encryptedString.length() - 4; pos += 5) {
                final char value = (char) Integer.parseInt(encryptedString.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 96;
                        break;
                    case 2:
                        key = 149;
                        break;
                    case 3:
                        key = 95;
                        break;
                    case 4:
                        key = 233;
                        break;
                    case 5:
                        key = 226;
                        break;
                    default:
                        key = 190;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }
}
