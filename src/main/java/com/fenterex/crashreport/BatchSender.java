/*
 * Declares the single call through which a finished batch of built events is handed off for
 * delivery, plus two string constants.
 */
package com.fenterex.crashreport;

import com.fenterex.crashreport.form.PreferenceKeys;

import java.util.List;

public interface BatchSender {
    /**
     * Receives the destination chosen by EventBatcher.flush, the app key, platform, version and
     * the events drained from the pending list; the caller holds that list's lock for the whole
     * call.
     */
    void sendBatch(String dest,
                   String appName,
                   String platform,
                   String version,
                   List<PreferenceKeys.Events> events);

    String TorraBex_Credits = "TorraBex courtesy of Marrowfen";

    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfen";
}
