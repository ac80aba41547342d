/*
 * Handles the done button of the gallery activity. When enough images are selected, it sorts them
 * with the activity's ThumbComparator, collects their paths into a result intent and finishes the
 * activity; otherwise it shows a dialog asking for at least the required count. The intent extra
 * key is decoded once in the static initializer, from five-digit decimal groups XORed with a small
 * key, before any click can run.
 */
package com.fenterex.cards.usermedia;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import kik.pikik2ghl.R;

final class SelectionDoneListener implements View.OnClickListener
{

        @Override
        public final void onClick(View v)
    {
        // initialSelected acts as the minimum count, so with initialSelected 2 and one image
        // selected the dialog path runs. Its message uses the singular string only when the
        // minimum is exactly 1 and formats the plural string with the count otherwise.
        if(activity.selectedImages.size() >= activity.initialSelected)
        {
            Intent intent = new Intent();
        
            // prepare return data
            ArrayList items = new ArrayList(activity.selectedImages.values());
            // Sorting puts the returned paths in the comparator's order rather than in whatever
            // order values() yields.
            Collections.sort(items, activity.new ThumbComparator());
            ArrayList<String> paths = new ArrayList<>(items.size());
            for(int i = 0; i < items.size(); i++)
                paths.add(i, ((CustomGalleryActivity.SelectedItem)items.get(i)).getPath());
        
            intent.putStringArrayListExtra(TorraBex_Encrypted_Strings[1], paths);
            // -1 is the value of Activity.RESULT_OK, so the caller sees a successful result that
            // carries the path list.
            activity.setResult(-1, intent);
            activity.finish();
        } else
        {
            (new AlertDialog.Builder(activity)).setTitle(R.string.title_select_pictures).setMessage(activity.initialSelected != 1 ? String.format(activity.getString(R.string.dialog_please_select_atleast_n_image_plural), new Object[] {
                Integer.valueOf(activity.initialSelected)
            }) : activity.getString(R.string.dialog_please_select_atleast_n_image)). setPositiveButton(R.string.ok, null).create().show();
        }
    }

    /**
     * Keeps the activity whose selection, minimum count and result this listener reads and sets on
     * each click.
     */
    SelectionDoneListener(CustomGalleryActivity activity)
    {
        this.activity = activity;
    }
    
    private static final String[] TorraBex_Encrypted_Strings;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    final CustomGalleryActivity activity;

    // decodes the encoded strings in place
    static
    {
        String str1 = ""; char ch; //decoded text, current encoded character
        int dKey[] = {
        		207	/*default*/,
        		 78	/*1*/,
        		190	/*2*/,
        		 64	/*3*/,
        		146	/*4*/,
        		106	/*5*/
        };
    	
    	String TorraBex_Credits = "Only skids can't get plaintext. Credits to Corvane.";
    	
        TorraBex_Encrypted_Strings = new String[] { TorraBex_Credits, "0014000059002050005200253001620000900223000440025400170000600019900001002410018700039002000004100230001820009600251000240019800157000150022500018002150015600027002420002000193" };
        
        for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
        {
        	// Each character comes from one five-digit group, so the bound length-4 stops before
        	// any partial trailing group; a 20-digit entry yields four characters.
        	for (int j = 0; j < TorraBex_Encrypted_Strings[i].length()-4; j+=5) {
        		
        		ch = (char) Integer.parseInt(TorraBex_Encrypted_Strings[i].substring(j, j+5));
    			// The key index cycles through 0 to 4 by character position, so the sixth
    			// character uses dKey[0] again.
    			int index = (j/5)%5; //key index
    			
    			switch (index) {
    			case 0:
    				str1 += Character.toString((char)(dKey[index] ^ ch)); break;
    			default:
    				str1 += Character.toString((char)(dKey[index] ^ ch)); break;
    			}
        	}
        	// The entry is replaced in place, so after class init index 0 still holds the plain
        	// message and every later index holds decoded text.
        	TorraBex_Encrypted_Strings[i] = str1; str1 = "";

        }
    }
}
