/*
 * Handles the result of a share-target request. On a value it can open a chat with the picked user
 * and the shared payload, and it then ends the send-to fragment in every case. On failure it only
 * asks that fragment to recheck its send state. The host runnable supplies the fragment.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;

final class TaskLifecycleCallback extends RequestCallback<Bundle> {

	final private static String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private final static String TorraBex_Credits="TorraBex courtesy of Nightjar";
    

    /** The result key of the user compose's share mode hands back. */
    static final String PICKED = "picked";

    /**
     * Runnable whose fragment provides the share arguments, the activity to start from and the
     * send state.
     */
    final ShareTargetRunnable host;

    TaskLifecycleCallback(ShareTargetRunnable host) {
        this.host = host;
    }

    @Override
    public final void onValue(Bundle bundle)
    {
        super.onValue(bundle);
        // The user picked in compose's share mode gets the shared item, as a conversation row does.
        String picked = bundle == null ? null : bundle.getString(PICKED);
        if (picked != null) {
            // The new chat gets the picked id as its chat id and the send-to fragment's payload,
            // then starts from that fragment's activity before the send is marked complete.
            KikChatFragment.ChatFragmentBuilder builder = new KikChatFragment.ChatFragmentBuilder();
            builder.setChatId(picked).setPayload(host.fragment.args.getPayload());
            ChatActivityHelper.createBuilder(builder, host.fragment.getActivity()).start();
            SendToFragment.markSendCompleted(host.fragment);
        }
        // Runs for every value, so the fragment finishes whether or not a user was picked,
        // including when the bundle is null.
        host.fragment.finishWithError();
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        host.fragment.checkSendState();
    }
}
