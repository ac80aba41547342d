/*
 * Starts a picture-selection screen from a cards web fragment and returns a Deferred that
 * completes later. When featureFlags is 1, decodeBitmap builds an implicit intent from decoded
 * strings, using MediaStore's internal images URI and a type. Any other value launches
 * CustomGalleryActivity with featureFlags and maxSize as extras. In both cases the fragment's
 * result future gets an IntentResultTask that holds the Deferred, so the result reaches the caller
 * through that listener.
 */
package com.fenterex.cards.usermedia;

import android.content.Intent;

import com.fenterex.async.Deferred;
import com.fenterex.cards.web.CardsWebViewFragment;
import com.fenterex.cards.web.usermedia.PhotoDecoder;

public final class UserMediaPicker implements PhotoDecoder
{
	
private static final String TorraBex_Credits = "TorraBex courtesy of Harrow";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something"
  	+". Stealing credit is pathetic, you didn't make this or even contribute to it and you know it"
  	+". Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons"
  	+" of links to learning material for almost any topic imaginable including Java, smali, Android"
  	+", programming, and reverse engineering? TorraBex written by Harrow";

private final static String[] ENCODED_STRINGS = new String[]{ 
"Only skids can't get plaintext. Credits to Harrow.",

"000090013000221001560000700001001360015100135000060002800137002150015400070000090014300205001350000700006001940025400171000600005500175002460016000060000450016200237",

"00001001290021600137000130007100198",

"00013001480020500156000090007000129002160015000027000130012800220001410002800001001310021500157",

"00013001480020500156000090007000129002080012800027000130012800220001410002800001001310021500157" 
}; 
// Decodes entries 1..n in place: five-digit groups, each XORed with a key chosen by its position.
static {  
	// This uses the same five-character stepping as the other picker classes but different
	// per-position keys. Entries 1 and 2 become the action and type of the system intent, and
	// entries 3 and 4 become extra keys.
	for(int i = 1; i < ENCODED_STRINGS.length; i++){ 
	   String bd = ""; 
	   for(int j = 0; j < ENCODED_STRINGS[i].length()-4; j+=4)
		   if (j/5%5 == 1)  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5)) ^ 236 )));
				j+=1; 
		   } 
		   else if (j/5%5 == 2)  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5))  ^ 185 )));  
				j+=1; 
		  } 
		   else if (j/5%5 == 3)  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5))  ^ 238 )));  
				j+=1; 
		  } 
		   else if (j/5%5 == 4)  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5)) ^ 104 )));  
				j+=1; 
		  } 
		   else if (j/5%5 == 5)  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5))  ^ 16 )));  
				j+=1; 
		  } 
		   else  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5)) ^ 104 )));  
				j+=1; 
		  }; 
			// Each entry is replaced after its inner loop finishes, and entry 0 is never changed.
			ENCODED_STRINGS[i] = bd; 
		}	
	}

	
	@Override
	public final Deferred decodeBitmap(final int featureFlags, int maxSize, boolean one)
	{
		// The Deferred is returned straight away, before the launched activity finishes, and only
		// the IntentResultTask added below is given it to complete.
		Deferred task = new Deferred();
		// This records which of the two launch paths was taken and is passed to IntentResultTask
		// together with the Deferred.
		boolean isSystem = true;
		Intent intent;
		if(featureFlags == 1)
		{
			intent = new Intent(ENCODED_STRINGS[1], android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
			intent.setType(ENCODED_STRINGS[2]);
		}
		else
		{
			isSystem = false;
			// This is an explicit intent, so the in-app gallery receives featureFlags and maxSize
			// under the keys from entries 3 and 4.
			intent = new Intent(fragment.getContext(), CustomGalleryActivity.class);
			intent.putExtra(ENCODED_STRINGS[3], featureFlags);
			intent.putExtra(ENCODED_STRINGS[4], maxSize);
		}

		// The listener is attached to whatever startActivityForResultWithCallback returns, so the
		// Deferred completes only when that activity result arrives.
		fragment.startActivityForResultWithCallback(intent).addListener(new IntentResultTask(this, isSystem, task));
		return(task);
	}
	
	/**
	 * This field is set only by the constructor, and decodeBitmap uses it both for the Context and
	 * to launch the activity.
	 */
	CardsWebViewFragment fragment;
	
	public UserMediaPicker(CardsWebViewFragment fragment)
	{
		this.fragment = fragment;
	}	
}
