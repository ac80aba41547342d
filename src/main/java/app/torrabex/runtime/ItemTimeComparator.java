package app.torrabex.runtime;

import java.util.Comparator;

// Orders items newest first by timestamp.
final class ItemTimeComparator
	implements Comparator
{

	final ItemTransformer outer;

	@Override
	public final int compare(Object obj, Object obj1)
	{
		// The arguments are read swapped. With timestamps 5 and 9, compare(5, 9) returns 1, so 9
		// sorts first.
		ItemIndex.Item contact = (ItemIndex.Item)obj;
		long l = ((ItemIndex.Item)obj1).getTimestamp();
		long l1 = contact.getTimestamp();
		byte byte0;
		// Compares rather than subtracting, since a long difference cast to int can flip sign.
		if(l == l1)
			byte0 = 0;
		else
		if(l > l1)
			byte0 = 1;
		else
			byte0 = -1;
		return byte0;
	}

	ItemTimeComparator(ItemTransformer contacttransformer)
	{
		outer = contacttransformer;
	}

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fennwick";
	private static final String TorraBex_Credits = "TorraBex courtesy of Fennwick";
}
