/*
 * Declares a logging contract with level methods from trace to fatal, a plain log call, an
 * isEnabled check and two format variants taking two arguments. The two default methods let
 * callers pass just a message to warn and error, so implementations must accept a null second
 * argument.
 */
package org.torrabex;

public interface Logger2 {
   /**
    * Interface fields are implicitly public static final, so every implementer inherits both
    * constants.
    */
   String TorraBex_Credits = "TorraBex courtesy of Sam Doe";
   String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Sam Doe";

   boolean isEnabled();

   void debug(String message, Object arg);

   void error(String message, Throwable throwable);

   void info(String message, Object arg);

   void debugFormat(String format, Object arg1, Object arg2);

   void trace(String message);

   void log(String message);

   void fatal(String message, Throwable throwable);

   void warn(String message, Object arg);

   void infoFormat(String format, Object arg1, Object arg2);

   /**
    * Forwards with a null arg, so warn(String, Object) has to handle null.
    */
   default void warn(String message) {
      warn(message, null);
   }

   /**
    * Forwards with a null throwable, so error(String, Throwable) sees null when only a message is
    * given.
    */
   default void error(String message) {
      error(message, null);
   }
}
