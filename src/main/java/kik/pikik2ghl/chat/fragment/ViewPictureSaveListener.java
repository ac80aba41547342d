/*
 * Handles the save button of a ViewPictureFragment. A click acts only when the fragment is loaded
 * and its contentType is 4. A click then either registers the fragment's saved file, shows a
 * success toast and disables the button, or shows a failure toast.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.Toast;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;

final class ViewPictureSaveListener implements android.view.View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinbrook";

	final ViewPictureFragment fragment;

    ViewPictureSaveListener(ViewPictureFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Any other state ignores the click without showing any message.
        if(fragment.isLoaded && fragment.contentType == 4) {
            String s;
            if(fragment.savedFile != null)
			{
				// The file is registered before the button is changed.
				ViewPictureFragment.registerSavedFile(fragment, fragment.savedFile);
				s = KikApplication.getStringRes(R.string.video_saved);
				fragment._saveButton.setImageResource(R.drawable.saved_icon);
				// The icon is swapped and the button is made unclickable, so later clicks on it do
				// nothing.
				fragment._saveButton.setClickable(false);
            } else
            {
                // The button stays clickable here, so the user can try again.
                s = KikApplication.getStringRes(R.string.save_failed);
            }
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(fragment.getActivity(), s, 0).show();
        }
    }
}
