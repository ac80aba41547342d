package app.torrabex.runtime;

import com.fenterex.async.Transformer;
import com.fenterex.serial.message.codec.ItemListMessage;
import com.fenterex.serial.message.codec.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns a map of keys to ItemListMessage into one flat, time-sorted item list, and records the
 * source map and key order in the PageCache.
 */
final class ItemTransformer
	implements Transformer
{

	final PageCache holder;

	// Flattens the items of all entries into one list (null entries kept), recording the key order.
	@Override
	public final Object transform(Object obj)
	{
		Map map = (Map)obj;
		// Both holder fields are replaced on every call. keyOrder follows the MatchComparator
		// order of the entries.
		holder.keyOrder = new ArrayList();
		holder.entries = map;
		Object obj1 = new ArrayList();
		ArrayList arraylist = new ArrayList();
		arraylist.addAll(map.entrySet());
		Collections.sort(arraylist, new MatchComparator(this));
		ItemIndex.Item contact;
		Map.Entry entry;
		for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext();)
		{
			entry = (Map.Entry)iterator1.next();
			ItemListMessage contactfilemessage = (ItemListMessage)entry.getValue();
			holder.keyOrder.add(entry.getKey());
			// The add sits in the loop's update clause, so the continue for a null profile still
			// appends null.
			for(Iterator iterator = contactfilemessage.getItems().iterator(); iterator.hasNext(); ((List) (obj1)).add(contact))
			{
				UserProfile contact1 = (UserProfile)iterator.next();
				if(contact1 == null)
				{
					contact = null;
					continue;
				}
				String s = contact1.getName();
				String s1 = contact1.getPhone();
				String s2 = contact1.getEmail();
				String s3 = contact1.getAddress();
				Long long1 = contact1.getTimestamp();
				long l;
				// A missing timestamp becomes 0, so that item sorts after every positive
				// timestamp.
				if(long1 == null)
					l = 0L;
				else
					l = long1.longValue();
				contact = new ItemIndex.Item(s, s1, s2, s3, l);
			}

		}

		// Collections.sort is stable, so equal timestamps keep entry order, then list order.
		Collections.sort(((List) (obj1)), new ItemTimeComparator(this));
		return obj1;
	}

	ItemTransformer(PageCache contactholder)
	{
		holder = contactholder;
	}

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fennwick";
	private static final String TorraBex_Credits = "TorraBex courtesy of Fennwick";
}
