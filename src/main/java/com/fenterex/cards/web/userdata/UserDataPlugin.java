/*
 * Exposes user-data operations to JavaScript as plugin methods that answer either at once or later
 * through a ResponseListener. getUserData joins every caller onto one shared fetch: callbacks go
 * into the static pendingRequests list, and the static fetchInProgress flag makes sure only the
 * first caller submits, with PendingRequestCompleter answering and clearing the list. pickUsers
 * and pickFilteredUsers check bounds, collect string lists from the request, and hand a single
 * callback to UserDataUploader or UserDataSyncHandler. All three asynchronous methods refuse with
 * 405 while the browser shows a popup and otherwise return 202 straight away. checkPermissions
 * waits briefly for a setting and replies synchronously.
 */
package com.fenterex.cards.web.userdata;

import org.torrabex.Base64Decoder;
import com.fenterex.cards.web.browser.BrowserPlugin;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsExposed;
import com.fenterex.cards.web.plugin.JsMethod;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.async.AsyncTasks;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.torrabex.Logger2;

public class UserDataPlugin extends BasePlugin {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quillfox.", "00086001340002000073000880006600130000040012000088001120014900034000760009500116", "0006400148000030009500111001160014700007", "001010013000020000640006600097001470000300073", "00080001490002000066000890005300129000150009500066001230012800070000790007400118001400007000072000930011200137000180002300011", "001150014200003000650007900102", "00102001400001500093001230010300136000110009300095", "", "00101001490000900075000660012100130", "00120001420000800127000780010200146000100008900088", "00120001340003000127000780010200146000100008900088", "00115001420001000089000780010300180000030006500077", "0011500142000100008900078001030013000002", "0012000142000080012700078001020014600010000890008800053001380001900094000950005300133000030001300069001220013700008000720007600116001470001500091000780005300134000080007300011001180013400008000670006800097001990000400072000110011400149000030007600095001120014900070000890006700116001370007000064000740010900181000030009400094001210014700021", "0010100149000030009400078001210013000005000890007800113"};
    static {
        // decode the obfuscated string table in place, five digits per character
        for(int i=1;i<TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;i++){
            String in = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String out = "";
            for(int j=0;j<in.length()-4;j+=5){
                int intGood = Integer.parseInt(in.substring(j, j+5));
                char charGood = (char)intGood;
                char decodedChar = 0;
                switch((j/5)%5){
                    case 1:
                        decodedChar = (char)(charGood ^ 231);
                        break;
                    case 2:
                        decodedChar = (char)(charGood ^ 102);
                        break;
                    case 3:
                        decodedChar = (char)(charGood ^ 45);
                        break;
                    case 4:
                        decodedChar = (char)(charGood ^ 43);
                        break;
                    case 5:
                        decodedChar = (char)(charGood ^ 112);
                        break;
                    default:
                        decodedChar = (char)(charGood ^ 21);
                        break;
                }
                out += Character.toString(decodedChar);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = out;
        }
        // Runs after the table loop because it reads entry 1, which is only usable once rebuilt.
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    static final Logger2 logger;

    private BrowserPlugin.BrowserHost browser;
    private UserDataApi userDataManager = null;

    /**
     * Holds ResponseListener callbacks waiting on the current getUserData fetch. It is static, so
     * every instance and PendingRequestCompleter share one queue.
     */
    static ArrayList pendingRequests;
    /**
     * This flag is static and shared by all plugin instances, and so is pendingRequests.
     */
    static boolean fetchInProgress;

    public UserDataPlugin(UserDataProvider userDataFactory, BrowserPlugin.BrowserHost browserHost) {
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        // Creates the list only for the first instance, so later instances reuse the same queue.
        if (pendingRequests == null) { pendingRequests = new ArrayList(); }
        this.userDataManager = userDataFactory.getApi();
        this.browser = browserHost;
        // Each construction resets the shared flag, even when another instance's fetch is still
        // running.
        fetchInProgress = false;
    }

    @JsExposed
    public PluginResponse getUserData(final ResponseListener callback, JSONObject request, String authorizationToken) {
        // Checked before reading the request, so a popup yields 405 for any input.
        if (this.browser.isPopupShowing()) {
            return new PluginResponse(405);
        }
        JSONArray itemsJson = request.optJSONArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        boolean optionFlag = request.optBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], false);
        boolean containsEntry = false;
        // A missing array leaves containsEntry false. Non-string elements take optString's
        // fallback instead of throwing.
        if (itemsJson != null) {
            ArrayList items = new ArrayList();
            for (int i = 0; i < itemsJson.length(); i++) {
                items.add(itemsJson.optString(i, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]));
            }
            containsEntry = items.contains(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
        }
        // A true result ends the call with 420, before the callback is queued.
        if (this.userDataManager.isValid(optionFlag, authorizationToken)) {
            return new PluginResponse(420);
        }
        // only the first pending caller starts a fetch; the rest wait for its result
        if (this.pendingRequests.add(callback) && !fetchInProgress) {
            // ArrayList.add always returns true, so only fetchInProgress decides. For three calls
            // before completion, the first sets the flag and submits, the next two just queue, and
            // the completer answers all three.
            fetchInProgress = true;
            this.userDataManager.submit(containsEntry, optionFlag, authorizationToken).addListener(new PendingRequestCompleter(this));
        }
        // 202 means the real answer arrives later through the callback.
        return new PluginResponse(202);
    }

    @JsMethod
    public PluginResponse checkPermissions(JSONObject request){
        JSONObject getPermissions = null;
        try {
            getPermissions = new JSONObject();
            boolean permissionGranted = false;
            try {
                // Blocks for at most the 100 limit. On interruption the exception is swallowed and
                // permission is reported as false.
                permissionGranted = (Boolean) AsyncTasks.awaitResult(this.userDataManager.getSettings(), 100L);
            } catch (InterruptedException ignored) {
            }
            getPermissions.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], permissionGranted);
        } catch (JSONException e) {
            logger.log(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4] + e);
        }
        // Replies synchronously. If put failed, the object is returned without the permission key.
        return new PluginResponse(getPermissions);
    }

    @JsExposed
    public PluginResponse pickUsers(final ResponseListener callback, JSONObject request) throws JSONException {
        if (this.browser.isPopupShowing()) {
            return new PluginResponse(405);
        }
        // Defaults to a lower bound of 1 and an upper bound of -1 when the keys are absent.
        int lowerBound = request.optInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], 1);
        int upperBound = request.optInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], -1);
        // an upper bound of -1 means unbounded
        if (upperBound != -1 && lowerBound > upperBound || lowerBound < 0) {
            throw new JSONException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13]);
        }

        JSONArray itemsArr = request.optJSONArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14]);
        ArrayList<String> items = new ArrayList<String>();
        if (itemsArr != null) {
            for (int i = 0; i<itemsArr.length(); i++) {
                // Unlike optString in getUserData, getString may raise JSONException, which this
                // method declares and lets escape.
                items.add(itemsArr.getString(i));
            }
        }
        // Only this caller's callback is attached, so nothing here touches the shared pending
        // queue.
        this.userDataManager.request(lowerBound, upperBound, items).addListener(new UserDataUploader(this, callback));
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse pickFilteredUsers(final ResponseListener callback, JSONObject request) throws JSONException {
        if (this.browser.isPopupShowing()) {
            return new PluginResponse(405);
        }
        int lowerBound = request.optInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], 1);
        int upperBound = request.optInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], -1);
        // The filter flag defaults to true when absent.
        boolean filterFlag = request.optBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], true);
        ArrayList<String> filterValues = new ArrayList<String>();
        JSONArray filterArr = request.optJSONArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]);
        if (filterArr != null) {
            for (int i = 0; i<filterArr.length(); i++) {
                // The filter list is read before the bound check, so a bad filter element throws
                // before an invalid range is reported.
                filterValues.add(filterArr.getString(i));
            }
        }
        // an upper bound of -1 means unbounded
        if (upperBound != -1 && lowerBound > upperBound || lowerBound < 0) {
            throw new JSONException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13]);
        }
        JSONArray itemsArr = request.optJSONArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14]);
        ArrayList<String> items = new ArrayList<String>();
        if (itemsArr != null) {
            for (int i = 0; i<itemsArr.length(); i++) {
                items.add(itemsArr.getString(i));
            }
        }
        // Forwards the bounds, items, flag and filter values to query, and UserDataSyncHandler
        // answers this caller.
        this.userDataManager.query(lowerBound, upperBound, items, filterFlag, filterValues).addListener(new UserDataSyncHandler(this, callback));
        return new PluginResponse(202);
    }
}
