/*
 * Runs the owning SecureChannel's refresh only when the second value it receives is Boolean true,
 * and ignores the first value.
 */
package app.cache.entry2;

import com.fenterex.async.PairConsumer;

final class SwitchListener extends PairConsumer
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    
    final SecureChannel owner;
    
    SwitchListener(final SecureChannel owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        // Unboxing throws a NullPointerException if the second value is null, and a
        // ClassCastException if it is not a Boolean.
        if ((Boolean)o2) {
            owner.refresh();
        }
    }
}
