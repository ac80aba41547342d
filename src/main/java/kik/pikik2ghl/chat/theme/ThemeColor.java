/*
 * Describes one bubble color choice: its BubbleType, a label, a resource id, a hex string, an
 * index and an ARGB int. resolveColor returns the stored index. When the hex string matches table
 * entry 1 ignoring case, it first replaces index with the color parsed from
 * AbstractBubbleItem.getThemeName(). clearColor resets the ARGB value and returns the same object,
 * and the nested ColorMode holds two integer mode constants.
 */
package kik.pikik2ghl.chat.theme;

import android.graphics.Color;

import com.fenterex.torrabex.bundle.codec.BubbleTypes.BubbleType;
import com.fenterex.view.adapters.AbstractBubbleItem;

public final class ThemeColor {
	
	private static final String TorraBex_Credits = "TorraBex courtesy of Fennick";
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fennick";
	
	/**
	 * The static block rewrites entry 1 in place when the class loads. Entry 0 is left as it is,
	 * and no method in this class reads it.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Fennick." , "0016100005000620020600058001290000500058001290000000128000020004100196" };
	
	static {
		for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
			String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decoded = "";
			// every five digits hold one character, XOR-ed with a key chosen by its position
			for(int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch(pos / 5 % 5) {
					case 1: {
						key = 107;
						break;
					}
					case 2: {
						key = 93;
						break;
					}
					case 3: {
						key = 161;
						break;
					}
					case 4: {
						key = 87;
						break;
					}
					case 5: {
						key = 195;
						break;
					}
					default: {
						key = 232;
						break;
					}
				}
				decoded = decoded + Character.toString((char)(key ^ c));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}
	
	private int argb;
	
	private final String hexValue;
	
	private int index;
	
	private final String label;
	
	private final BubbleType mode;
	
	private final int resId;
	
	protected ThemeColor(BubbleType mode, String label, int index, int resId, String hexValue) {
		super();
		// -16777216 is 0xFF000000. Among the methods shown, only clearColor changes it, to -1
		// (0xFFFFFFFF).
		this.argb = -16777216;
		this.label = label;
		this.resId = resId;
		this.index = index;
		this.mode = mode;
		this.hexValue = hexValue;
	}
	
	public final int resolveColor() {
		// equalsIgnoreCase returns false for a null hexValue, so such a color keeps its
		// constructor index. Because hexValue is final, a matching color parses the theme name
		// again on every call. Color.parseColor throws IllegalArgumentException if that name is
		// not a color it recognises.
		if(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equalsIgnoreCase(this.hexValue)) {
			this.index = Color.parseColor(AbstractBubbleItem.getThemeName());
		}
		// Returns index after this call, including a newly parsed value.
		return this.index;
	}
	
	/**
	 * Package-private, and it returns this so a caller can chain it after construction.
	 */
	final ThemeColor clearColor() {
		this.argb = -1;
		return this;
	}
	
	public final BubbleType getMode() {
		return this.mode;
	}
	
	public final String getHexValue() {
		return this.hexValue;
	}
	
	public final int getArgb() {
		return this.argb;
	}
	
	public final String getLabel() {
		return this.label;
	}
	
	public static final class ColorMode {
		private static final String TorraBex_Credits = "TorraBex courtesy of Fennick";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fennick";
		public static final int LIGHT = 1;
		public static final int DARK = 2;
		private static final int[] VALUES = { LIGHT, DARK };
		
		public static int[] values() {
			// Returns a copy, so callers cannot change the shared VALUES array.
			return VALUES.clone();
		}
		
		protected ColorMode() {
			super();
		}
	}
}
