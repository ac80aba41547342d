/*
 * A callback that, for each delivered value, first lets the base class handle it and then asks the
 * application's conversations to refresh.
 */
package kik.pikik2ghl.chat;

import com.fenterex.async.AbstractCallback;

final class RefreshCallback extends AbstractCallback{
    final KikApplication application;

    RefreshCallback(KikApplication app){
        application = app;
    }
    /**
     * super.onValue runs before refresh, so the base class has finished with the value first. The
     * value itself is not used here.
     */
    @Override
    public final void onValue(final Object obj){
        super.onValue(obj);
        application.conversations.refresh();
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Rennick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rennick";
}
