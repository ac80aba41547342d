/*
 * Runnable that marks the chat fragment's attach tray as open and makes its attach frame visible.
 * Only while the keyboard is not shown does it go on to hide the keyboard, call access$10300 and
 * reapply the fragment's current attachState.
 */
package kik.pikik2ghl.chat.fragment;

final class ShowAttachFrameRunnable implements Runnable {
   private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfield";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfield";
   final KikChatFragment fragment;

   ShowAttachFrameRunnable(KikChatFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.setAttachTrayOpen(true);
      // 0 is View.VISIBLE.
      this.fragment._contentAttachFrame.setVisibility(0);
      // When the keyboard is showing, only the two steps above run.
      if (!this.fragment.isKeyboardShown()) {
         this.fragment.hideKeyboard();
         KikChatFragment.access$10300(this.fragment);
         this.fragment.applyAttachState(this.fragment.attachState);
      }
   }
}
