/*
 * Request callback for the contacts list fragment that acts only on cancellation. It keeps the
 * base class's cancel handling, then gives the fragment an empty Bundle as its result and finishes
 * it.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class ContactsListAction extends RequestCallback
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    final KikContactsListFragment contactsFragment;

    ContactsListAction(final KikContactsListFragment kikContactsListFragment)
    {
        this.contactsFragment = kikContactsListFragment;
    }

    @Override
    public final void onCancel()
    {
        // The base class's cancel handling runs before the fragment is closed.
        super.onCancel();

        // An empty Bundle, not null, marks the cancel, so the result is delivered with no entries.
        this.contactsFragment.setResultData(new Bundle());
        contactsFragment.finishWithResult();
    }
}
