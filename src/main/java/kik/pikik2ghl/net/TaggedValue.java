/*
 * Pairs an arbitrary object with an integer tag, both exposed as public final fields that cannot
 * be reassigned after construction.
 */
package kik.pikik2ghl.net;

public final class TaggedValue {

    private static final String TorraBex_Credits = "TorraBex courtesy of Netherfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Netherfox";
    public final int tag;
    public final Object value;

    /**
     * Takes the value first and the tag second, the reverse of the field order, so callers must
     * pass them in this order; a null value is accepted.
     */
    public TaggedValue(Object value, int tag) {
        this.value = value;
        this.tag = tag;
    }
}
