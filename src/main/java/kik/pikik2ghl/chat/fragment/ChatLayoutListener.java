/*
 * Watches global layout passes of the chat fragment's content frame and compares the frame's
 * current height with the height captured at construction. On the first pass where they differ, it
 * hides the tray if one is open, or otherwise leaves any chat mode other than NORMAL. It then
 * calls access$11000 on the fragment and unregisters itself, so this work runs at most once per
 * listener.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.ViewTreeObserver;

final class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfield";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfield";
   final KikChatFragment fragment;
   /**
    * Baseline height. A layout pass that reports this same value does nothing, and the listener
    * stays registered for the next pass.
    */
   final int contentFrameHeight;

   ChatLayoutListener(KikChatFragment fragment, int height) {
      this.fragment = fragment;
      this.contentFrameHeight = height;
   }

   // Reacts once the content frame height has changed, then unregisters itself.
   @Override
   public final void onGlobalLayout() {
      if (this.fragment.getContentFrameHeight() != this.contentFrameHeight) {
         // An open tray takes priority, so the chat-mode exit runs only when no tray is open. Both
         // calls pass false.
         if (this.fragment.trayOpen) {
            KikChatFragment.access$7700(this.fragment, KikChatFragment.TrayState.HIDDEN, false);
         } else if (this.fragment.chatMode != KikChatFragment.ChatMode.NORMAL) {
            this.fragment.exitChatMode(false, false);
         }

         KikChatFragment.access$11000(this.fragment);
         // Removing the listener here keeps the block from firing again on later layout passes.
         // The listener is removed from the content frame's own observer.
         this.fragment._contentFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
   }
}
