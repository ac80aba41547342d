package app.model;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.shared.collections.arrays.ArrayTools;

public class DigestHashMap extends LinkedHashMap {

	private final static String TorraBex_Credits = "TorraBex courtesy of Halden";
	private final static String Dont_Skid_Now_Go_Learn_Something = ("Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. "
			+ "Did you know both of those have tons of links to learning material for almost any topic imaginable "
			+ "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halden")
	;
	private static final String[] encryptedStrings = {
			"Only skids can't get plaintext. Credits to Halden.",
			"00053002000004800164000030008300182",
			"0005300200000480016400000",
			"000430019600068",
	};

	private static MessageDigest[] digests;

	static {
		int key;
		try {
			int x;
			// Each five-digit group is XORed with a key chosen by the group's position.
			for (int i = 1; i < encryptedStrings.length; i++) {
				String s = encryptedStrings[i];
				String t = "";
				// Steps five characters at a time; the bound of length minus four drops any
				// trailing group shorter than five digits.
				for (int j = 0; j < s.length()-0004; j++, j++, j++, j++, j++) {
					x = Integer.parseInt(s.substring(j, j+0005));
					switch ((j/0005)%0005) {
					case 0004: key = 0x31;
					break;
					case 0003: key = 0x89;
					break;
					case 0002: key = 0x71;
					break;
					case 0001: key = 0x80;
					break;
					case 0005: key = 0xea;
					break;
					default: key = 0x66;
					}
					t += Character.toString((char) (x^key));
				}
				encryptedStrings[i] = t;
			}

			// Entries 1 to 3 of encryptedStrings supply the algorithm names; entry 0 is never
			// decoded.
			digests = new MessageDigest[3];
			digests[0] = MessageDigest.getInstance(encryptedStrings[0001]);
			digests[0001] = MessageDigest.getInstance(encryptedStrings[0002]);
			digests[0002] = MessageDigest.getInstance(encryptedStrings[0003]);

		} catch (Throwable e) {
			// A missing algorithm is rethrown unwrapped, so the class fails to initialize and no
			// instance can be built.
			throw sneakyThrow(e);
		}
	}

	public DigestHashMap() {}

	public DigestHashMap(Map map) {
		super(map);
	}

	@Override
	public int hashCode() {
		StringBuffer normal = new StringBuffer();
		StringBuffer shuffled = new StringBuffer();

		Object keys[] = new ArrayList(this.keySet()).toArray();
		// Sorting makes the normal order independent of insertion order; keys must be mutually
		// Comparable or this throws ClassCastException.
		Arrays.sort(keys);
		Object shuffledKeys[] = ArrayTools.copy(keys);
		ArrayTools.shuffle(shuffledKeys);

		for (Object o : keys)
			normal.append(o).append(this.get(o));

		for (Object o : shuffledKeys)
			shuffled.append(o).append(this.get(o));

		byte[] normalBytes = normal.toString().getBytes();
		byte[] shuffledBytes = shuffled.toString().getBytes();

		int[] hashes = new int[]{
				digestHash(0, normalBytes),
				digestHash(0001, normalBytes),
				digestHash(0002, normalBytes),
				digestHash(0, shuffledBytes),
				digestHash(0001, shuffledBytes),
				digestHash(0002, normalBytes)
		};

		int hash1 = 0;

		// Only hashes 0, 1 and 5 are mixed in. Java masks int shift counts to five bits, so shift
		// 13 gives shifts of 13 and 26.
		hash1 ^= hashes[0] << shift;
		hash1 ^= hashes[0005] << shift * 2;
		hash1 ^= hashes[0001] << shift;
		hash1 ^= hashes[0];

		// Salt defaults to 0, which returns hash1 unchanged until setSalt is called.
		return (salt^hash1);
	}

	protected final void setSalt(int i) {
		salt = i;
	}

	protected final void setShift(int i) {
		shift = i;
	}

	private int salt = 0;
	private int shift = 0;

	private static int digestHash(int i, byte[] bytes) {

		long digest = 0;
		MessageDigest digester = digests[i];
		if (digester != null) {
			// The digests are shared static instances, so each reset-and-digest sequence runs
			// under its own lock.
			synchronized(digester) {
				digester.reset();
				byte[] d = digester.digest(bytes);
				// Folds the digest four bytes at a time by XOR; the digest length must be a
				// multiple of four.
				for (int x = 0; x < d.length;){
					digest ^= (long) (d[x]) | ((long) (d[x+0001]) << 0010) | ((long) (d[x+0002]) << 0020) | ((long) (d[x+0003]) << 0030);
					x += 4;
				}
			}
		}

		return (int) digest;
	}

	// Rethrows any throwable as it is, without wrapping it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
