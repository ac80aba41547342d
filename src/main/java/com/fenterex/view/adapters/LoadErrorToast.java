/*
 * Runs after a video fails to load. Error code 400 shows a toast saying the video failed, 401 one
 * saying the file is too large, and other codes show none. In every case it then redisplays the
 * owner's media on the host's texture view and sets that media's state to false.
 */
package com.fenterex.view.adapters;

import android.widget.Toast;

final class LoadErrorToast implements Runnable
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    @Override
    public final void run()
    {
        if(errorCode == 400)
        {
            // 0 is Toast.LENGTH_SHORT; this toast gets an already resolved string, while the 401
            // branch passes a resource id.
            Toast.makeText(host.owner.container.context, host.owner.container.context.getString(kik.pikik2ghl.R.string.failed_to_load_video), 0).show();
        } else
        if(errorCode == 401)
        {
            Toast.makeText(host.owner.container.context, kik.pikik2ghl.R.string.load_failed_file_too_large, 0).show();
        }
        host.owner.container.showMedia(host.owner.videoId, host.owner.mediaId, host.textureView);
        host.owner.container.setMediaState(host.owner.videoId, host.owner.mediaId, false);
    }

    final VideoErrorListener host;
    final int errorCode;

    LoadErrorToast(VideoErrorListener videoerrorlistener, int i)
    {
        host = videoerrorlistener;
        errorCode = i;
    }
}
