/*
 * Receives a pair of values as a PairConsumer and hands the second one, cast to Contact, to the
 * multiselect fragment's bindContactItem.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

import app.model.Contact;

final class MultiselectResultHandler extends PairConsumer {
   private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfield";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfield";
   final KikMultiselectContactsListFragment fragment;

   MultiselectResultHandler(KikMultiselectContactsListFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void accept(Object first, Object second) {
      // The first value is ignored. A second value that is not a Contact throws ClassCastException
      // at the cast, while null passes through. The remaining arguments are always null, null and
      // 0.
      this.fragment.bindContactItem((Contact)second, null, null, 0);
   }
}
