/*
 * Ensures a serial envelope carries a topic item and sets that item's sort, as an async
 * Transformer step. transform accepts a possibly null envelope and then creates one labelled with
 * topicName. It guarantees a non-null item list, reuses the first TOPIC item or appends a new one,
 * and returns the same envelope it changed.
 */
package kik.pikik2ghl.torrabex;

import com.fenterex.async.Transformer;
import com.fenterex.serial.message.codec.SerialEnvelope;
import com.fenterex.serial.message.codec.SerialItem;

import java.util.ArrayList;
import java.util.Iterator;

final class CardsTopicProvider implements Transformer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Korvath";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Korvath";
    final CardLoader repository;
    final String topicName;
    final boolean sticky;

    CardsTopicProvider(CardLoader repository, String str) {
        this.repository = repository;
        this.topicName = str;
        // sticky is fixed to true here, so transform always sets the STICKY sort.
        this.sticky = true;
    }

    @Override
    public final Object transform(Object obj) {
        SerialEnvelope serialEnvelope = (SerialEnvelope) obj;
        if (serialEnvelope == null) {
            serialEnvelope = new SerialEnvelope().setLabel(this.topicName);
        }
        if (serialEnvelope.getItems() == null) {
            serialEnvelope.setItems(new ArrayList());
        }
        Iterator it = serialEnvelope.getItems().iterator();
        SerialItem serialItem = null;
        while (it.hasNext()) {
            SerialItem serialItem2 = (SerialItem) it.next();
            // Null entries and non-topic items are skipped. Only the first topic item found is
            // updated; any later topic items are left as they are.
            if (serialItem2 != null && SerialItem.ElementKind.TOPIC.equals(serialItem2.getKind())) {
                serialItem = serialItem2;
                break;
            }
        }
        // When the list holds no topic item, a new one is appended at the end of the existing
        // items.
        if (serialItem == null) {
            serialItem = new SerialItem().withKind(SerialItem.ElementKind.TOPIC);
            serialEnvelope.getItems().add(serialItem);
        }
        serialItem.setSort(this.sticky ? SerialItem.Sort.STICKY : SerialItem.Sort.NORMAL);
        return serialEnvelope;
    }
}
