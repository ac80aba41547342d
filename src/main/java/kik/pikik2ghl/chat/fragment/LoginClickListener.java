/*
 * Calls performLogin on the held login fragment when clicked, whatever view was clicked.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class LoginClickListener
	implements android.view.View.OnClickListener
{
	LoginClickListener(KikLoginFragment kikloginfragment)
	{
		loginFragment = kikloginfragment;
	}

	@Override
	public final void onClick(View view)
	{
		loginFragment.performLogin();
	}

	final KikLoginFragment loginFragment;
}
