/*
 * Passes the Contact stored as a clicked view's tag to the contacts list fragment's
 * onContactChosen. The fragment is fixed at construction, so one listener can serve many rows as
 * long as each row's tag is set to its contact.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import android.view.View;

final class ContactTagClickListener implements View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

	@Override
	public final void onClick(View view)
	{
		// The tag must hold a Contact, since any other type throws ClassCastException. A null tag
		// is passed on as null.
		Contact cachekey = (Contact)view.getTag();
		contactsFragment.onContactChosen(cachekey);
	}
	
    ContactTagClickListener(KikDefaultContactsListFragment kkdfr)
    {
        contactsFragment = kkdfr;
    }

    final KikDefaultContactsListFragment contactsFragment;

}
