/*
 * Handles the end of media playback for an item started through a PreviewClickListener. On
 * completion it records COMPLETED for the controller's item in the player's state map. It then
 * asks the player to update playback for the controller's host and item, and finally abandons
 * audio focus. The player, host and item are all read from the controller at call time.
 */
package com.fenterex.view.adapters;

import android.media.MediaPlayer;

import kik.pikik2ghl.util.DeviceUtils;

/**
 * @section Class Description
 * Receives playback completed events from the MediaPlayer, marks the item as completed,
 * updates the player state and abandons audio focus.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final PreviewClickListener controller;
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

	PlaybackCompletionListener(PreviewClickListener chatBubble) {
		controller = chatBubble;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
        // Written first, so the COMPLETED state is already stored for this item when
        // updatePlayback runs.
        controller.player.playbackStates.put(controller.item, ChatListView.PlaybackEvent.COMPLETED);
        controller.player.updatePlayback(controller.host, controller.item, true);
        // Focus is released last, after the state and display updates.
        DeviceUtils.abandonAudioFocus();
    }
}
