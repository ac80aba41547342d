package com.fenterex.cards.web.usermedia;

import com.fenterex.async.RequestCallback;

import java.util.LinkedList;
import java.util.List;

import kik.pikik2ghl.util.UserNames;

/**
 * Receives the media paths found by a fetch request. It answers the web caller with their hashes,
 * then queues the photos for processing.
 */
final class UserMediaCallback extends RequestCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Tamsin";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tamsin";

    final PhotoFetchCallback plugin;

    final String mediaPath;

    UserMediaCallback(PhotoFetchCallback plugin, String mediaPath) {
        this.plugin = plugin;
        this.mediaPath = mediaPath;
    }

    @Override
    public final void onComplete() {
        // Completing without a value still answers 200, with a null list.
        PhotoPlugin.respondWithList(plugin.callback, 200, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onValue(Object value) {
        // Unchecked cast: a value that is not a list of strings throws ClassCastException here or
        // in the loop.
        List<String> paths = (List<String>)value;

        List<PhotoPlugin.PhotoItem> items = new LinkedList<>();
        List<String> hashes = new LinkedList<>();

        for (String path : paths) {
            String hash = UserNames.hashToHex(path);
            hashes.add(hash);
            items.add(plugin.plugin.new  PhotoItem(path, hash));
        }

        // The caller gets the hash list before the batch runs. Each hash sits at the same position
        // as the PhotoItem built from the same path.
        PhotoPlugin.respondWithList(plugin.callback, 200, hashes);

        // PhotoFetchCallback keeps the page's height as quality and its quality as maxHeight.
        PhotoPlugin.PhotoBatchTask batch = plugin.plugin.new PhotoBatchTask(items, this.plugin.format, this.mediaPath, this.plugin.quality,
                this.plugin.maxWidth, this.plugin.maxHeight);

        plugin.plugin.helper.submit(batch).addListener(new NoOpPhotoCallback(this));
    }

    @Override
    public final void onError(Throwable error) {
        // Any error answers 500 with a null list.
        PhotoPlugin.respondWithList(plugin.callback, 500, null);
    }
}
