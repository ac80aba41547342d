package kik.app.entry2;


import com.fenterex.async.ConversationsBaseRowHandler;

final class SessionResetter
        extends ConversationsBaseRowHandler {
    final Logger2 owner;

    SessionResetter(Logger2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void accept(Object o, Object o1) {
        // The second argument is unboxed as a Boolean. Null throws NullPointerException and false
        // does nothing.
        if ((Boolean) o1) {
            // Flags and session state are cleared before listeners are notified, and restart runs
            // last on the cleared state.
            owner.setFlags(false, false);
            Logger2.clearState(owner);
            owner.flushPending();
            owner.processPending();
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
}
