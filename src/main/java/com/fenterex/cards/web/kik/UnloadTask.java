/*
 * Clears a plugin's sending flag when an asynchronous operation is cancelled, and it sends no
 * response to any listener.
 */
package com.fenterex.cards.web.kik;

import com.fenterex.async.RequestCallback;

final class UnloadTask extends RequestCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Pat Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pat Example";
    final KikPlugin plugin;

    UnloadTask(KikPlugin kikPlugin) {
        this.plugin = kikPlugin;
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        // The parent's cancel handling runs first, and only after it is the plugin no longer
        // marked as sending.
        this.plugin.isSending = false;
    }
}
