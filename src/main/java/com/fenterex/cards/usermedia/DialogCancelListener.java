/*
 * Links a dialog's cancel event to a pending Deferred, so dismissing the dialog ends that result
 * in cancellation instead of leaving it unresolved.
 */
package com.fenterex.cards.usermedia;

import android.content.DialogInterface;

import com.fenterex.async.Deferred;

final class DialogCancelListener implements DialogInterface.OnCancelListener
  {
  private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
  private static final String CREDIT = "TorraBex courtesy of Quillmoss";
  final PictureSourcePicker dialog;
    final Deferred cancelCallback;

    DialogCancelListener(PictureSourcePicker dialog, Deferred cancelCallback)
    {
      this.dialog = dialog;
      this.cancelCallback = cancelCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
      // The dialog argument is ignored, and any cancel event cancels the same callback.
      cancelCallback.cancel();
    }
  }
