package kik.pikik2ghl.torrabex;

import com.fenterex.async.Transformer;
import com.fenterex.serial.message.codec.SerialItem;

/**
 * Predicate over topics; the result is boxed because Transformer returns Object.
 */
final class ItemTypeFilter implements Transformer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tamsel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tamsel";
    final CardLoader delegate;

    ItemTypeFilter(CardLoader loader) {
        this.delegate = loader;
    }

    @Override
    public final Object transform(Object o) {
        SerialItem ct = (SerialItem) o;
        // Null topics yield false instead of throwing; any non-CardsTopic input throws
        // ClassCastException at the cast above.
        return Boolean.valueOf(ct != null && SerialItem.Sort.STICKY.equals(ct.getSort()));
    }
}
