/*
 * Handles confirmation of a block: on click it parses the stored username into a coordinate, asks
 * the app's contact store to block it, and attaches a ContactsLoadCallback built around this
 * listener.
 */
package kik.pikik2ghl.chat.fragment;

import app.model.Coordinate;


import android.content.DialogInterface;

import com.fenterex.async.Deferred;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
final class AddToBlockConfirmListener
	implements android.content.DialogInterface.OnClickListener
{
	AddToBlockConfirmListener(KikAddToBlockFragment kikaddtoblockfragment, String s)
	{
		addToBlockFragment = kikaddtoblockfragment;
		username = s;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		Deferred deferred = AppContext.getApp().getContactStore().blockContact(Coordinate.parse(username));
		// The working progress dialog appears only when the deferred reports tracking as disabled;
		// the callback is attached in either case.
		if(!deferred.isTrackingEnabled())
			addToBlockFragment.showProgressDialog(addToBlockFragment.getString(R.string.working_), true);
		deferred.addListener(new ContactsLoadCallback(this));
	}

	final KikAddToBlockFragment addToBlockFragment;
	final String username;
}
