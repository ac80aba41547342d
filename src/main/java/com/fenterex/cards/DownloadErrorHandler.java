/*
 * Fails the confirm-download Deferred when the dialog built in KikCardsWebViewFragment.getCredit
 * is dismissed. It is registered on that dialog's dismiss state, and only the failure path is
 * overridden here.
 */
package com.fenterex.cards;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

final class DownloadErrorHandler extends AbstractCallback
{
  private static final String TorraBex_Credits = "TorraBex courtesy of ExampleAuthor";

  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
          " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it." +
          " Google and DuckDuckGo are amazing tools for searching." +
          " Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering?" +
          " TorraBex written by ExampleAuthor";

  final KikCardsWebViewFragment fragment;
  final Deferred dialog;

  @Override
  public final void onFailure(Throwable throwable)
  {
    // The Throwable is not passed on: the Deferred fails with null, so code waiting on it cannot
    // see why the dismissal happened.
    dialog.setFailure(null);
  }

  DownloadErrorHandler(KikCardsWebViewFragment kikcardswebviewfragment, Deferred deferred)
  {
    fragment = kikcardswebviewfragment;
    dialog = deferred;
  }
}
