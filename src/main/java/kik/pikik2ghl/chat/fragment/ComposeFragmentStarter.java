/*
 * Request callback that, when its request starts, gives the compose fragment a new empty argument
 * Bundle and then refreshes it with null.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class ComposeFragmentStarter extends RequestCallback
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Nimbledev";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbledev";
  final KikComposeFragment fragment;

  ComposeFragmentStarter(KikComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onStart()
  {
    // The base start handling runs before the fragment is touched.
    super.onStart();
    // Fresh arguments are set before refresh, so refresh sees none of the previous ones.
    this.fragment.setArguments(new Bundle());
    this.fragment.refresh(null);
  }
}
