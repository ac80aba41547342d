/*
 * Click listener for one member cell built by GroupMemberGridAdapter2. It is bound to that
 * member's Contact, so a click reports the contact through the adapter's callbacks.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import android.view.View;

final class MemberClickListener implements View.OnClickListener {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
   final GroupMemberGridAdapter2 adapter;
   /**
    * The contact is fixed at construction and the click carries no position, so each cell needs
    * its own listener instance.
    */
   final Contact cacheKey;

   MemberClickListener(GroupMemberGridAdapter2 adapter, Contact cacheKey) {
      this.adapter = adapter;
      this.cacheKey = cacheKey;
   }

   @Override
   public final void onClick(View view) {
      // The clicked view is unused. The callbacks field is read from the adapter at click time, so
      // replacing it on the adapter changes where later clicks go.
      this.adapter.callbacks.onSeek(this.cacheKey);
   }
}
