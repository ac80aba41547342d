/*
 * Acts as a predicate: transform returns Boolean true for a SerialItem whose sort is STICKY and
 * false for anything else, including null.
 */
package kik.pikik2ghl.torrabex;

import com.fenterex.async.Transformer;
import com.fenterex.serial.message.codec.SerialItem;

final class ProfileMatchFilter implements Transformer {
    final CardLoader source;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quirkfield";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quirkfield";

    ProfileMatchFilter(final CardLoader source) {
        this.source = source;
    }

    @Override
    public final Object transform(final Object obj) {
        // A non-null input that is not a SerialItem makes this cast throw ClassCastException
        // instead of returning false.
        final SerialItem cardsTopic = (SerialItem) obj;
        if (cardsTopic != null) {
            final SerialItem.Sort kind = cardsTopic.getSort();
            // Calling equals on the constant means a null sort yields false rather than a
            // NullPointerException.
            if (SerialItem.Sort.STICKY.equals(kind)) {
                return true;
            }
        }
        return false;
    }
}
