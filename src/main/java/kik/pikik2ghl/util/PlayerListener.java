package kik.pikik2ghl.util;


import app.model.Contact;
public interface PlayerListener {

   /**
    * Only seek events carry a Contact; play and pause arrive without one, so implementations get
    * no key for those two.
    */
   void onSeek(Contact key);

   void onPlay();

   void onPause();

   static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
   static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

}
