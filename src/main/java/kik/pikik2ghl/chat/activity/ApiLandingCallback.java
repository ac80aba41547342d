/*
 * Ties a route pattern to KikApiLandingActivity: the pattern string goes to the RoutePattern
 * superclass, and each match calls the activity's static showIntro with the activity stored here.
 */
package kik.pikik2ghl.chat.activity;

import com.fenterex.routing.RoutePattern;

import java.util.Map;

final class ApiLandingCallback
  extends RoutePattern
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
  /**
   * This is the activity passed to showIntro on every match; it is set once in the constructor.
   */
  final KikApiLandingActivity activity;
  
  ApiLandingCallback(KikApiLandingActivity paramKikApiLandingActivity, String paramString)
  {
    super(paramString);
    this.activity = paramKikApiLandingActivity;
  }
  
  /**
   * Both maps are ignored, so every match shows the intro no matter what the pattern captured.
   */
  @Override
  public final void onMatch(Map paramMap1, Map paramMap2)
  {
    KikApiLandingActivity.showIntro(this.activity);
  }
}
