/*
 * Runnable that AdapterDataUpdater hands to the gallery widget's runOnUiThreadIfAttached after it
 * has stored, updated and sorted the folder map; running it tells the shared GalleryFolderAdapter
 * that its data changed, so the list rebinds its rows from the new folder info.
 */
package kik.pikik2ghl.widget;

final class AdapterRefreshRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final AdapterDataUpdater handler;

    AdapterRefreshRunnable(AdapterDataUpdater adapterDataUpdater) {
        this.handler = adapterDataUpdater;
    }

    @Override
    public final void run() {
        // The adapter is reached through the updater that created this runnable; the notify
        // happens here rather than in onValue so it runs on the UI thread.
        this.handler.adapter.notifyDataSetChanged();
    }
}
