/*
 * Route pattern that, whatever its parameters, launches the activity's default screen and then
 * finishes the landing activity.
 */
package kik.pikik2ghl.chat.activity;

import com.fenterex.routing.RoutePattern;

import java.util.Map;

final class LandingCloseHandler
  extends RoutePattern
{
  final KikApiLandingActivity activity;
  
  LandingCloseHandler(KikApiLandingActivity activity, String pattern)
  {
    super(pattern);
    this.activity = activity;
  }
  
  @Override
  public final void onMatch(Map params, Map extras)
  {
    this.activity.launchDefault();
    this.activity.finish();
  }
}
