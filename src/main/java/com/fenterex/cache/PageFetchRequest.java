/*
 * Builds a Volley request queue over the given cache. Network work goes through a BasicNetwork
 * wrapping a StubHttpStack.
 */
package com.fenterex.cache;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;

public final class PageFetchRequest extends RequestQueue
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    public PageFetchRequest(Cache cache)
    {
        // The last argument sets Volley's network dispatcher pool to one thread, so requests on
        // this queue go to the network one at a time.
        super(cache, new BasicNetwork(new StubHttpStack()), 1);
    }
}
