/*
 * Ignores both values it receives and shows an updating progress dialog on the conversations
 * fragment, reading the text through the root view's resources, so rootView must be set.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

import kik.pikik2ghl.R;

final class ConversationsUpdatingTask
	extends PairConsumer
{
	ConversationsUpdatingTask(ConversationsBaseFragment conversationsbasefragment)
	{
		super();
		conversationsFragment = conversationsbasefragment;
	}

	@Override
	public final void accept(Object obj, Object obj1)
	{
		conversationsFragment.showProgressDialog(conversationsFragment.rootView.getResources().getString(R.string.updating_), true);
	}

	final ConversationsBaseFragment conversationsFragment;
}
