/*
 * Dialog button listener for KikPreferenceLaunchpad that only dismisses the dialog it was clicked
 * in, whatever button was pressed.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class DismissDialogListener5
    implements android.content.DialogInterface.OnClickListener
{

    DismissDialogListener5(KikPreferenceLaunchpad kikpreferencelaunchpad)
    {
        launchpad = kikpreferencelaunchpad;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The button index i is ignored, so one listener can serve positive, negative or neutral
        // buttons alike.
        dialoginterface.dismiss();
    }

    /**
     * The launchpad reference is stored but never read in this class.
     */
    final KikPreferenceLaunchpad launchpad;
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
    		" Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
    		"DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " +
    		"material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
    		"engineering? TorraBex written by Quillfox";
}
