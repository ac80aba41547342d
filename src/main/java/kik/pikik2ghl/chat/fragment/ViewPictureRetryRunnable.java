/*
 * Runnable run on behalf of a ProfilePictureLoadListener. It marks the viewer fragment as loaded
 * and shows the load-failure error when the fragment reports the picture as not downloadable.
 */
package kik.pikik2ghl.chat.fragment;

final class ViewPictureRetryRunnable
        implements Runnable {
    final ProfilePictureLoadListener owner;

    @Override
    public final void run() {
        // isLoaded is set first and unconditionally, so the fragment counts as loaded even on the
        // failure path.
        owner.fragment.isLoaded = true;
        // The error is shown only when isDownloadable returns false.
        if (!owner.fragment.isDownloadable()) {
            ViewPictureFragment.showLoadFailError(owner.fragment);
        }
    }

    ViewPictureRetryRunnable(ProfilePictureLoadListener iterator) {
        owner = iterator;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinmoth";
}
