/*
 * Static helpers that bind async callbacks and Deferred results to a UI owner. The for methods
 * wrap an AbstractCallback in a RequestCallback tied to a view or fragment. The bind methods
 * register a listener on a source Deferred and return a new Deferred fed by that listener.
 */
package com.fenterex.sdkutils;

import android.support.v4.app.Fragment;
import android.view.View;

import com.fenterex.async.Deferred;
import com.fenterex.async.AbstractCallback;
import com.fenterex.async.RequestCallback;

public final class CallbackFactory
{

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
	private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";

    public static RequestCallback forView(View view, AbstractCallback callback)
    {
        return new ViewCallbackHandler(view, callback);
    }

    public static RequestCallback forFragment(Fragment fragment, AbstractCallback callback)
    {
        // UiDispatcher posts each event to the fragment's activity UI thread and drops it when the
        // fragment has no activity.
        return new UiDispatcher(fragment, callback);
    }

    public static Deferred bindView(View view, Deferred deferred)
    {
        // The returned Deferred is not the one passed in; it gets results only through the
        // listener added below, so callers must chain on the returned object.
        Deferred deferred1 = new Deferred();
        deferred.addListener(new ViewEventHandler(view, deferred1));
        return deferred1;
    }


    public static Deferred bindFragment(Fragment fragment, Deferred deferred)
    {
        Deferred deferred1 = new Deferred();
        deferred.addListener(new FragmentCallbackTask(fragment, deferred1));
        return deferred1;
    }

}
