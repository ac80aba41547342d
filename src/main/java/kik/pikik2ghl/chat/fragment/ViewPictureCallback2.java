/*
 * Volley response listener that holds a reference to the picture viewer fragment; its response
 * handler leaves the fragment unchanged.
 */
package kik.pikik2ghl.chat.fragment;

import com.android.volley.Response;

final class ViewPictureCallback2
        implements com.android.volley.Response.Listener {
    final ViewPictureFragment fragment;

    /**
     * The response object is discarded, so a successful request updates nothing on the fragment.
     */
    @Override
    public final void onResponse(Object obj) {
    }

    ViewPictureCallback2(ViewPictureFragment viewpicturefragment) {
        fragment = viewpicturefragment;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinmoth";
}
