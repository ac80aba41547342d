package kik.pikik2ghl.net.communicator;

import app.config.xml2.MessageSink;

/**
 * Runnable that appends a new OutboxEntry, built from code 5 and the stored MessageSink, to the
 * outbox of the session's manager. The add happens on whichever thread calls run(). OutboxEntry is
 * an inner class of that manager, which is why it is created with the qualified new on the manager
 * instance.
 */
final class AddEntryTask implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    final SessionManager.Session outer;
    final MessageSink payload;

    AddEntryTask(SessionManager.Session session, MessageSink packet) {
        this.outer = session;
        this.payload = packet;
    }

    @Override
    public final void run() {
        this.outer.getManager().outbox.add(this.outer.getManager().new OutboxEntry(5, this.payload));
    }
}
