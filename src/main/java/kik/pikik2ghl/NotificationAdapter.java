package kik.pikik2ghl;

import com.fenterex.async.PairConsumer;

final class NotificationAdapter extends PairConsumer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";

    final KikNotificationHandler handler;

    NotificationAdapter(KikNotificationHandler handler) {
        super();
        this.handler = handler;
    }

    /** Both arguments are ignored: the notifications are refreshed within the update window. */
    @Override
    public final void accept(Object obj, Object obj2) {
        this.handler.refresh(false);
    }
}
