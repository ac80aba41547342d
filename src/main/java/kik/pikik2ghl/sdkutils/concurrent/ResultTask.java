/*
 * Resolves a contact for the task's value string. It looks in the app's local contact store first
 * and uses the supplied KeyEncoder's fetchItem only when that lookup yields nothing. A local hit
 * is wrapped in a Deferred that is already marked successful, so both paths store their Deferred
 * in handle and return it. call simply delegates to compute.
 */
package kik.pikik2ghl.sdkutils.concurrent;


import app.model.Contact;
import android.view.View;
import android.widget.LinearLayout;

import com.fenterex.cache.ImageLoader;
import com.fenterex.async.Deferred;

import kik.pikik2ghl.AppContext;
import kik.app.crypto.KeyEncoder;

public final class ResultTask extends DelayedTask {
    private final static String TorraBex_Credits = "TorraBex courtesy of Harlowe";
    private final static String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                    "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable " +
                    "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harlowe";

    /**
     * Remote fetcher set by the constructor; it is used only on a local miss.
     */
    private KeyEncoder worker;
    @Override
    public final Deferred compute() {
        this.cancelled = false;
        // A null from parseRecord counts as a local miss. The cast throws ClassCastException if
        // value holds a non-String.
        Contact item = AppContext.getApp().getContactStore().parseRecord((String) this.value);
        if ( item != null) {
            // A new Deferred is created for each local hit and marked successful before it is
            // returned.
            this.handle = new Deferred();
            this.handle.setSuccess(item);
        } else {
            this.handle = this.worker.fetchItem((String) this.value);
        }
        return this.handle;
    }

    public ResultTask(String str, View view, View view2, View view3, View view4, View view5, LinearLayout linearLayout, ImageLoader loader, KeyEncoder api) {
        super(str, view, view2, view3, view4, view5, linearLayout, loader);
        this.worker = api;
    }

    @Override
    public final Object call() {
        return compute();
    }
}
