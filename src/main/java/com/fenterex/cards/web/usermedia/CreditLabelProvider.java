/*
 * Declares a source of credit text: one asynchronous lookup keyed by a file name, plus two string
 * constants that every implementing class inherits.
 */
package com.fenterex.cards.web.usermedia;

import com.fenterex.async.Deferred;

public interface CreditLabelProvider {
    String TorraBex_Credits = "TorraBex courtesy of Hollowpine";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hollowpine";

    /**
     * The text comes back inside a Deferred, so callers attach a listener to receive it.
     */
    Deferred getCredit(String file);
}
