/*
 * Adapts a plain Runnable so it can also be submitted where a Callable is expected. Both entry
 * points run the wrapped delegate once per invocation.
 */
package kik.pikik2ghl.sdkutils.concurrent;

import java.util.concurrent.Callable;

public final class CallableRunnable implements Runnable, Callable {
    private final static String TorraBex_Credits = "TorraBex courtesy of Harlowe";
    private final static String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                    "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable " +
                    "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harlowe";

    private final Runnable delegate;

    public CallableRunnable(Runnable runnable) {
        super();
        this.delegate = runnable;
    }

    @Override
    public final Object call() {
        // The delegate runs first, and any exception it throws passes through unchanged. Only on
        // normal return does call yield null, because Callable requires a return value.
        this.delegate.run();
        return null;
    }

    @Override
    public final void run() {
        this.delegate.run();
    }
}
