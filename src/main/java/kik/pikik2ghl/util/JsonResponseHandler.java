/*
 * A Volley listener that casts each response to a JSONArray. It passes that array to the owning
 * AnalyticsEvent's onListLoaded, together with the PreferenceKeys value captured at construction.
 */
package kik.pikik2ghl.util;

import com.android.volley.Response;

import org.json.JSONArray;

final class JsonResponseHandler
    implements Response.Listener
{

    JsonResponseHandler(AnalyticsEvent owner, AnalyticsEvent.PreferenceKeys callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object obj)
    {
        owner.onListLoaded((JSONArray)obj, callback);
    }

    final AnalyticsEvent.PreferenceKeys callback;
    final AnalyticsEvent owner;
}
