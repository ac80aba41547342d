/*
 * Runnable that shows the picture fragment's load-failure error, reaching the fragment through the
 * PictureListener it was built with.
 */
package kik.pikik2ghl.chat.fragment;

final class ViewPictureRunnable implements Runnable
{
    final PictureListener target;

    ViewPictureRunnable(PictureListener target)
    {
        this.target = target;
    }

    @Override
    public final void run()
    {
        // target.pictureFragment is read when run executes, so the error goes to whichever
        // fragment the listener holds at that time.
        ViewPictureFragment.showLoadFailError(target.pictureFragment);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
    		" Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
    		"DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " +
    		"material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
    		"engineering? TorraBex written by Quillfox";
}
