package com.fenterex.cards.web.userdata;

import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.async.AbstractCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one JSON reply from a list of user data records. Both completion without a value and any
 * error reply with status 500.
 */
final class UserDataUploader extends AbstractCallback {
    private final static String TorraBex_Credits = "TorraBex courtesy of Halcyon";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Halcyon";
    private final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Halcyon.",
        "00097000540022900134002270000400034002540015500248000740003500183001390024000071000470018300140002310006500042002270021100177",
        "000810005500242001550021300069000480024600165002480008700048"};
    // Decodes the string table in place, skipping the first entry.
    static{
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++){
            String x = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String y = "";
            // Each 5-digit group is one char code. The bound skips any trailing group shorter than
            // 5 digits.
            for (int t = 0; t < x.length() - 4; t += 5) {
                char c = (char) Integer.parseInt(x.substring(t, t + 5));
                // The XOR key repeats every 5 groups and is picked by group index modulo 5. Index
                // 0 falls to the default key.
                int k = switch (t / 5 % 5) {
                        default -> 36;
                        case 1 -> 68;
                        case 2 -> 151;
                        case 3 -> 233;
                        case 4 -> 145;
                        case 5 -> 41;
                };
                y += Character.toString((char) (c ^ k));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = y;
        }
    }

    final UserDataPlugin plugin;
    final ResponseListener callback;

    UserDataUploader(UserDataPlugin plugin, ResponseListener callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    private void sendErrorResponse() {
        callback.respond(new PluginResponse(500));
    }

    /**
     * Completion reaching this callback counts as a failure, the same as onError.
     */
    @Override
    public final void onComplete() {
        sendErrorResponse();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onValue(Object value) {
        // A value that is not a List throws ClassCastException, and a null list throws
        // NullPointerException in the loop. An empty list yields an empty array.
        List<UserDataParcelable> data = (List<UserDataParcelable>)value;
        JSONObject result = null;
        try {
            result = new JSONObject();
            JSONArray array = new JSONArray();
            for (UserDataParcelable d : data) {
                array.put(UserDataParcelable.toJson(d));
            }

            result.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], array);
        } catch (JSONException e) {
            // A JSON error is only logged. The reply below still goes out, possibly without the
            // array.
            UserDataPlugin.logger.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + e);
        }
        callback.respond(new PluginResponse(result));
    }

    @Override
    public final void onError(Throwable error) {
        sendErrorResponse();
    }
}
