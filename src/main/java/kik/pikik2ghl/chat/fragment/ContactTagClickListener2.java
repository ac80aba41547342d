/*
 * Opens a conversation for the item bound to the clicked view: the view's tag is cast to Article
 * and handed to the contacts fragment's openConversation.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import app.model.Article;

final class ContactTagClickListener2 implements View.OnClickListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    final KikDefaultContactsListFragment contactsFragment;

    ContactTagClickListener2(KikDefaultContactsListFragment fragment) {
        this.contactsFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Precondition: whoever attaches this listener must have set an Article, or null, as the
        // view's tag; any other tag type makes the cast throw ClassCastException.
        contactsFragment.openConversation((Article) view.getTag());
    }
}
