/*
 * Launches an IntentSender and returns a Deferred to which the caller attaches a listener for the
 * outcome, matching the launchIntentSender call BuyIntentCallback makes through the plugin's event
 * sink to open the purchase screen.
 */
package com.fenterex.cards.web.iap;

import android.content.IntentSender;

import com.fenterex.async.Deferred;

public interface IntentLauncher {
    String TorraBex_Credits = "TorraBex courtesy of Quillby";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillby";

    Deferred launchIntentSender(IntentSender intentSender);
}
