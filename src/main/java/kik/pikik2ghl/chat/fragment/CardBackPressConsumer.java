/*
 * Handles a back-press for the card web view inside a KikCardBrowserFragment. The consumer ignores
 * both arguments. It steps back through the web view's history when it can. Otherwise it hands the
 * press to a FragmentWrapperActivity host, or makes the fragment navigate back later.
 */
package kik.pikik2ghl.chat.fragment;

import android.support.v4.app.FragmentActivity;

import com.fenterex.async.PairConsumer;
import com.fenterex.cards.web.CardsWebView2;

import kik.pikik2ghl.chat.activity.FragmentWrapperActivity;

final class CardBackPressConsumer extends PairConsumer {
   private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
   /**
    * The activity and web view are read from this fragment on each call rather than cached, so
    * each press sees the fragment's current state.
    */
   final KikCardBrowserFragment fragment;

   CardBackPressConsumer(KikCardBrowserFragment fragment) {
      this.fragment = fragment;
   }

   // Goes back in the card's web history, or closes the card when there is nothing to go back to.
   @Override
   public final void accept(Object first, Object second) {
      FragmentActivity activity = this.fragment.getActivity();
      CardsWebView2 webView = this.fragment.getWebView();
      // History navigation comes first, and the activity is consulted only when the web view has
      // no earlier page.
      if (webView.canGoBack()) {
         webView.goBack();
      } else if (activity instanceof FragmentWrapperActivity) {
         FragmentWrapperActivity wrapperActivity = (FragmentWrapperActivity)activity;
         // A false result means the wrapper did not consume the press, so the fragment schedules
         // its own back navigation and then sends an event with a null argument.
         if (!wrapperActivity.handleBackPressed(true)) {
            this.fragment.navigateBackLater();
            this.fragment.sendEvent(null);
         }
      } else {
         // Any other host, including a null activity (instanceof is false for null), gets only the
         // deferred back navigation, with no event.
         this.fragment.navigateBackLater();
      }

   }
}
