/*
 * Clears the uploading flag on a BugmeBarView and then hides the bar, so it can be posted as a
 * queued or delayed task. It reads and writes the view's fields directly.
 */
package kik.pikik2ghl.widget;

final class BugmeBarDismissRunnable implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    
    final BugmeBarView barView;
    
    BugmeBarDismissRunnable(final BugmeBarView barView) {
        this.barView = barView;
    }
    
    @Override
    public final void run() {
        this.barView.uploading = false;
        // The hide animation runs only while the bar still has both a content view and a context;
        // otherwise only the flag is cleared.
        if (this.barView.contentView != null && this.barView.context != null) {
            this.barView.animateHide();
        }
    }
}
