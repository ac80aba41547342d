/*
 * An access-ordered map of Files capped at maxSize entries. When an insert pushes it past the cap,
 * the least recently used entry is dropped and its file is deleted from disk. A maxSize of zero or
 * less turns eviction off.
 */
package kik.pikik2ghl.util;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FileLruCache
		extends LinkedHashMap
{
	private int maxSize;
	private boolean evictEnabled;
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvanth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvanth";

	public FileLruCache(int maxSize)
	{
// The initial capacity is 1.4 times maxSize, with a floor of 10. For maxSize 100 this gives 140,
// and 140 × 0.75 = 105, so the table doesn't resize before eviction keeps it at 100. The final
// true makes get calls move an entry to the most-recent end.
super((int) (1.4 * ((double) Math.max(maxSize, 10))), 0.75F, true);
this.evictEnabled = true;
// A zero or negative size disables eviction, so the map grows without bound.
if(maxSize <= 0)
		{
this.evictEnabled = false;
}
this.maxSize = maxSize;
}

	// Evicted entries also have their file deleted from disk
	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest)
	{
// With maxSize 100, the 101st insert removes the eldest entry. Values that aren't Files throw a
// ClassCastException at the cast below.
if(this.size() <= this.maxSize || !this.evictEnabled)
		{
return false;
}
File value = (File) eldest.getValue();
if(value != null && value.exists())
		{
// The result of delete is ignored, so the entry leaves the map even if the file could not be
// removed.
value.delete();
}
return true;
}

}
