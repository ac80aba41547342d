/*
 * Callback that makes its MetricsStore flush everything whenever it is invoked.
 */
package com.fenterex.android;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ReleaseCallback extends ConversationsBaseRowHandler {
    /**
     * Store flushed on each accept call; set once in the constructor.
     */
    final MetricsStore owner;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

    ReleaseCallback(MetricsStore owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void accept(Object first, Object second) {
        this.owner.flushAll();
    }
}
