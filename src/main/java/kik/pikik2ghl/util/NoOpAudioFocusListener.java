/*
 * Supplies an audio focus listener that ignores every focus change, for callers that must pass one
 * to request focus.
 */
package kik.pikik2ghl.util;

import android.media.AudioManager;

final class NoOpAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

   /**
    * Gains, losses and ducking requests all end here, so nothing pauses, lowers volume or resumes
    * because of this listener.
    */
   @Override
   public final void onAudioFocusChange(int focus) {

   }

   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

}
