/*
 * Opens the full-screen preview on the held start-group fragment when clicked, whatever view was
 * clicked.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class StartGroupPreviewClickListener
	implements android.view.View.OnClickListener
{
	StartGroupPreviewClickListener(KikStartGroupFragment kikstartgroupfragment)
	{
		startGroupFragment = kikstartgroupfragment;
	}

	@Override
	public final void onClick(View view)
	{
		startGroupFragment.showFullScreenPreview();
	}

	final KikStartGroupFragment startGroupFragment;
}
