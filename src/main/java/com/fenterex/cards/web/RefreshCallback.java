/*
 * Request callback that reloads the fragment's starting item on success. onValue ignores the value
 * and calls the fragment's static lookupItem with the fragment's initialUrl. Failures are left to
 * the superclass.
 */
package com.fenterex.cards.web;

import com.fenterex.async.RequestCallback;

final class RefreshCallback
  extends RequestCallback
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
  
  final CardsWebViewFragment webFragment;
  
  RefreshCallback(CardsWebViewFragment webFragment)
  {
    this.webFragment = webFragment;
  }
  
  @Override
  public final void onValue(Object value)
  {
    // initialUrl is read when the value arrives, so a change made after construction is picked up.
    CardsWebViewFragment.lookupItem(this.webFragment, this.webFragment.initialUrl);
  }
}
