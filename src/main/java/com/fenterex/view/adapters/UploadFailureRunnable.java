/*
 * Shows a toast for a failed video upload, then passes the stored request, thumbnail, progress
 * widget, EntryCache and path to the host adapter's showLoadError. The constructor only captures
 * these values, and all the work happens when run is called.
 */
package com.fenterex.view.adapters;

import android.widget.ImageView;
import android.widget.Toast;

import kik.pikik2ghl.R;
import kik.pikik2ghl.net.torrabex.AbstractResponseHandler;
import kik.pikik2ghl.widget.ProgressWidget;
import app.model.EntryCache;

final class UploadFailureRunnable
  implements Runnable
{
  final AbstractResponseHandler request;
  final FullBleedContentAdapter host;
  final ProgressWidget progress;
  final EntryCache callback;
  final ImageView thumbnail;
  final String path;

  public final void run()
  {
    // The literal 0 is the short toast duration, and the message is read through host.context, so
    // that context must be non-null when run executes.
    Toast.makeText(this.host.context, this.host.context.getString(R.string.something_went_wrong_video_upload), 0).show();
    this.host.showLoadError(this.request, this.thumbnail, this.progress, this.callback, this.path);
  }

  UploadFailureRunnable(FullBleedContentAdapter hosta, AbstractResponseHandler requesta, ImageView thumbnaila, ProgressWidget progressa, EntryCache callbacka, String patha)
  {
    this.host = hosta;
    this.request = requesta;
    this.thumbnail = thumbnaila;
    this.progress = progressa;
    this.callback = callbacka;
    this.path = patha;
  }
}
