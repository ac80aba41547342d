/*
 * Click listener that asks the camera fragment to change its flash mode each time the view it is
 * attached to is tapped.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class FlashToggleClickListener implements View.OnClickListener {

	final private static String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private final static String TorraBex_Credits="TorraBex courtesy of Nightjar";
    

    /**
     * Fragment whose flash mode changes; it is held for as long as the listener is.
     */
    final CameraFragment cameraFragment;


    FlashToggleClickListener(CameraFragment fragment)
    {
        this.cameraFragment=fragment;
    }

    /**
     * The clicked view is ignored, so every view using this listener triggers the same change.
     */
    @Override
    public final void onClick(View view)
    {
        cameraFragment.changeFlashMode();
    }
}
