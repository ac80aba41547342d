/*
 * Tears down the fragment's WebView: stops any load, clears its form data, animation, children,
 * view and history, releases its drawing cache and memory, then destroys it and requests garbage
 * collection.
 */
package com.fenterex.cards.web;

final class WebViewCleanupTask implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final CardsWebViewFragment fragment;

    WebViewCleanupTask(CardsWebViewFragment webViewFragment)
    {
        this.fragment = webViewFragment;
    }

    @Override
    public final void run()
    {
        this.fragment.webView.stopLoading();
        this.fragment.webView.clearFormData();
        this.fragment.webView.clearAnimation();
        this.fragment.webView.clearDisappearingChildren();
        this.fragment.webView.clearView();
        this.fragment.webView.clearHistory();
        this.fragment.webView.destroyDrawingCache();
        this.fragment.webView.freeMemory();
        // This must come after the other calls, because a destroyed WebView may not be used
        // afterwards; the fragment's field still refers to it.
        this.fragment.webView.destroy();
        // This is only a hint, and the JVM may ignore it.
        System.gc();
    }
}
