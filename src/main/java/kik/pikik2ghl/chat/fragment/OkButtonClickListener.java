/*
 * Click listener that forwards any click on its view to onComposeReady of the
 * KikMultiselectContactsListFragment it was built with.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class OkButtonClickListener implements View.OnClickListener {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
   /**
    * Only a reference is held, and the fragment decides what a click does through onComposeReady.
    */
   final KikMultiselectContactsListFragment fragment;

   OkButtonClickListener(KikMultiselectContactsListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // The view argument is unused, so the same listener behaves identically on whichever view it
      // is attached to.
      this.fragment.onComposeReady();
   }
}
