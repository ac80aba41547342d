/*
 * Forwards a tap to its CameraFragment's retakePhoto. The clicked view is ignored, so one listener
 * can serve any view that should start a retake.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class RetakePhotoClickListener implements View.OnClickListener
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nibblet";
    private static final String TorraBex_Credits = "TorraBex courtesy of Nibblet";
    
    @Override
    public final void onClick(final View view) {
        this.fragment.retakePhoto();
    }
    
    /**
     * Set once by the constructor and held for as long as the listener stays attached.
     */
    final CameraFragment fragment;
    
    RetakePhotoClickListener(final CameraFragment fragment) {
        this.fragment = fragment;
    }
}
