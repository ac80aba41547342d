/*
 * Handles the completion of an asynchronous request that yields a Screen. On success it uses the
 * shared manager to resolve the entry for the stored path, sets the stored label on it and passes
 * it to the manager's deleteFile. It then applies the manager's key encoder to that entry and
 * resets the encoder. On failure it only logs a warning.
 */
package app.cache.entry2;

import app.config.xml2.Screen;
import kik.app.model.Entry;
import com.fenterex.async.RequestCallback;

final class ScreenCallback
        extends RequestCallback {
    final PresenceSubscriptionManager manager;
    final String path;
    final String label;

    ScreenCallback(PresenceSubscriptionManager manager, String path, String label) {
        super();
        this.manager = manager;
        this.path = path;
        this.label = label;
    }

    /**
     * A result of any other type makes the cast throw ClassCastException before super.onValue
     * runs, so no entry is touched. The label is set before deleteFile and applyCredit, so both
     * calls get the relabelled entry. Reset runs last, after the encoder has been applied.
     */
    @Override
    public final void onValue(Object o) {
        super.onValue((Screen) o);
        Entry entry = manager.resolvePath(path, true);
        entry.setLabel(label);
        manager.deleteFile(entry);
        manager.keyEncoder.applyCredit(entry, false, true);
        manager.keyEncoder.reset();
    }

    /**
     * The throwable is logged with an empty message, and no entry is resolved or changed.
     */
    @Override
    public final void onFailure(Throwable e) {
        PresenceSubscriptionManager.logger.warn("", e);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
}
