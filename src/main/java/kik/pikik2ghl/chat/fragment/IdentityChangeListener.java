package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import com.fenterex.async.ConversationsBaseRowHandler;

import kik.pikik2ghl.R;

final class IdentityChangeListener extends ConversationsBaseRowHandler
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinkerjay";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerjay";
    final KikChatInfoFragment infoFragment;

    @Override
    public final void accept(Object obj, Object obj1)
    {
            // The text is looked up from the app's string resources each time this runs.
            infoFragment.showProgressDialog(KikApplication.getStringRes(R.string.updating_), true);
    }

    IdentityChangeListener(KikChatInfoFragment kikchatinfofragment)
    {
        infoFragment = kikchatinfofragment;
    }
}
