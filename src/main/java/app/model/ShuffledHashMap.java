package app.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders entries by repeatedly drawing one remaining key with a salted digest hash.
 */
public final class ShuffledHashMap extends DigestHashMap {

	private final static String TorraBex_Credits = "TorraBex courtesy of Halden";
	private final static String Dont_Skid_Now_Go_Learn_Something = ("Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. "
			+ "Did you know both of those have tons of links to learning material for almost any topic imaginable "
			+ "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halden")
	;
	private static final String[] encryptedStrings = {
			"Only skids can't get plaintext. Credits to Halden.",
			"00192",
			"0022100093",
			"00194"
	};
	static {
		int key;
		int x;
		// Each five-digit group is XORed with a key chosen by the group's position.
		for (int i = 1; i < encryptedStrings.length; i++) {
			String s = encryptedStrings[i];
			String t = "";
			for (int j = 0; j < s.length()-0004; j++, j++, j++, j++, j++) {
				x = Integer.parseInt(s.substring(j, j+0005));
				switch ((j/0005)%0005) {
				case 0004: key = 34;
				break;
				case 0003: key = 166;
				break;
				case 0002: key = 11;
				break;
				case 0001: key = 127;
				break;
				case 0005: key = 180;
				break;
				default: key = 224;
				}
				t += Character.toString((char)(x^key));
			}
			encryptedStrings[i] = t;
		}
	}

	public final static class Phase {
		public final static int FIRST = 0001;
		public final static int SECOND = 0002;

		private static final int[] VALUES = new int[] {FIRST, SECOND};

		protected Phase() {}
	}

	public ShuffledHashMap(Map map, int phase) {

		// Keys are sorted first, so they must be mutually Comparable.
		Object[] set = new ArrayList(map.keySet()).toArray();
		Arrays.sort(set);
		List shuffled = new ArrayList(Arrays.asList(set));
		LinkedHashMap temp = new LinkedHashMap(map);

		for (Object o : shuffled)
			temp.put(o, map.get(o));

		// Any phase other than FIRST takes the second salt and shift. The octal 0015 is 13 and
		// 0007 is 7.
		int salt = phase == Phase.FIRST ? -310256979 : -1964139357;
		int shift = phase == Phase.FIRST ? 0015 : 0007;
		setSalt(salt);
		setShift(shift);

		// Each next key is picked by the digest hash of the entries still left.
		while (!temp.isEmpty()) {
			DigestHashMap sorter = new DigestHashMap(temp);
			sorter.setSalt(salt);
			sorter.setShift(shift);
			// Each outer pass moves exactly one key, so the loop ends when temp is empty; shuffled
			// and temp must stay the same size.
			for (Object e : sorter.entrySet()) {
				int hash = sorter.hashCode() % sorter.size();
				// The remainder can be negative: -7 % 3 is -1, which becomes 2, always within 0 to
				// size-1.
				if (hash < 0) hash = hash + sorter.size();
				Object o = shuffled.remove(hash);
				this.put(o, temp.get(o));
				temp.remove(o);
				break;
			}
		}
	}

	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		boolean first = true;
		for (Iterator iterator = entrySet().iterator(); iterator.hasNext();) {
			Map.Entry e = (Map.Entry) iterator.next();
			// A separator precedes every entry but the first; a null key or value throws
			// NullPointerException.
			if (!first) buffer.append(encryptedStrings[0001]);
			first = false;
			buffer.append(e.getKey().toString()).append(encryptedStrings[0002])
			.append(e.getValue().toString()).append(encryptedStrings[0003]);
		}
		return buffer.toString();
	}
}
