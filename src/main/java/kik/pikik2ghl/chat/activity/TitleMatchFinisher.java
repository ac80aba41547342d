/*
 * Finishes the host activity when an async result equals the host's fragment tag, first clearing
 * its analytics subscriptions.
 */
package kik.pikik2ghl.chat.activity;

import com.fenterex.async.ConversationsBaseRowHandler;

final class TitleMatchFinisher extends ConversationsBaseRowHandler {
  private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
  final FragmentWrapperActivity host;
  
  TitleMatchFinisher(FragmentWrapperActivity activity) {
    super();
    host = activity;
  }

  @Override
  public final void accept(Object sender, Object result) {
    // A result that is not a String throws ClassCastException here.
    String titleStr = ((String) result);
    // A null tag or null result never matches, so the host then stays open; any other mismatch
    // does the same.
    if ((host.fragmentTag != null) && (titleStr != null) &&
        (host.fragmentTag.equals(titleStr))) {
      // Subscriptions are cleared before finish, so none stay attached to the finishing activity.
      host.analytics.clearSubscriptions();
      host.finish();
    }
  }
}
