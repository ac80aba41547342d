/*
 * Passes each Candidate value straight to the application's handleIncomingMessage on the calling
 * thread, with no filtering, posting or follow-up work.
 */
package kik.pikik2ghl.chat;

import app.model.Candidate;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ChatMessageForwarder extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hexwright";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexwright";

    final KikApplication application;

    ChatMessageForwarder(KikApplication kikApplication) {
        application = kikApplication;
    }

    @Override
    public final void accept(Object key, Object value) {
        // The key is unused. A value that is not a Candidate throws ClassCastException here,
        // before the application is reached, while a null value passes the cast unchanged.
        Candidate message = (Candidate) value;
        application.handleIncomingMessage(message);
    }
}
