/*
 * Turns a string result into a contact and opens a chat for it. The callback creates a contact
 * record from the string and resets the share state in ShareHelper. If the host activity is
 * paused, it queues ShareOnResumeRunnable to open the chat on resume; otherwise it opens the chat
 * at once. It reports the contact's nickname, name and bio through the error fragment's reporter.
 */
package kik.pikik2ghl.app.cache;

import android.support.v4.app.FragmentActivity;

import com.fenterex.async.RequestCallback;
import com.fenterex.cards.util.UserDataParcelable;

import app.model.Contact;
import kik.app.model.chat.ChatMessageItem;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.chat.activity.FragmentWrapperActivity;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;

final class ShareFragmentCallback extends RequestCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final ErrorFragment errorFragment;
    final ChatMessageItem item;

    ShareFragmentCallback(ErrorFragment errorFragment, ChatMessageItem item)
    {
        this.errorFragment = errorFragment;
        this.item = item;
    }

    @Override
    public final void onValue(Object obj)
    {
        String text = (String) obj;
        // The second argument to makeRecord is always true here; the returned contact supplies the
        // three fields copied into the parcelable.
        Contact contact = AppContext.getApp().getContactStore().makeRecord(text, true);
        UserDataParcelable parcelable = new UserDataParcelable(contact.getDisplayNickname(), contact.getName(), contact.getBio());
        ShareHelper.setCurrent(item, false, null);
        final FragmentActivity activity = errorFragment.fragment.getActivity();
        // Deferring needs all three conditions: a FragmentWrapperActivity that reports paused, and
        // a KikFragmentBase that can queue work. A null activity or any other type falls to the
        // else branch.
        if(activity != null && (activity instanceof FragmentWrapperActivity) && (errorFragment.fragment instanceof KikFragmentBase) && ((FragmentWrapperActivity)activity).isPaused())
        {
            ((KikFragmentBase)errorFragment.fragment).runWhenResumed(new ShareOnResumeRunnable(this, text, activity));
        } else
        {
            ShareHelper.openChat(text, activity, errorFragment.mode, errorFragment.cacheEnabled);
        }
        // Runs in both branches, so when the chat opening is queued the reporter succeeds before
        // the chat is actually opened.
        errorFragment.reporter.setSuccess(parcelable);
    }
}
