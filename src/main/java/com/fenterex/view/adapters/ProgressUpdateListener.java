/*
 * Forwards progress checkpoints to a progress wheel reached through the click listener's host,
 * converting the integer percentage into a fraction.
 */
package com.fenterex.view.adapters;

import app.crypto.Checkpoint;

final class ProgressUpdateListener implements Checkpoint {
    /**
     * Link back to the listener whose host holds the wheel; each call re-reads host.progressWheel,
     * so a wheel that is set or cleared later is picked up.
     */
    final PreviewClickListener downloader;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    ProgressUpdateListener(final PreviewClickListener listener) {
        super();
        this.downloader = listener;
    }

    @Override
    public final void checkLevel(final int percent) {
        if ((this.downloader.host.progressWheel != null)) {
            // progress arrives as a percentage; values up to 10% are not shown
            float prog = (((float) percent) / 100);
            // The comparison is strict: percent 10 gives 0.1 and is dropped, while percent 11
            // gives 0.11 and is drawn.
            if ((prog > 0.1F)) {
                this.downloader.host.progressWheel.setProgress((((float) percent) / 100));
            }
        }
        return;
    }
}
