/*
 * A Volley error listener that turns a failed request into a failure of the given deferred, so
 * code chained on that deferred receives the error.
 */
package kik.pikik2ghl.app.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenterex.async.Deferred;

final class ByteWriterErrorListener implements Response.ErrorListener {

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
	
	final ImageCache cache;
	final Deferred deferred;

	ByteWriterErrorListener(ImageCache imagecache, Deferred deferred1)
	{
	    cache = imagecache;
	    deferred = deferred1;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
	    // The VolleyError is passed on as it is, so later listeners can still read its network
	    // response details.
	    deferred.setFailure(error);
	}
}
