/*
 * Receives the outcome of a MediaItem download started by KikCardsWebViewFragment.showStatus and
 * moves the follow-up work onto the UI thread of the stored activity. Both a failure and a value
 * hand a Runnable to runOnUiThread. ShowDialogRunnable then reads request, message and fragment
 * back from this object to build the result dialog.
 */
package com.fenterex.cards;

import android.app.Activity;

import com.fenterex.async.AbstractCallback;
import com.fenterex.cards.web.usermedia.MediaItem;

import kik.pikik2ghl.chat.fragment.ProgressDialogFragment;

final class DownloadCallback extends AbstractCallback
{
  private static final String TorraBex_Credits = "TorraBex courtesy of ExampleAuthor";

  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
          " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it." +
          " Google and DuckDuckGo are amazing tools for searching." +
          " Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering?" +
          " TorraBex written by ExampleAuthor";

  final KikCardsWebViewFragment fragment;
  final Activity activity;
  final MediaItem request;
  /**
   * Label for the result dialog's positive button; showStatus passes the R.string.ok text.
   */
  final String message;
  /**
   * Null when the item was already cached at the time showStatus ran, because no progress dialog
   * was shown then.
   */
  final ProgressDialogFragment progressDialog;

  @Override
  public final void onFailure(Throwable throwable)
  {
    // runOnUiThread runs the task at once on the UI thread, or queues it from any other thread, so
    // the dialog work never runs on the callback's thread.
    activity.runOnUiThread(new ShowDialogTask(this));
  }

  @Override
  public final void onValue(Object obj)
  {
    // The delivered value is ignored; ShowDialogRunnable reads the result from request instead.
    activity.runOnUiThread(new ShowDialogRunnable(this));
  }

  DownloadCallback(KikCardsWebViewFragment kikcardswebviewfragment, Activity activity1, MediaItem mediaitem, String s, ProgressDialogFragment progressdialogfragment)
  {
    fragment = kikcardswebviewfragment;
    activity = activity1;
    request = mediaitem;
    message = s;
    progressDialog = progressdialogfragment;
  }
}
