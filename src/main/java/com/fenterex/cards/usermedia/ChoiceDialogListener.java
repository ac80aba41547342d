/*
 * Resolves a pending Deferred with one of two strings when the user taps an item in a choice
 * dialog. The static block turns entries 1 and 2 of ENCODED_STRINGS into text when the class
 * loads, which happens before any click. The constructor stores the dialog's item list and the
 * Deferred that onClick completes.
 */
package com.fenterex.cards.usermedia;

import android.content.DialogInterface;

import com.fenterex.async.Deferred;

final class ChoiceDialogListener implements DialogInterface.OnClickListener
{

private static final String TorraBex_Credits = "TorraBex courtesy of Harrow";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something"
  	+". Stealing credit is pathetic, you didn't make this or even contribute to it and you know it"
  	+". Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons"
  	+" of links to learning material for almost any topic imaginable including Java, smali, Android"
  	+", programming, and reverse engineering? TorraBex written by Harrow";

/**
 * Entry 0 is skipped by the static loop, which starts at index 1, and onClick reads only entries 1
 * and 2.
 */
private final static String[] ENCODED_STRINGS = new String[]{ 
"Only skids can't get plaintext. Credits to Harrow.",

"000250005000051001670021500027",

"00029000500005000174001920000800042" 
}; 
// Decodes entries 1..n in place: five-digit groups, each XORed with a key chosen by its position.
static {  
	// Each pass of the inner loop consumes five characters: j += 4 in the header plus j += 1 in
	// every branch, so j/5 is the index of the current group. For example, a 10-digit entry is
	// read at j = 0 and j = 5 and yields two characters. The bound length()-4 stops before any
	// trailing group shorter than five digits.
	for(int i = 1; i < ENCODED_STRINGS.length; i++){ 
	   String bd = ""; 
	   for(int j = 0; j < ENCODED_STRINGS[i].length()-4; j+=4)
		   if (j/5%5 == 1)  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5)) ^ 83 )));
				j+=1; 
		   } 
		   else if (j/5%5 == 2)  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5))  ^ 94 )));  
				j+=1; 
		  } 
		   else if (j/5%5 == 3)  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5))  ^ 194 )));  
				j+=1; 
		  } 
		   else if (j/5%5 == 4)  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5)) ^ 165 )));  
				j+=1; 
		  } 
		   else if (j/5%5 == 5)  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5))  ^ 61 )));  
				j+=1; 
		  } 
		   else  { 
				bd += Character.toString( (char)( ((int)Integer.parseInt(ENCODED_STRINGS[i].substring(j, j+5)) ^ 122 )));  
				j+=1; 
		  }; 
			// This runs once per entry, after the inner loop ends, so the loop bound above keeps
			// reading the length of the undecoded entry.
			ENCODED_STRINGS[i] = bd; 
		}	
	}

	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// The value of which is the index of the tapped item. When the list has only one item,
		// even index 0 falls through to entry 2.
		if(which == 0 && items.length > 1)
			callback.setSuccess(ENCODED_STRINGS[1]);
		else
			callback.setSuccess(ENCODED_STRINGS[2]);
	}

	
	final PictureSourcePicker picker;
	/**
	 * Only the length of items is read here, to decide which of the two results a tap on index 0
	 * produces.
	 */
	final CharSequence[] items;
	/**
	 * setSuccess is called on this callback once per onClick call, whichever branch runs.
	 */
	final Deferred callback;

	
	ChoiceDialogListener(PictureSourcePicker picker, CharSequence[] items, Deferred callback) 
	{
		this.picker = picker;
		this.items = items;
		this.callback = callback;
	}	
}
