package com.fenterex.cards.web.iap;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.fenterex.async.RequestCallback;
import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.crashreport.form.PreferenceKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play billing step of a purchase. Once the user data arrives, it requests a buy intent for
 * the product and launches it, reporting every failure back to the requesting session.
 */
final class BuyIntentCallback extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillby";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillby";
    private static final String[] TorraBex_Encrypted_Strings;
    final InAppPurchasePlugin plugin;
    final JSONObject params;
    final String requestId;
    final ResponseListener session;

    // Decodes the XOR-encoded string table in place; entry 0 is left untouched.
    static {
        TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Quillby.", "000370020200008", "00050001920000900164", "", "0003500210000240018300085000550020400024", "00062002060001400177", "0006300207000280018100075", "00004002280004600149001160002400242000560015400120000250022900056", "00020002440003600154001140002400245000560013900111", "00038001920000400169000840005500197"};
        for (int TorraBex_Encrypted_String_Index = 1; TorraBex_Encrypted_String_Index < TorraBex_Encrypted_Strings.length; TorraBex_Encrypted_String_Index++) {
            String TorraBex_Encrypted_String = TorraBex_Encrypted_Strings[TorraBex_Encrypted_String_Index];
            String TorraBex_Plain_Text_String = "";
            int i = 0;
            // Each entry is read in groups of five decimal digits, one character per group. A
            // trailing group shorter than five digits is ignored, and an empty entry stays empty.
            while (i < TorraBex_Encrypted_String.length() - 4) {
                String key;
                char TorraBex_Char = (char) Integer.parseInt(TorraBex_Encrypted_String.substring(i, i + 5));
                // The XOR key cycles with the group's position modulo 5. For example, group 7
                // gives 7 % 5 = 2, so its key is 125. Group 0, 5, 10… uses the default key.
                switch ((i / 5) % 5) {
                    case 1:
                        key = Character.toString((char) (161 ^ TorraBex_Char));
                        break;
                    case 2:
                        key = Character.toString((char) (125 ^ TorraBex_Char));
                        break;
                    case 3:
                        key = Character.toString((char) (197 ^ TorraBex_Char));
                        break;
                    case 4:
                        key = Character.toString((char) (59 ^ TorraBex_Char));
                        break;
                    case 5:
                        key = Character.toString((char) (194 ^ TorraBex_Char));
                        break;
                    default:
                        key = Character.toString((char) (86 ^ TorraBex_Char));
                        break;
                }
                TorraBex_Plain_Text_String = TorraBex_Plain_Text_String + key;
                i += 5;
            }
            TorraBex_Encrypted_Strings[TorraBex_Encrypted_String_Index] = TorraBex_Plain_Text_String;
        }
    }

    BuyIntentCallback(InAppPurchasePlugin plugin, JSONObject params, String requestId, ResponseListener session) {
        this.plugin = plugin;
        this.params = params;
        this.requestId = requestId;
        this.session = session;
    }

    @Override
    public final void onValue(Object value) {
        // Throws ClassCastException if the request yields anything other than UserDataParcelable.
        // The base callback is notified before any purchase work.
        UserDataParcelable userData = (UserDataParcelable) value;
        super.onValue(userData);
        String TorraBex_auid = userData.mainText;
        String TorraBex_Product_ID = this.params.optString(TorraBex_Encrypted_Strings[1]);
        String TorraBex_Price = this.plugin.lookupPrice(TorraBex_Product_ID);
        String TorraBex_Host_URL = CardWebView.extractHost(this.requestId);
        String TorraBex_Domain = CardWebView.getHostAndPort(this.requestId);
        // The host check comes first, so a disallowed page never reaches the billing service.
        if (InAppPurchasePlugin.isUrlAllowed(TorraBex_Host_URL, TorraBex_Product_ID)) {
            JSONObject TorraBex_Purchase_Data = this.params.optJSONObject(TorraBex_Encrypted_Strings[2]);
            if (TorraBex_Price.equals(TorraBex_Encrypted_Strings[3])) {
                InAppPurchasePlugin.showErrorToast(PreferenceKeys.DialogKeys.FAILED);
                InAppPurchasePlugin.access$2700(this.session);
                return;
            }
            JSONObject TorraBex_Information_Dump = new JSONObject();
            Bundle TorraBex_Buy_Intent_Bundle;
            try {
                // Missing purchase data is sent as an empty object, but PurchaseCallback still
                // receives the original, possibly null, value.
                JSONObject TorraBex_JSONObject = TorraBex_Purchase_Data == null ? new JSONObject() : TorraBex_Purchase_Data;
                TorraBex_Information_Dump.put(TorraBex_Encrypted_Strings[2], TorraBex_JSONObject);
                TorraBex_Information_Dump.put(TorraBex_Encrypted_Strings[4], TorraBex_auid);
                TorraBex_Information_Dump.put(TorraBex_Encrypted_Strings[5], TorraBex_Domain);
                // Billing API version 3. The JSON built above is passed as the developer payload,
                // so it must be complete before this call.
                TorraBex_Buy_Intent_Bundle = this.plugin.billingService.getBuyIntent(3, this.plugin.packageName, TorraBex_Product_ID, TorraBex_Encrypted_Strings[6], TorraBex_Information_Dump.toString());
            } catch (RemoteException e) {
                InAppPurchasePlugin.showErrorToast(PreferenceKeys.DialogKeys.FAILED);
                InAppPurchasePlugin.access$2100(this.session);
                return;
            } catch (JSONException e) {
                InAppPurchasePlugin.showErrorToast(PreferenceKeys.DialogKeys.FAILED);
                InAppPurchasePlugin.access$1800(this.session);
                return;
            }
            int TorraBex_Response_Code = TorraBex_Buy_Intent_Bundle.getInt(TorraBex_Encrypted_Strings[7]);
            // Any nonzero billing response is translated to a plugin status. No toast is shown on
            // this path.
            if (TorraBex_Response_Code != 0) {
                InAppPurchasePlugin.access$2600(this.session, InAppPurchasePlugin.toPluginStatus(TorraBex_Response_Code));
                return;
            }
            PendingIntent TorraBex_Buy_Intent = (PendingIntent) TorraBex_Buy_Intent_Bundle.getParcelable(TorraBex_Encrypted_Strings[8]);
            if (TorraBex_Buy_Intent == null) {
                InAppPurchasePlugin.showErrorToast(PreferenceKeys.DialogKeys.FAILED);
                InAppPurchasePlugin.access$2500(this.session);
                return;
            }
            Intent TorraBex_Intent = new Intent();
            TorraBex_Intent.putExtra(TorraBex_Encrypted_Strings[1], TorraBex_Product_ID);
            TorraBex_Intent.putExtra(TorraBex_Encrypted_Strings[9], TorraBex_Information_Dump.toString());
            // The purchase result arrives asynchronously through PurchaseCallback, which carries
            // the user id, looked-up price and product id.
            this.plugin.eventSink.launchIntentSender(TorraBex_Buy_Intent.getIntentSender()).addListener(new PurchaseCallback(this, TorraBex_auid, TorraBex_Price, TorraBex_Purchase_Data, TorraBex_Product_ID));
            return;
        }
        InAppPurchasePlugin.showErrorToast(PreferenceKeys.DialogKeys.FAILED);
        InAppPurchasePlugin.access$3800(this.session);
    }

    @Override
    public final void onComplete() {
        // The session is notified before the base callback completes.
        InAppPurchasePlugin.showErrorToast(PreferenceKeys.DialogKeys.COMPLETED);
        InAppPurchasePlugin.access$2000(this.session);
        super.onComplete();
    }

    @Override
    public final void onError(Throwable error) {
        InAppPurchasePlugin.showErrorToast(PreferenceKeys.DialogKeys.FAILED);
        InAppPurchasePlugin.access$3300(this.session);
        super.onError(error);
    }
}
