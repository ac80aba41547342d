/*
 * Starts saving a photo from a URL. onStart builds a MediaItem from three resource strings, passes
 * it to the plugin's sink and submits a SaveToStorageTask to the plugin's helper. It attaches a
 * PhotoLoadCompletion that shares this task and that same item. onFailure answers the caller with
 * status 401 and clears the plugin's saving flag.
 */
package com.fenterex.cards.web.usermedia;

import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.R;

final class PhotoLoadTask extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hollowpine";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hollowpine";
    final PhotoPlugin plugin;
    final ResponseListener callback;
    final String url;

    PhotoLoadTask(final PhotoPlugin plugin, final ResponseListener callback, final String url) {
        super();
        this.plugin = plugin;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void onStart() {
        // The constructor gets a loading title, an error title and a download error message, read
        // from resources in that order.
        final MediaItem i = new MediaItem(this.plugin.context.getString(R.string.label_title_loading), this.plugin.context.getString(R.string.title_error), this.plugin.context.getString(R.string.photo_plugin_dl_error));
        this.plugin.sink.showStatus(i);
        // The item passed to the completion is the one already given to the sink, so later success
        // or failure updates land on it.
        this.plugin.helper.submit(this.plugin.new SaveToStorageTask(this.plugin.context, this.callback, this.url, this.plugin.name)).addListener(new PhotoLoadCompletion(this, i));
    }

    @Override
    public final void onFailure(final Throwable t) {
        this.callback.respond(new PluginResponse(401));
        // Cleared after responding, so the flag is reset on this failure path as well as in
        // PhotoLoadCompletion.onCancel.
        this.plugin.saving = false;
    }
}
