/*
 * Dialog button listener that runs two static steps of KikConversationsFragment on the fragment it
 * was built with, whichever dialog or button triggered it.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ConversationsDialogListener2 implements android.content.DialogInterface.OnClickListener { 
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowick";    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowick";
    final KikConversationsFragment conversationsFragment;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Each click runs handleDialogAction and then handleDialogFollowUp in that order, and this
        // listener does not dismiss or cancel the dialog itself.
        KikConversationsFragment.handleDialogAction(conversationsFragment);
        KikConversationsFragment.handleDialogFollowUp(conversationsFragment);
    }

    ConversationsDialogListener2(KikConversationsFragment kikconversationsfragment) {
        conversationsFragment = kikconversationsfragment;
    }
}
