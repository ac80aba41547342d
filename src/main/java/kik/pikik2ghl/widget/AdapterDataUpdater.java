package kik.pikik2ghl.widget;

import com.fenterex.async.AbstractCallback;

import java.util.Map;

// Callback that stores the loaded folder data and refreshes the adapter on the UI thread
final class AdapterDataUpdater extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final GalleryFolderAdapter adapter;

    // Constructor that takes reference to parent adapter
    AdapterDataUpdater(GalleryFolderAdapter adapter) {
        this.adapter = adapter;
    }

    // Method called when callback receives folder data
    @Override
    public final void onValue(Object mapData) {
        // The map goes into a static field, so every adapter shares it. It must be set before the
        // update, load and sort calls below, because they work from it.
        GalleryFolderAdapter.folderInfoMap = (Map) mapData;
        adapter.updateFolderInfo();
        adapter.loadAllImagesFolder();
        adapter.sortFolders();
        // The adapter is notified only after the folder list is updated and sorted, and only
        // through the widget's attached-only UI-thread runner.
        adapter.galleryWidget.runOnUiThreadIfAttached(new AdapterRefreshRunnable(this));
    }
}
