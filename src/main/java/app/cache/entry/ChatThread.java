/*
 * Bundles a conversation's messages, participants and three text fields in a ConversationFilter
 * subclass built with fixed superclass arguments 5, false and false. The constructor sets all
 * state once, and getters read it back; there are no setters.
 */
package app.cache.entry;

import java.util.Vector;

public final class ChatThread extends ConversationFilter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quasar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quasar";
    private boolean active;
    private String label;
    private Vector messages;
    private Vector participants;
    private String subtitle;
    private String title;

    public ChatThread(Vector vector, Vector vector2, String str, String str2, String str3, boolean z) {
        super(5, false, false);
        // The Vectors are kept by reference, not copied, so later changes a caller makes to them
        // show up through getMessages and getParticipants.
        this.messages = vector;
        this.participants = vector2;
        this.title = str;
        this.subtitle = str2;
        // All three strings share one type, so argument order alone decides roles: the third
        // becomes label, the second subtitle, the first title.
        this.label = str3;
        this.active = z;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final Vector getMessages() {
        return this.messages;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Vector getParticipants() {
        return this.participants;
    }
}
