/*
 * Click listener that, on any click, calls usePhoto on the CameraFragment given at construction;
 * the clicked view is not used.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class UsePhotoClickListener implements android.view.View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

    @Override
    public final void onClick(View view)
    {
        // The listener does all its work through this delegation and holds no state beyond the
        // fragment reference.
        fragment.usePhoto();
    }

    UsePhotoClickListener(CameraFragment camerafragment)
    {
        fragment = camerafragment;
    }

    final CameraFragment fragment;
}
