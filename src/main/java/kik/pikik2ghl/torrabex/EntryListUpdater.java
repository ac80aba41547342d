/*
 * Ensures an envelope holds an ITEM_TYPE entry sorted as sticky. A null input is replaced by a new
 * envelope labelled with key, and a missing item list is created. The first non-null ITEM_TYPE
 * item is reused, or a new one is appended, and its sort is then set. The envelope is changed in
 * place and the same instance is returned.
 */
package kik.pikik2ghl.torrabex;

import com.fenterex.async.Transformer;
import com.fenterex.serial.message.codec.SerialEnvelope;
import com.fenterex.serial.message.codec.SerialItem;

import java.util.ArrayList;
import java.util.Iterator;

final class EntryListUpdater implements Transformer
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quartzmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzmoth";
    final CardLoader source;
    final String key;
    final boolean primary;
    /**
     * The constructor always sets primary to true, so transform always applies STICKY.
     */
    EntryListUpdater(CardLoader source, String key) {
        this.source = source;
        this.key = key;
        this.primary = true;
    }
    @Override
    public final Object transform(Object input)
    {
        SerialEnvelope serialEnvelope = (SerialEnvelope)input;
        if (serialEnvelope == null) {
            serialEnvelope = new SerialEnvelope().setLabel(key);
        }
        if (serialEnvelope.getItems() == null) {
            serialEnvelope.setItems( new ArrayList<>() );
        }
        SerialItem entryRow = null;
        Iterator iterator = serialEnvelope.getItems().iterator();
        while (true)
        {
            if (!iterator.hasNext()) {
                break;
            }
            SerialItem item = (SerialItem)iterator.next();
            // Null entries and items of other kinds are skipped. Only the first matching item is
            // touched, and any later duplicates are left as they are.
            if ((item != null) && (SerialItem.ElementKind.ITEM_TYPE.equals(item.getKind())))
            {
                entryRow = item;
                break;
            }
        }
        // Reached when the list was empty or held no ITEM_TYPE entry; the new item goes at the end
        // of the list.
        if (entryRow == null)
        {
            entryRow = new SerialItem().withKind(SerialItem.ElementKind.ITEM_TYPE);
            serialEnvelope.getItems().add(entryRow);
        }
        entryRow.setSort(primary ? SerialItem.Sort.STICKY : SerialItem.Sort.NORMAL);
        return serialEnvelope;
    }
}
