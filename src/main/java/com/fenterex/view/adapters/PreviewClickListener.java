/*
 * Starts inline video playback when a chat preview is clicked. It marks the host's task ready,
 * binds the item, and adds a new TextureView to the host container, sized to the anchor view. It
 * then shows the loading and video views and asks the task to start playback with four listeners.
 * Each listener gets this click listener, so it can reach the same player, host, item and options.
 */
package com.fenterex.view.adapters;

import app.model.Candidate;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import kik.pikik2ghl.util.ViewUtils;
final class PreviewClickListener implements View.OnClickListener {
    final ChatListView player;
    final ChatListView.Callback host;
    final Candidate item;
    final kik.app.model.chat.ChatMessageItem options;

    PreviewClickListener(ChatListView player, ChatListView.Callback host, Candidate item, kik.app.model.chat.ChatMessageItem options) {
        this.player= player;
        this.host= host;
        this.item= item;
        this.options= options;
    }

    @Override
    public final void onClick(View view) {
        // Set before anything else in the click handler, ahead of binding and view setup.
        host.task.ready= true;
        player.bindItem(host, item);
        // Taken before the views are set up and passed to the prepared listener, which can then
        // measure time from the click.
        long currentTime= System.currentTimeMillis();
        TextureView textureView= new TextureView(host.container.getContext());
        host.container.addView(textureView);
        player.addPlaybackView(host, item, textureView);
        textureView.setOnClickListener(new ChooserClickListener(this));
        // The cast needs the container to give its children FrameLayout params, which addView
        // assigned above.
        FrameLayout.LayoutParams videoLayout= (FrameLayout.LayoutParams) textureView.getLayoutParams();
        // Makes the video view match the anchor's current on-screen size.
        videoLayout.width= host.anchor.getWidth();
        videoLayout.height= host.anchor.getHeight();
        textureView.setLayoutParams(videoLayout);
        ChatListView.prepareVideo(host, item);
        ViewUtils.showViews(host.loadingView, host.container, textureView);
        // Whether playback starts on its own depends on the settings for this message's playback
        // mode.
        boolean autoPlay= player.settings.shouldAutoPlay(options.getPlaybackMode());
        host.task.startPlayback(textureView, new VideoPreparedListener(this, textureView, currentTime, autoPlay), new PlaybackCompletionListener(this), new VideoErrorListener(this, textureView), new ProgressUpdateListener(this));
    }
}
