/*
 * Runs on the UI thread after a download reports a value and turns the MediaItem's result into a
 * dialog on the fragment. The result must be a Pair of two Strings, used as title and message, and
 * the button text comes from the DownloadCallback's message.
 */
package com.fenterex.cards;

import android.util.Pair;

import kik.pikik2ghl.chat.fragment.KikDialogFragment;

final class ShowDialogRunnable
  implements Runnable
{
  private static final String TorraBex_Credits = "TorraBex courtesy of ExampleAuthor";

  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
          " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it." +
          " Google and DuckDuckGo are amazing tools for searching." +
          " Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering?" +
          " TorraBex written by ExampleAuthor";

  final DownloadCallback callback;

  @Override
  public final void run()
  {
    KikDialogFragment kikdialogfragment = null;
    // Only a cached item's result is read; otherwise kikdialogfragment stays null, and that null
    // is what showDialog receives.
    if (callback.request.isCached())
    {
      kikdialogfragment = new KikDialogFragment();
      // The casts throw ClassCastException if the result is not a Pair of Strings; first becomes
      // the title and second the message.
      kikdialogfragment.setTitle((String)((Pair)callback.request.getResult()).first);
      kikdialogfragment.setMessage((String)((Pair)callback.request.getResult()).second);
      kikdialogfragment.setCancelable(true);
      // No click listener is attached; the label is the text handed to DownloadCallback, which
      // showStatus sets to its OK string.
      kikdialogfragment.setPositiveButton(callback.message, null);
    }
    callback.fragment.showDialog(kikdialogfragment);
  }

  ShowDialogRunnable(DownloadCallback downloadcallback)
  {
    callback = downloadcallback;
  }
}
