package com.fenterex.cards.web.userdata;

import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.async.AbstractCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON the same way as UserDataUploader, but completion without a value and errors both
 * reply with an empty JSON object instead of status 500.
 */
final class UserDataSyncHandler extends AbstractCallback {
    private final static String TorraBex_Credits = "TorraBex courtesy of Halcyon";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Halcyon";
    private final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Halcyon.",
        "00160001720019100069001740019700184001640008800181001390018500237000720018900134001810023700079001700012800176001850001600252",
        "001440017300168000880015200132001700017200102001810015000170"};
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
                        default -> 229;
                        case 1 -> 222;
                        case 2 -> 205;
                        case 3 -> 42;
                        case 4 -> 220;
                        case 5 -> 137;
                };
                y += Character.toString((char) (c ^ k));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = y;
        }
    }

    final UserDataPlugin plugin;
    final ResponseListener callback;

    UserDataSyncHandler(UserDataPlugin plugin, ResponseListener callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    /**
     * A new object is built on every call, so no reply shares state with another.
     */
    private void sendEmptyResponse() {
        JSONObject result = new JSONObject();
        UserDataPlugin.sendResult(callback, 200, result);
    }

    @Override
    public final void onComplete() {
        sendEmptyResponse();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onValue(Object value) {
        // A value that is not a List throws ClassCastException, and a null list throws
        // NullPointerException. An empty list gives an empty array.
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
            // A JSON error is only logged. The object still goes to sendResult, possibly without
            // the array.
            UserDataPlugin.logger.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + e);
        }

        UserDataPlugin.sendResult(callback, 200, result);
    }

    @Override
    public final void onError(Throwable error) {
        sendEmptyResponse();
    }
}
