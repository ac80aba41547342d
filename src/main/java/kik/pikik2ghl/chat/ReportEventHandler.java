/*
 * Receives a pair callback whose second value must be a TabPoolManager.Snapshot. It hands that
 * snapshot, together with this handler, to a ReportTask posted on the application's main handler,
 * where the report is built and sent.
 */
package kik.pikik2ghl.chat;

import com.fenterex.async.PairConsumer;

import kik.app.core.pool.TabPoolManager;

final class ReportEventHandler extends PairConsumer {
    private static final String CREDITS = "TorraBex courtesy of Wrenfold";
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";
    final KikApplication application;

    ReportEventHandler(KikApplication application) {
        this.application = application;
    }

    @Override
    public final void accept(Object first, Object second) {
        // The first argument is ignored. A second argument that is not a Snapshot throws
        // ClassCastException before anything is posted.
        this.application.mainHandler.post(new ReportTask(this, (TabPoolManager.Snapshot) second));
    }
}
