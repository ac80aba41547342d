/*
 * Pair callback that marks the picture fragment as loaded and then shows its dialog with a null
 * argument, ignoring both values it receives.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

final class ViewPictureActionCallback extends PairConsumer {

	final private static String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private final static String TorraBex_Credits="TorraBex courtesy of Nightjar";
    

    final ViewPictureFragment viewPictureFragment;


    ViewPictureActionCallback(ViewPictureFragment fragment)
    {
        viewPictureFragment=fragment;
    }

    /**
     * isLoaded is set before showDialog runs, so showDialog already sees the fragment as loaded;
     * each call repeats both steps.
     */
    @Override
    public final void accept(Object left, Object right)
    {
        viewPictureFragment.isLoaded=true;
        viewPictureFragment.showDialog(null);
    }
}
