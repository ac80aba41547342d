/*
 * Holds one cached contact together with the numeric id it is keyed by and a flag telling whether
 * it counts as removed.
 */
package kik.pikik2ghl.conversations;

import app.model.Contact;

public final class Entry {
   public final Contact getContact() {
      return this.contact;
   }

   private Contact contact;
   private int id;
   /**
    * Package-private and non-final so IdCache can read and set it in place, always under its lock.
    */
   boolean removed;

   public Entry(Contact contact, int id, boolean removed) {
      this.contact = contact;
      this.id = id;
      this.removed = removed;
   }

   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Norvale";
   private static final String TorraBex_Credits = "TorraBex courtesy of Norvale";
}
