/*
 * Dialog listener that, for any button pressed, calls LandingLauncher.launch with null and false
 * arguments and then finishes the platform landing screen.
 */
package kik.pikik2ghl.chat.activity;

import android.content.DialogInterface;

import kik.pikik2ghl.platform.launch.LandingLauncher;

final class LandingDialogClickListener
  implements DialogInterface.OnClickListener
{
  final KikPlatformLanding landing;
  
  LandingDialogClickListener(KikPlatformLanding landing)
  {
    this.landing = landing;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    LandingLauncher.launch(null, false, null);
    this.landing.finish();
  }
}
