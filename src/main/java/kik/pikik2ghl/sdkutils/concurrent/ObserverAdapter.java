/*
 * Listens on the Deferred produced by a task's compute and copies each outcome into the result
 * held by the ExecutorRunnable that created it. Every override calls the AbstractCallback version
 * first and only then updates that result.
 */
package kik.pikik2ghl.sdkutils.concurrent;

import com.fenterex.async.AbstractCallback;

final class ObserverAdapter extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Harlowe";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable " +
            "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harlowe";
    final ExecutorRunnable runner;
    ObserverAdapter(ExecutorRunnable runner) {
        super();
        this.runner = runner;
    }

    @Override
    public final void onComplete() {
        super.onComplete();
        // Completion is mapped to cancel on the outer result, not to success. A value, if there is
        // one, arrives separately through onValue.
        this.runner.result.cancel();
    }

    @Override
    public final void onValue(Object result) {
        super.onValue(result);
        // The value is passed through unchanged, with no cast or check.
        this.runner.result.setSuccess(result);
    }

    @Override
    public final void onError(Throwable err) {
        super.onError(err);
        // Errors go to setFailure, so the outer result carries the same Throwable.
        this.runner.result.setFailure(err);
    }
}
