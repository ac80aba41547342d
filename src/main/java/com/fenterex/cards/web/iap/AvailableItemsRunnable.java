package com.fenterex.cards.web.iap;

import com.fenterex.cards.web.plugin.ResponseListener;

import org.json.JSONObject;

/**
 * Captures its arguments so that getAvailableItems runs on whatever thread executes this, then
 * hands the result to the callback.
 */
final class AvailableItemsRunnable implements Runnable {
    final InAppPurchasePlugin plugin;
    final ResponseListener callback;
    final JSONObject params;
    final String itemType;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinwhistle";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinwhistle";

    AvailableItemsRunnable(InAppPurchasePlugin plugin, ResponseListener callback, JSONObject params, String itemType) {
        this.plugin = plugin;
        this.callback = callback;
        this.params = params;
        this.itemType = itemType;
    }

    @Override
    public final void run() {
        // The callback must be non-null, or this throws after the lookup has already run.
        callback.respond(plugin.getAvailableItems(params, itemType));
    }
}
