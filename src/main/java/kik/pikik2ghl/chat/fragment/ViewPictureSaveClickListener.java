/*
 * Saves the shown picture to the gallery when its save button is tapped. The save only runs once
 * the fragment has loaded content of type 4 that the KeyHolder singleton does not match against
 * the label passed in and that is not downloadable.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.Toast;

import kik.pikik2ghl.R;
import app.model.Label;
import app.crypto2.KeyHolder;

final class ViewPictureSaveClickListener implements View.OnClickListener {
    final Label saveHelper;
    final ViewPictureFragment viewPictureFragment;

    ViewPictureSaveClickListener(ViewPictureFragment fragment, Label label) {
        viewPictureFragment = fragment;
        saveHelper = label;
    }

    @Override
    public final void onClick(View view) {
        if (viewPictureFragment.isLoaded && viewPictureFragment.contentType == 4 && !KeyHolder.getInstance().matches(saveHelper) && !viewPictureFragment.isDownloadable()) {
            // A successful save swaps in the saved icon and disables the button so it cannot be
            // pressed again. Either outcome then shows a toast; duration 0 is Toast.LENGTH_SHORT.
            boolean saved = ViewPictureFragment.saveToGallery(viewPictureFragment);
            if (saved) {
                viewPictureFragment._saveButton.setImageResource(R.drawable.saved_icon);
                viewPictureFragment._saveButton.setClickable(false);
            }
            Toast.makeText(viewPictureFragment.getActivity(), saved ? viewPictureFragment.getString(R.string.image_saved) : viewPictureFragment.getString(R.string.save_failed), 0).show();
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
}
