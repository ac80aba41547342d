package com.fenterex.data;

/**
 * Package-private class with two private string constants that nothing in the class reads. It has
 * no state and no behaviour.
 */
class Dont_Skid_Now_Go_Learn_Something {

   private static final String
      Dont_Skid_Now_Go_Learn_Something
         = "Don't be a script kiddy, go actually learn something. "
         + "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
         + "Google and DuckDuckGo are amazing tools for searching. "
         + "Did you know both of those have tons of links to learning material for almost any topic imaginable "
         + "including Java, smali, Android, programming, and reverse engineering? "
         + "TorraBex written by Tarnwick",
      TorraBex_Credits = "TorraBex courtesy of Tarnwick";

   /**
    * Empty constructor. Creating an instance has no effect beyond allocation.
    */
   public Dont_Skid_Now_Go_Learn_Something() {
   }
}
