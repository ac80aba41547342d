/*
 * A callback that reacts to a value by showing a loading title in a card browser fragment and then
 * adding a follow-up listener to the same deferred. It does this only while that deferred reports
 * tracking as disabled. The loading text is read through the host fragment, so the host must still
 * be attached when onValue runs.
 */
package kik.pikik2ghl.app.cache;

import android.support.v4.app.Fragment;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikCardBrowserFragment;

final class BrowserLoadCallback extends AbstractCallback {

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
	
	final KikCardBrowserFragment browserFragment;
	final Deferred deferred;
	final Fragment hostFragment;

	BrowserLoadCallback(Deferred deferred1, KikCardBrowserFragment kikcardbrowserfragment, Fragment fragment)
	{
	    super();
	    deferred = deferred1;
	    browserFragment = kikcardbrowserfragment;
	    hostFragment = fragment;
	}

	@Override
	public final void onValue(Object obj)
	{
	    // When tracking is enabled, nothing happens: no title is loaded and no listener is added.
	    // The incoming value is never read in either case.
	    if(!deferred.isTrackingEnabled())
	    {
	        browserFragment.loadUrl(hostFragment.getString(R.string.label_title_loading));
	        deferred.addListener(new BrowserLoadListener(this));
	    }
	}
}
