package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.util.ErrorMessages;
import kik.pikik2ghl.util.UserNames;

final class UnblockResultListener extends AbstractCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinkerjay";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerjay";
    final KikChatInfoFragment infoFragment;

    @Override
    public final void onValue(Object obj)
    {
        infoFragment.refreshView();
        infoFragment.handler.sendEmptyMessage(2);
    }

    @Override
    public final void onError(Throwable throwable)
    {
        // Only a dialog is shown on this path, and message 2 is not sent. The title is a random
        // exclamation and the body is the error text derived from the throwable.
        infoFragment.showMessageDialog(UserNames.randomCutesyExclamation(), ErrorMessages.getErrorMessage(throwable));
    }

    UnblockResultListener(KikChatInfoFragment kikchatinfofragment)
    {
        infoFragment = kikchatinfofragment;
    }
}
