package com.fenterex.cards.web.iap;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Publishes the connected billing service in a static field that IapServiceManager reads.
 */
final class BillingServiceConnection
        implements ServiceConnection {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinwhistle";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinwhistle";

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The field is set before restoring, so updateRestoredProducts sees the new service.
        IapServiceManager.billingService = IInAppBillingService.Stub.asInterface(iBinder);
        IapServiceManager.updateRestoredProducts();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Callers see null from here until the next connection.
        IapServiceManager.billingService = null;
    }
}
