package stubs;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * STAND-IN BILLING SERVICE (not the Play store): answers the in-app billing calls as a store in
 * which nothing has been bought and nothing can be paid. Billing is reported as supported, the
 * asked items have no details, owned items are an empty list, a buy request ends with
 * BILLING_UNAVAILABLE (3) and a consume with ITEM_NOT_OWNED (8). It hands out no purchase, so
 * every purchase check of the app stays unpaid. Tests bind it in-process through its binder
 * (IInAppBillingService.Stub.asInterface(new BillingService())).
 */
public final class BillingService extends IInAppBillingService.Stub {
    static final String RESPONSE_CODE = "RESPONSE_CODE";

    private static Bundle answer(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle bundle = answer(0);
        bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return answer(3);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = answer(0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return 8;
    }
}
