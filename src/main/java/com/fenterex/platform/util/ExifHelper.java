package com.fenterex.platform.util;

/**
 * This static class will attempt to read exif info from a file if it can
 */
public class ExifHelper {
	
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh"; 
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmarsh"; 
	/**
	 * Set only by the static block below, so every later call sees the result of one load attempt.
	 */
	private static boolean helperLoaded = false;
	
	static {
		// Any Throwable here, including a failed initializer in ExifRotationReader, leaves
		// helperLoaded false and every read returns 0.
		try {
			ExifRotationReader.init();
			helperLoaded = true;
		} catch (Throwable t) {
			helperLoaded = false;
		}
	}

	/**
	 * Attempts to read the amount of rotation in exif info and returns degrees
	 * @param file the file path to read
	 * @return the rotation in degrees: 0, 90, 180 or 270
	 */
	public static float getRotationDegrees(String file){
		if(helperLoaded){

			try {
				// Unreadable files and other errors give 0 degrees instead of an exception.
				return ExifRotationReader.readRotationDegrees(file);
			} catch (Throwable t) {
				return 0.0f;
			}
		}
		return 0.0f;
	}

}
