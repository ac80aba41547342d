/*
 * Resets an envelope to an empty state. Its items become a new empty list and its header is
 * cleared, whatever they held before, so earlier entries are dropped rather than merged.
 */
package kik.pikik2ghl.torrabex;

import com.fenterex.async.Transformer;
import com.fenterex.serial.message.codec.SerialEnvelope;

import java.util.ArrayList;

final class ListCreator implements Transformer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quartzmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzmoth";

    final CardLoader source;
    final String key;

    ListCreator(CardLoader source, String key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public final Object transform(Object input) {
        SerialEnvelope envelope = (SerialEnvelope) input;
        // A null input yields a new envelope labelled with key, so the caller always gets a
        // non-null result.
        if (envelope == null) {
            envelope = new SerialEnvelope().setLabel(key);
        }
        envelope.setItems(new ArrayList<>());
        envelope.setHeader(null);
        return envelope;
    }
}
