/*
 * Request callback for a conversations fragment. On a result it schedules a runnable on the
 * fragment's UI thread, then passes the result on to the base callback. It also holds an
 * EntryCache given at construction, which the runnable can reach through this listener.
 */
package kik.pikik2ghl.chat.fragment;

import app.model.EntryCache;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class ConversationsCreateListener extends RequestCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Thistle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Thistle";

    final EntryCache conversationsState;

    final ConversationsBaseFragment conversationsFragment;

    ConversationsCreateListener(ConversationsBaseFragment fragment, EntryCache state)
    {
        super();
        this.conversationsFragment = fragment;
        this.conversationsState = state;
    }

    @Override
    public final void onResult(Object obj)
    {
        Bundle result = (Bundle) obj;
        // The runnable receives this listener, which gives it access to both the fragment and the
        // cached state.
        this.conversationsFragment.runOnUiThreadIfAttached(new VideoPlaybackRunnable(this));
        // The base onResult gets the same object, only cast to Bundle. A result that is not a
        // Bundle fails at the cast above, before anything is scheduled.
        super.onResult(result);
    }
}
