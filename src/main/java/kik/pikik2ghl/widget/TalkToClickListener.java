/*
 * Dialog click handler that accepts a conversation with the contact shown by a TalkToCoverView,
 * through the app-wide conversation manager from AppContext.
 */
package kik.pikik2ghl.widget;

import android.content.DialogInterface;

import kik.pikik2ghl.AppContext;

final class TalkToClickListener implements DialogInterface.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    
    final TalkToCoverView coverView;
    
    TalkToClickListener(final TalkToCoverView coverView) {
        this.coverView = coverView;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The contact is read when the click happens, not when the listener is built, and any
        // button this listener is attached to accepts the conversation.
        AppContext.getApp().getConversationManager().acceptConversation(this.coverView.contact.getJidString());
    }
}
