/*
 * Bridges an asynchronous result back to a ReceiptClickListener: when a value arrives, it is
 * ignored and the listener's activity is told that the listener's stored state was chosen.
 */
package com.fenterex.view.adapters;

import com.fenterex.async.AbstractCallback;

/**
 * Callback that ignores the delivered value and marks the receipt's message as chosen (seen).
 */
final class ConsumerCallback
    extends AbstractCallback {
  private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
   /**
    * Supplies both the activity and the state handed to it. Both are read when the value is
    * delivered, not at construction.
    */
   final ReceiptClickListener target;

   ConsumerCallback(ReceiptClickListener listener) {
      super();
      this.target = listener;
   }
   
   @Override
   public final void onValue(Object value) {
      // The delivered value is unused, and only its arrival triggers the call.
      this.target.activity.onItemChosen(this.target.state);
   }
}
