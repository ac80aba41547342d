/*
 * Runnable that, when run, calls showDefaultDialog on the card browser fragment it was built with.
 * It holds no other state, so whatever thread or handler runs it decides when that call happens.
 */
package kik.pikik2ghl.chat.fragment;

final class CardBrowserRefreshTask implements Runnable
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    /**
     * Fragment whose showDefaultDialog is called by run. It is set once in the constructor and
     * never replaced.
     */
    final KikCardBrowserFragment browserFragment;

    CardBrowserRefreshTask(final KikCardBrowserFragment kikCardBrowserFragment)
    {
        this.browserFragment = kikCardBrowserFragment;
    }

    @Override
    public final void run()
    {
        // Dismisses the progress dialog that loadUrl showed.
        browserFragment.showDefaultDialog();
    }
}
