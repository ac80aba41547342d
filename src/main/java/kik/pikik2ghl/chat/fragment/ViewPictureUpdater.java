package kik.pikik2ghl.chat.fragment;

final class ViewPictureUpdater
    implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinkerjay";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerjay";
    final SavePictureCallback owner;

    @Override
    public final void run()
    {
        // The fragment is read from the owner when run() executes, not when the runnable is built.
        ViewPictureFragment.refreshPicture(owner.fragment);
    }

    ViewPictureUpdater(SavePictureCallback savepicturecallback)
    {
        owner = savepicturecallback;
    }
}
