package com.fenterex.cards.web.iap;

import org.json.JSONObject;

/**
 * The fields here are implicitly public static final, so every implementing class inherits them.
 */
public interface JsonRequestHandler {
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinwhistle";
    String TorraBex_Credits = "TorraBex courtesy of Tinwhistle";


    /**
     * Returns a String for the given params, request id and callback id, and may throw any
     * exception, so callers must catch it.
     */
    String handleRequest(JSONObject params, String reqId, String callbackId) throws Exception;
}
