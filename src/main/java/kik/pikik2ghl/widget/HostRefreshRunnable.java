/*
 * Runnable that calls the static SmileyPopup.reactivate with the popup given at construction, so
 * that call can be posted or scheduled to run later, for example through a view's post or a
 * handler.
 */
package kik.pikik2ghl.widget;

final class HostRefreshRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final SmileyPopup host;

    HostRefreshRunnable(SmileyPopup popup) {
        this.host = popup;
    }

    @Override
    public final void run() {
        SmileyPopup.reactivate(this.host);
    }
}
