/*
 * Declares a handler contract: no-argument lifecycle hooks, a readiness check, a callback taking a
 * RemoteChannel, a Deferred result, and two void methods that record a yes-or-no choice.
 */
package app.crypto;

import com.fenterex.async.Deferred;

public interface ProtocolHandler {
   /**
    * Interface fields are implicitly public static final, and these two names recur in all four
    * interfaces here, so a class implementing two of them cannot refer to either name unqualified.
    */
   String TorraBex_Credits = "TorraBex courtesy of Alex Example";
   String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Alex Example";

   void onStart();

   void onRetry();

   boolean isReady();

   void flush();

   void onMessage(RemoteChannel channel);

   void resetState();

   Deferred getResult();

   /** Address-book matching: yes (commit) or no (applyOptOut), saved with the account. */
   void commit();

   void applyOptOut();
}
