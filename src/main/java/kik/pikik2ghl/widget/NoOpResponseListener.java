/*
 * Volley response listener whose onResponse does nothing. It suits requests whose reply needs no
 * handling.
 */
package kik.pikik2ghl.widget;

import com.android.volley.Response;

final class NoOpResponseListener
        implements Response.Listener
{

    @Override
    public void onResponse(Object response)
    {
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
}
