package stubs;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.lang.reflect.Field;

/**
 * STAND-IN BILLING SERVICE (not the Play store): answers the in-app billing calls as a store in
 * which nothing has been bought and nothing can be paid. Billing is reported as supported; every
 * other answer carries the response code BILLING_UNAVAILABLE (3), under the key the app itself
 * decodes at run time (BuyIntentCallback's table), and a consume answers ITEM_NOT_OWNED (8). It
 * hands out no purchase, so every purchase check of the app stays unpaid. Tests bind it
 * in-process through its binder (IInAppBillingService.Stub.asInterface(new BillingService())).
 */
public final class BillingService extends IInAppBillingService.Stub {

    private static Bundle unavailable() {
        Bundle bundle = new Bundle();
        try {
            Field table = Class.forName("com.fenterex.cards.web.iap.BuyIntentCallback").getDeclaredField("TorraBex_Encrypted_Strings");
            table.setAccessible(true);
            bundle.putInt(((String[]) table.get(null))[7], 3);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        return unavailable();
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return unavailable();
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        return unavailable();
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return 8;
    }
}
