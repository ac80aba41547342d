/*
 * Captures a KikChatFragment and a list of chat messages so that the call to
 * KikChatFragment.access$1800 with both can be deferred to wherever a Runnable is run.
 */
package kik.pikik2ghl.chat.fragment;

import java.util.List;

final class ChatMessagesRefreshRunnable implements Runnable {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
   final KikChatFragment fragment;
   /**
    * Only the reference to the list is stored, so run passes whatever the list holds at that
    * moment rather than a copy taken at construction.
    */
   final List chatMessageList;

   ChatMessagesRefreshRunnable(KikChatFragment fragment, List chatMessageList) {
      this.fragment = fragment;
      this.chatMessageList = chatMessageList;
   }

   @Override
   public final void run() {
      // Both captured values are forwarded unchanged, with no null check here.
      KikChatFragment.access$1800(this.fragment, this.chatMessageList);
   }
}
