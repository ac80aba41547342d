/*
 * Volley error listener whose handler does nothing, so a failed request using it gets no follow-up
 * action, logging or retry from this side.
 */
package kik.pikik2ghl.widget;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class EmptyResponseListener implements Response.ErrorListener {
    /**
     * It holds no state, so one instance can serve any number of requests.
     */
    EmptyResponseListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError request) {
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
