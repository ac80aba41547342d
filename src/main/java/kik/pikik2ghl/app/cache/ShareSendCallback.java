/*
 * Callback for sending a shared chat item. On success it calls AsyncTasks.chain with the card
 * image load for the item and the caller's deferred. On failure it clears ShareHelper's state and
 * fails that deferred.
 */
package kik.pikik2ghl.app.cache;

import android.app.Activity;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;

import kik.app.model.chat.ChatMessageItem;

final class ShareSendCallback extends RequestCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final Deferred deferred;
    final Activity activity;
    final ChatMessageItem item;

    ShareSendCallback(Deferred deferred, Activity activity, ChatMessageItem item)
    {
        this.deferred = deferred;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onValue(Object obj)
    {
        super.onValue(obj);
        // The deferred is not settled directly here; it is handed to AsyncTasks.chain together
        // with the image load for this message.
        AsyncTasks.chain(CardImageHelper.loadFromMessage(activity, item), deferred);
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        super.onFailure(throwable);
        // Share state is cleared before the deferred fails, so anything reacting to the failure
        // sees the cleared state.
        ShareHelper.clearState();
        deferred.setFailure(throwable);
    }
}
