package app.torrabex.runtime;

import com.fenterex.async.Deferred;

import java.util.List;

import app.crypto2.TextUtils2;

/**
 * Asynchronous store of items. Every operation returns a Deferred instead of a value, so results
 * arrive only when it resolves.
 */
public interface ItemIndex
{
	public abstract Deferred find(String s, String s1, String s2);

	public abstract Deferred getAll();

	public abstract Deferred loadAll(List list);
	
	/**
	 * Key, name, category and url are fixed at construction. Only the timestamp can change
	 * afterwards.
	 */
	public static final class Item
	{

		public final long getTimestamp()
		{
			return timestamp;
		}

		public final String getUrl()
		{
			return url;
		}

		/**
		 * The only mutator. The key is untouched, so an item can be re-stamped and keep its key.
		 */
		public final void setTimestamp(long l)
		{
			timestamp = l;
		}

		public final String getCategory()
		{
			return category;
		}

		public final String getName()
		{
			return name;
		}

		public final String getKey()
		{
			return key;
		}

		private final String key;
		private final String name;
		private final String category;
		private final String url;
		private long timestamp;
		/**
		 * The key comes from TextUtils2.randomUuid. Use the five-argument form to keep an existing
		 * key.
		 */
		public Item(String name, String category,
				String url, long timestamp) {
			this(TextUtils2.randomUuid(), name,
					category, url, timestamp);
		}

		public Item(String key, String name, String category,
				String url, long timestamp) {
			this.key = key;
			this.name = name;
			this.category = category;
			this.url = url;
			this.timestamp = timestamp;
		}

		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fennwick";
		private static final String TorraBex_Credits = "TorraBex courtesy of Fennwick";

	}

	public abstract Deferred convert(Item item);
	
	public static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fennwick";

	public static final String TorraBex_Credits = "TorraBex courtesy of Fennwick";
}
