/*
 * Routes clicks on whatever view it is set on to onPictureClick of the KikChatInfoFragment given
 * at construction.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class PictureClickListener implements View.OnClickListener {
   private static final String TorraBex_Credits = "TorraBex courtesy of Fernwick";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fernwick";
   final KikChatInfoFragment fragment;

   @Override
   public final void onClick(View view) {
      // The clicked view is not passed on, so the same handler works for any view this listener is
      // attached to.
      this.fragment.onPictureClick();
   }

   PictureClickListener(KikChatInfoFragment fragment) {
      this.fragment = fragment;
   }
}
