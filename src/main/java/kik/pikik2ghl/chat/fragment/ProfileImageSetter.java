/*
 * Applies a loaded avatar to the profile screen. It marks the fragment reached through
 * PictureResponseListener as loaded, puts the bitmap into profImageView, then calls
 * showDialog(null).
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.Bitmap;

final class ProfileImageSetter
    implements Runnable
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Mossgrove";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Mossgrove";
    final PictureResponseListener profileFragment;
    /**
     * The bitmap is fixed at construction, and the same one is applied on every run.
     */
    final Bitmap avatarBitmap;

    @Override
    public final void run()
    {
        // The flag is set before the image is placed, so it is already true when the view changes.
        profileFragment.fragment.isLoaded = true;
        profileFragment.fragment.profImageView.setImageBitmap(avatarBitmap);
        profileFragment.fragment.showDialog(null);
    }

    ProfileImageSetter(PictureResponseListener pictureresponselistener, Bitmap bitmap)
    {
        profileFragment = pictureresponselistener;
        avatarBitmap = bitmap;
    }
}
