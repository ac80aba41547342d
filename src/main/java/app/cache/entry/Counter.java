/*
 * Keeps a mutable int in a ConversationFilter subclass built with fixed arguments 14, true and
 * true; callers read and overwrite it through the getter and setter.
 */
package app.cache.entry;

public class Counter extends ConversationFilter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quasar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quasar";
    private int value;

    public Counter() {
        // Delegates to the byte constructor, which ignores its argument, so both constructors give
        // the same starting state.
        this((byte) 0);
    }

    public Counter(byte b) {
        super(14, true, true);
        // The start value is 1, not 0: new Counter().getValue() returns 1 until setValue is
        // called.
        this.value = 1;
    }

    public final void setValue(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
