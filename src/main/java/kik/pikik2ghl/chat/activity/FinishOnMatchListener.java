/*
 * Takes pairs of values and closes a FragmentWrapperActivity when the second value equals the
 * activity's token, first clearing the activity's analytics subscriptions.
 */
package kik.pikik2ghl.chat.activity;

import com.fenterex.async.PairConsumer;

final class FinishOnMatchListener
  extends PairConsumer
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
  final FragmentWrapperActivity wrapperActivity;
  
  FinishOnMatchListener(FragmentWrapperActivity paramFragmentWrapperActivity)
  {
    this.wrapperActivity = paramFragmentWrapperActivity;
  }
  
  /**
   * The first value is ignored, and the second must be a String or the cast throws
   * ClassCastException.
   */
  @Override
  public final void accept(Object paramObject1, Object paramObject2)
  {
    String value = (String)paramObject2;
    // A null token never matches, so an activity with no token stays open; with token "abc", the
    // value "abc" finishes the activity and "abd" does nothing.
    if ((this.wrapperActivity.token != null) && (this.wrapperActivity.token.equals(value)))
    {
      // This runs before finish within the same call, so the subscriptions are already cleared
      // when finishing begins.
      this.wrapperActivity.analytics.clearSubscriptions();
      this.wrapperActivity.finish();
    }
  }
}
