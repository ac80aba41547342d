/*
 * Holds three boolean options, fixed at construction and read directly through public final
 * fields. It has no logic of its own.
 */
package com.app.files.watch.util;

public final class WatchOptions {
   private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final boolean thirdFlag;

   /**
    * The arguments map in order to firstFlag, secondFlag and thirdFlag. Because the fields are
    * final, other threads see them once construction completes.
    */
   public WatchOptions(boolean first, boolean second, boolean third) {
      firstFlag = first;
      secondFlag = second;
      thirdFlag = third;
   }
}
