/*
 * Refreshes the contacts list fragment whenever this ConversationsBaseRowHandler callback fires.
 * Both arguments of accept are ignored, so every delivery triggers the same refresh whatever its
 * payload.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ContactsListCallback2
		extends ConversationsBaseRowHandler
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
	final KikContactsListFragment contactsListFragment;

	@Override
	public final void accept(Object inObject1, Object inObject2)
	{
		// The fragment reference is fixed at construction, so each callback refreshes that one
		// fragment instance and passes it no argument.
		contactsListFragment.refresh(null);
	}

	ContactsListCallback2(KikContactsListFragment inFragment)
	{
		contactsListFragment = inFragment;
	}
}
