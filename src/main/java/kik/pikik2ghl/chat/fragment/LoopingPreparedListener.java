/*
 * Media player callback that turns on looping once the player has finished preparing, so playback
 * restarts at the end of the media.
 */
package kik.pikik2ghl.chat.fragment;

import android.media.MediaPlayer;

final class LoopingPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Nimbledev";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbledev";
  final CameraFragment fragment;

  LoopingPreparedListener(CameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPrepared(MediaPlayer player)
  {
    // Looping is set here because the player is only ready at this point.
    player.setLooping(true);
  }
}
