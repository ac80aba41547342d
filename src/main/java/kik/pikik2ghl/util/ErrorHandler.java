package kik.pikik2ghl.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener bound to one request key; a failure marks that key's bucket in the owner
 * as FAILED, then prints the trace.
 */
final class ErrorHandler implements Response.ErrorListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    final AnalyticsEvent owner;
    final AnalyticsEvent.PreferenceKeys requestKey;

    ErrorHandler(AnalyticsEvent owner, AnalyticsEvent.PreferenceKeys requestKey) {
        this.owner = owner;
        this.requestKey = requestKey;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The bucket is looked up when the error arrives rather than stored, so whatever entry the
        // owner holds for requestKey at that moment is the one marked.
        AnalyticsEvent.TypeBucket typeBucket = owner.buckets.get(requestKey);
        typeBucket.state = AnalyticsEvent.TypeBucket.State.FAILED;
        error.printStackTrace();
    }
}
