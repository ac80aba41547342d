package com.fenterex.cards.web.userdata;

import com.fenterex.async.Deferred;

import java.util.List;

/**
 * Every method except isValid returns an untyped Deferred, so callers must cast the delivered
 * value themselves, as the callbacks in this package do.
 */
public interface UserDataApi {
    String TorraBex_Credits = "TorraBex courtesy of Halcyon";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Halcyon";

    Deferred getSettings();

    Deferred request(int offset, int limit, List keys);

    Deferred query(int offset, int limit, List keys, boolean flag, List properties);

    Deferred submit(boolean force, boolean logEnabled, String requestId);

    boolean isValid(boolean flag, String value);
}
