/*
 * A callback for a chat message result. A value is cast to ChatMessageItem and given to a
 * ResponseHandler listener on the main deferred. A failure is first reported to a second error
 * deferred with a prefixed message, then given to a FailureHandler on the main deferred. A static
 * block turns the stored code strings into text once, at class load, before any callback can read
 * them.
 */
package kik.pikik2ghl.app.cache;

import kik.app.model.chat.ChatMessageItem;

import android.app.Activity;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

final class ErrorCallback extends AbstractCallback {


	/**
	 * Slot 0 stays as written. The static block overwrites slot 1 in place, and onFailure later
	 * uses it as a message prefix.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
	   static {
	      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillfox.", "0003700101001010024300122000080012600043002340012200021001210010600224001220007000109001100023300122000200010700127002380011200008000420010900230001180001000111001110018900063"};
	      int key = 1;
	      int index = key;

	      // Each entry after the first is a run of five-digit char codes, XORed with a key chosen by position.
	      while(index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
	         String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
	         int pos = 0;
	         String decoded = "";

	         while(true) {
	            // Stopping when fewer than five characters remain drops any trailing partial
	            // group, instead of letting substring run past the end.
	            if(pos >= encoded.length() - 4) {
	               TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
	               ++index;
	               break;
	            }

	            char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
	            switch((pos / 5) % 5) {
	            case 1:
	               key = 10;
	               break;
	            case 2:
	               key = 11;
	               break;
	            case 3:
	               key = 135;
	               break;
	            case 4:
	               key = 31;
	               break;
	            case 5:
	               key = 191;
	               break;
	            default:
	               key = 102;
	            }

	            // XOR with the same key undoes itself, because (k ^ c) ^ k equals c.
	            decoded = decoded + Character.toString((char)(key ^ code));
	            pos = pos + 5;
	         }
	      }
	   }
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
	
	final Activity activity;
	final Deferred deferred;
	final Deferred errorDeferred;
	/**
	 * This is always false, since the field is final and the constructor sets it to false.
	 */
	final boolean handled;



	@Override
	public final void onFailure(Throwable throwable)
	{
	    // The error deferred is failed only while it is not tracking. The FailureHandler below is
	    // added either way.
	    if(!errorDeferred.isTrackingEnabled())
	    {
	        StringBuilder stringbuilder = new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	        // If getMessage returns null, StringBuilder appends the text null after the prefix.
	        errorDeferred.setFailure(new Exception(stringbuilder.append(throwable.getMessage()).toString()));
	    }
	 
	    deferred.addListener(new FailureHandler(this, throwable));
	}

	ErrorCallback(Deferred deferred1, Activity activity1, Deferred deferred2)
	{
	    super();
	    deferred = deferred1;
	    activity = activity1;
	    errorDeferred = deferred2;
	    handled = false;
	}

	@Override
	public final void onValue(Object obj)
	{
	    deferred.addListener(new ResponseHandler(this, (ChatMessageItem) obj));
	}
}
