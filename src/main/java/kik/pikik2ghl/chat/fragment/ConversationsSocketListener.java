package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.AppContext;

/**
 * Requests a socket sync when an async operation reports true.
 */
final class ConversationsSocketListener extends AbstractCallback {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
   final KikConversationsFragment fragment;

   ConversationsSocketListener(KikConversationsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onValue(Object value) {
      Boolean result = (Boolean)value;
      // Null and false both skip the sync. A non-Boolean value throws on the cast.
      if(result != null && result.booleanValue()) {
         AppContext.getApp().getSocketHandler().flush();
      }

   }
}
