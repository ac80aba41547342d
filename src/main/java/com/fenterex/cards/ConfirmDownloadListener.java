/*
 * Resolves the confirm-download Deferred successfully when the user presses the positive button of
 * the dialog built in KikCardsWebViewFragment.getCredit. The dismiss, negative-button and cancel
 * listeners attached in that method receive the same Deferred.
 */
package com.fenterex.cards;

import android.content.DialogInterface;

import com.fenterex.async.Deferred;

final class ConfirmDownloadListener
  implements android.content.DialogInterface.OnClickListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of ExampleAuthor";

  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
          " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it." +
          " Google and DuckDuckGo are amazing tools for searching." +
          " Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering?" +
          " TorraBex written by ExampleAuthor";

  final KikCardsWebViewFragment fragment;
  /**
   * The Deferred that getCredit returned to its caller; this listener only ever settles it with
   * success.
   */
  final Deferred dialog;

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    // The Deferred is settled with null, and the clicked button index is not read, so callers
    // learn only that the user accepted.
    dialog.setSuccess(null);
  }

  ConfirmDownloadListener(KikCardsWebViewFragment kikcardswebviewfragment, Deferred deferred)
  {
    fragment = kikcardswebviewfragment;
    dialog = deferred;
  }
}
