package com.fenterex.platform.util;

import android.media.ExifInterface;

import java.io.IOException;

final class ExifRotationReader {
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh"; 
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmarsh"; 
	/**
	 * Entry 0 is never decoded. Entries 1 and 2 are replaced in place by the static block, which
	 * runs once per class load.
	 */
	private static final String[] xor = {"Only skids can't get plaintext. Credits to Quillmarsh.",
			"000530008300075001900009800061000890000100161001040004800084000780022600072000440008400073001330009900032000880009300170001080005500088",
			"0002700079000700016900099000320009200091001650009800058"};
	
	// Decodes every entry after the first, then requires the class named by the first decoded entry
	static{
		try {
			for(int index = 1;index<xor.length;index++){
				String c = xor[index];
				String newstr = "";
				// Each five-digit group becomes one char. The bound keeps substring in range, so a
				// trailing group of fewer than five digits is dropped. A 10-digit entry gives two
				// chars.
				for(int i = 0;i<c.length()-4;i+=5){
					char ii = (char)Integer.parseInt(c.substring(i,i+5));
					// The XOR key depends on the group's position modulo 5.
					switch ((i/5)%5)
				{
				case 1:	ii ^= 61;break;
				case 2:	ii ^= 47;break;
				case 3:	ii ^= 204;break;
				case 4:	ii ^= 13;break;
				case 5:	ii ^= 151;break;
				default:ii ^= 84;break;
				}
				newstr+=Character.toString(ii);
				}
				xor[index] = newstr;
			}
			// A failure here is rethrown by sneakyThrow and fails class initialization, which
			// ExifHelper catches.
			Class.forName(xor[1]);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	/**
	 * Calling this empty method forces the static block to run.
	 */
	@SuppressWarnings("unused")
	public static void init() {}

	/**
	 * Attempts to read the amount of rotation in exif info and returns degrees
	 * @param filename the file path to read
	 * @return the rotation in degrees: 0, 90, 180 or 270
	 */
	public static float readRotationDegrees(String filename) throws IOException {

		ExifInterface exif = new ExifInterface(filename);
		float degrees = 0.0f;
		// A missing attribute reads as 1. Any value other than the three rotation constants gives
		// 0 degrees.
		switch (exif.getAttributeInt(xor[2],1))
		{
		case ExifInterface.ORIENTATION_ROTATE_180:	degrees = 180.0f;break;
		case ExifInterface.ORIENTATION_ROTATE_270:	degrees = 270.0f;break;
		case ExifInterface.ORIENTATION_ROTATE_90:	degrees = 90.0f;break;
		}
		return degrees;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
