/*
 * Takes a contact id as its second argument and ignores the first. It scans the contacts in each
 * preference-key bucket of the owning AnalyticsEvent and fires the owner's change notifier once if
 * any contact's JID equals that id.
 */
package kik.pikik2ghl.util;

import com.fenterex.async.PairConsumer;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.Contact;

final class ContactRemovalConsumer
		extends PairConsumer
{
	/**
	 * The event whose buckets map and changeNotifier are read on every accept call.
	 */
	final AnalyticsEvent owner;
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvanth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvanth";

	ContactRemovalConsumer(AnalyticsEvent owner)
	{
super();
this.owner = owner;
}

	@Override
	public final void accept(Object obj, Object obj2)
	{
// The second argument must be a String, or a ClassCastException is thrown. A null id only fails at
// equals, and only once some bucket has a contact.
String id = (String) obj2;
AnalyticsEvent.PreferenceKeys[] values = AnalyticsEvent.PreferenceKeys.values();
for(AnalyticsEvent.PreferenceKeys key : values)
		{
// The scan runs over a copy of the bucket's contact list, so changes made to the bucket during the
// scan don't break the iterator. Buckets are visited in the enum's declaration order.
Iterator<Contact> it = new ArrayList<Contact>(((AnalyticsEvent.TypeBucket) this.owner.buckets.get(key)).contacts).iterator();
while(true)
				{
if(it.hasNext())
					{
if(id.equals(((Contact) it.next()).getJidString()))
						{
// Notify once on the first match in any bucket
this.owner.changeNotifier.dispatch(null);
// Returning here stops the scan in every bucket, so a contact held in several buckets still causes
// one dispatch. If nothing matches, nothing is dispatched.
return;
}
}
else
					{
break;
}
}
}
}

}
