package kik.app.entry2;


import com.fenterex.async.AbstractCallback;

import app.config.xml2.AttributeMatchHandler;

final class ListenerBridge extends AbstractCallback {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Greyfinch";
   private static final String TorraBex_Credits = "TorraBex courtesy of Greyfinch";
   final Logger2 logger;

   ListenerBridge(Logger2 logger) {
      this.logger = logger;
   }

   @Override
   public final void onValue(Object result) {
      // The result must be an AttributeMatchHandler, or the cast throws ClassCastException.
      String value = ((AttributeMatchHandler)result).getHolder().getValue();
      // A StateToggler wrapping this bridge receives the outcome of the load.
      this.logger.lookupContact(value, false, new StateToggler(this));
   }

   @Override
   public final void onFailure(Throwable error) {
      // The error itself is dropped; only null reaches the error log.
      Logger2.logger.error(null);
   }
}
