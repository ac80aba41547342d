package stubs;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * STAND-IN BILLING SERVICE (not Google Play): an in-process IInAppBillingService where nothing is
 * ever paid. Billing is supported (0); item details come back empty (InAppPurchasePlugin entry 38); every buy request answers
 * USER_CANCELED (1), so no purchase is made; the owned-items lists are empty; consuming answers
 * ITEM_NOT_OWNED (8). The purchase checks of the app stay as they are. The bundle keys are the
 * ones the app's own classes decode at run time (BuyIntentCallback entry 7: the response code;
 * InAppPurchasePlugin entries 42 and 43: the purchase data and signature lists). Bind it under
 * Robolectric with ShadowApplication.setComponentNameAndServiceForBindService.
 */
public final class UnpaidBillingService extends IInAppBillingService.Stub {
    private static final String PLUGIN = "com.fenterex.cards.web.iap.InAppPurchasePlugin";

    private static String key(String className, String table, int index) {
        try {
            Field f = Class.forName(className).getDeclaredField(table);
            f.setAccessible(true);
            return ((String[]) f.get(null))[index];
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bundle answer(int code) {
        Bundle b = new Bundle();
        b.putInt(key("com.fenterex.cards.web.iap.BuyIntentCallback", "TorraBex_Encrypted_Strings", 7), code);
        return b;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle b = answer(0);
        b.putStringArrayList(key(PLUGIN, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise", 38), new ArrayList<String>());
        return b;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return answer(1);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle b = answer(0);
        b.putStringArrayList(key(PLUGIN, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise", 42), new ArrayList<String>());
        b.putStringArrayList(key(PLUGIN, "TorraBex_Encrypted_Strings_Courtesy_of_Bitwise", 43), new ArrayList<String>());
        return b;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return 8;
    }
}
