/*
 * Stops a ListView from following new items and, unless the position is 0, queues further work on
 * that position on the view's UI thread.
 */
package kik.pikik2ghl.util;

import android.widget.ListView;

public final class ListViewScroller {

   public static void scrollToPosition(ListView view, int position) {
      if(view != null) {
         // Mode 0 disables transcript scrolling, so later data changes no longer jump the list to
         // the bottom.
         view.setTranscriptMode(0);
         if(position != 0) {
            // Queued with post, so it runs after the current UI thread work, including pending
            // layout; position 0 queues nothing.
            view.post(new TranscriptModeRunnable(view,position));
         }

      }
   }

   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

}
