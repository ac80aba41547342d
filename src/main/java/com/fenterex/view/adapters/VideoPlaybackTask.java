/*
 * Receives a video File from an async step and turns it into a prepared MediaPlayer on the given
 * surface. If the session is ready, it reads the video's width and height, stores them on the
 * session and creates the session's player. It then wires wrapper listeners that hold this task
 * and prepares the player. Async failures and setup exceptions both go to the one error listener,
 * with code 401, 400 or 0.
 */
package com.fenterex.view.adapters;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.fenterex.async.AbstractCallback;
import com.common.logging.Logger2;

import java.io.File;

import kik.pikik2ghl.HandlerException;
import kik.pikik2ghl.VideoContentProvider;

final class VideoPlaybackTask extends AbstractCallback {
    final ChatListView.PlaybackSession owner;
    /**
     * Every failure path reports through this listener, using a null or session player.
     */
    final MediaPlayer.OnErrorListener errorListener;
    final Surface surface;
    final MediaPlayer.OnPreparedListener preparedListener;
    final MediaPlayer.OnCompletionListener completionListener;

    @Override
    public final void onError(Throwable error) {
        // handler failures are reported with their own error code
        if(error instanceof HandlerException) {
            // Handler failures get 401; any other async error gets 400. The player argument is
            // null and the extra value is 0.
            errorListener.onError(null, 401, 0);
        } else {
            errorListener.onError(null, 400, 0);
        }
    }

    VideoPlaybackTask(ChatListView.PlaybackSession session, MediaPlayer.OnErrorListener errorListener, Surface surface, MediaPlayer.OnPreparedListener prepareListener, MediaPlayer.OnCompletionListener completionListener) {
        super();

        this.owner= session;
        this.errorListener= errorListener;
        this.surface= surface;
        this.preparedListener= prepareListener;
        this.completionListener= completionListener;
    }

    @Override
    public final void onValue(Object value) {
        // The cast runs outside the try, so a value that is not a File throws out of this method
        // instead of reaching the error listener.
        File videoFile= (File) value;

        try {
            // If the session is not ready, the file is ignored and no player is made.
            if(owner.ready) {
                // The encoded file path is appended to the provider's base URI, so a path with
                // reserved characters stays one URI segment.
                Uri videoUri= Uri.parse(VideoContentProvider.CONTENT_URI + Uri.encode(videoFile.getPath()));
                MediaMetadataRetriever metadata= new MediaMetadataRetriever();
                int videoHeight;
                int videoWidth;
                try {
                    metadata.setDataSource(owner.host.getContext(), videoUri);
                    // A missing height or width makes parseInt throw; the outer catch reports it
                    // with code 0.
                    videoHeight= Integer.parseInt(metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    videoWidth= Integer.parseInt(metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                } finally {
                    // The retriever is released whether or not reading succeeds.
                    metadata.release();
                }
                owner.setVideoSize(videoWidth, videoHeight);
                // The player is stored on the session before setup, so the wrapper listeners and
                // the catch block reach it through owner.
                owner.player= new MediaPlayer();
                owner.player.setDataSource(owner.host.getContext(), videoUri);
                owner.player.setSurface(surface);
                owner.player.setOnPreparedListener(new PreparedPlayerListener(this));
                owner.player.setOnCompletionListener(new ForwardingCompletionListener(this));
                owner.player.setOnErrorListener(new MediaErrorListener(this));
                // Synchronous prepare blocks this thread until the player is ready, or throws into
                // the catch below.
                owner.player.prepare();
            }
        } catch(Exception exception) {
            Logger2.logError(exception);
            // The player passed is whatever owner.player holds when the exception happens.
            errorListener.onError(owner.player, 0, 0);
        }
    }
}
