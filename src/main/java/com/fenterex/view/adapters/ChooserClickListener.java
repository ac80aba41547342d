/*
 * Restarts playback of a preview when clicked, acting on the host, item and player held by the
 * wrapped PreviewClickListener.
 */
package com.fenterex.view.adapters;

import android.view.View;

final class ChooserClickListener implements View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Wrenfold";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";

    @Override
    public final void onClick(View v)
    {
        // Reset runs before play, so playback starts from freshly reset preview state; autoPlay is
        // cleared only after play returns, so the play call sees whatever value reset left.
        preview.host.previewState.reset();
        preview.player.play(preview.host, preview.item, true);
        preview.host.previewState.autoPlay = false;
    }

    final PreviewClickListener preview;

    ChooserClickListener(PreviewClickListener previewclicklistener)
    {
        super();
        preview = previewclicklistener;
    }
}
