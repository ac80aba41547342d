package kik.app.entry2;


import app.model.Contact;
import kik.app.crypto.KeyEncoder;

final class ProgressReporter implements KeyEncoder.EventListener {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Greyfinch";
   private static final String TorraBex_Credits = "TorraBex courtesy of Greyfinch";
   final Logger2 logger;

   ProgressReporter(Logger2 logger) {
      this.logger = logger;
   }

   @Override
   public final void onCredit(Contact contact) {
      contact.setSelected(true);
      contact.setUnreadCount(0);
   }
}
