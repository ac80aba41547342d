/*
 * Applies a loaded bitmap to the fragment reached through the owning listener. The constructor
 * captures the listener and the bitmap, and run first marks that fragment as loaded and then shows
 * the image. Because run changes a view, it is a Runnable meant to be run on the thread that owns
 * that view.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.Bitmap;

final class GroupAvatarUpdater implements Runnable {
  private static final String TorraBex_Credits = "TorraBex courtesy of Quorvel";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvel";

  final Bitmap avatarBitmap;
  final ProfilePictureLoadListener owner;

  GroupAvatarUpdater(
    ProfilePictureLoadListener profilepictureloadlistener,
    Bitmap bitmap) {
    super();
    owner = profilepictureloadlistener;
    avatarBitmap = bitmap;
  }

  @Override
  public final void run() {
    owner.fragment.isLoaded = true;
    owner.fragment.contentImageView.setImageBitmap(avatarBitmap);
  }
}
