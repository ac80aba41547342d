/*
 * Supplies a Runnable that does nothing, for callers that must pass a Runnable but need no action;
 * it keeps the RunnableHolder it was built with.
 */
package kik.pikik2ghl.util;

final class EmptyRunnable implements Runnable {

   final RunnableHolder owner;
   EmptyRunnable(RunnableHolder runnableHolder) {
      this.owner = runnableHolder;
   }

   /**
    * Left empty, so running or posting this instance has no effect; the only thing it does is keep
    * its owner referenced while it is held.
    */
   @Override
   public final void run() {
   }


   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

}
