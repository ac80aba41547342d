/*
 * MediaController for the picture viewer that changes when and for how long its controls appear.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Context;
import android.widget.MediaController;

final class ViewPictureMediaController extends MediaController {
    final ViewPictureFragment fragment;

    ViewPictureMediaController(ViewPictureFragment viewpicturefragment, Context context) {
        super(context);
        fragment = viewpicturefragment;
    }

    /**
     * The no-argument show is empty, so calls that rely on the default timeout do not display the
     * controls.
     */
    @Override
    public final void show() {
    }

    /**
     * The requested timeout is ignored and the controls stay up for 15000 ms. Even a call with 0,
     * which would normally keep them up until hide is called, times out after 15 seconds.
     */
    @Override
    public final void show(int i) {
        super.show(15000);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinmoth";
}
