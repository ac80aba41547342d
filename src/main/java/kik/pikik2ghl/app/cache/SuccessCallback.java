/*
 * A callback that reads one string out of a Bundle result and settles a deferred with it. A value
 * becomes that deferred's success, an error becomes its failure, and completion cancels it. The
 * Bundle key is built once, from a code string, in a static block at class load.
 */
package kik.pikik2ghl.app.cache;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

final class SuccessCallback extends AbstractCallback {

	/**
	 * Only index 1 is read, and it serves as the Bundle key in onValue.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
	   static {
	      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillfox.", "00183000620001700167000470013900029000130016200028001370006200017001830008500182000300004400150000550017600004000530013800063"};
	      int key = 1;
	      int index = key;

	      // Each entry after the first is a run of five-digit char codes, XORed with a key chosen by position.
	      while(index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
	         String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
	         int pos = 0;
	         String decoded = "";

	         while(true) {
	            // Digits are consumed five at a time, so if the length is not a multiple of five,
	            // the last partial group is dropped.
	            if(pos >= encoded.length() - 4) {
	               TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
	               ++index;
	               break;
	            }

	            char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
	            // The key is chosen by the group's index mod 5, so the keys repeat every five
	            // characters.
	            switch((pos / 5) % 5) {
	            case 1:
	               key = 91;
	               break;
	            case 2:
	               key = 127;
	               break;
	            case 3:
	               key = 195;
	               break;
	            case 4:
	               key = 123;
	               break;
	            case 5:
	               key = 233;
	               break;
	            default:
	               key = 228;
	            }

	            decoded = decoded + Character.toString((char)(key ^ code));
	            pos = pos + 5;
	         }
	      }
	   }

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
	
	final Deferred deferred;

	SuccessCallback(Deferred deferred1)
	{
	    super();
	    deferred = deferred1;
	}

	@Override
	public final void onComplete()
	{
	    // Completion always cancels the deferred, whether or not onValue or onError has already
	    // settled it.
	    deferred.cancel();
	}

	@Override
	public final void onValue(Object obj)
	{
		// A value that is not a Bundle throws ClassCastException here. A missing key gives null,
		// which is passed on as the success value.
		String value = ((Bundle)obj).getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	    deferred.setSuccess(value);
	}

	@Override
	public final void onError(Throwable throwable)
	{
	    deferred.setFailure(throwable);
	}
}
