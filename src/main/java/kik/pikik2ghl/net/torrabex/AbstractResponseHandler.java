/*
 * Tracks how a request has failed and decides whether it may be retried. Subclasses classify
 * non-200 status codes through isRetryableStatus. isSuccess counts each failure as retryable or
 * other, and onIOError and incrementOtherErrors add to the other counters. shouldRetry reads all
 * three counters plus the disabled flag.
 */
package kik.pikik2ghl.net.torrabex;

import com.fenterex.async.Deferred;

import java.util.Arrays;
import java.util.List;

import kik.pikik2ghl.handler.ResponseHandler;

public abstract class AbstractResponseHandler
    implements ResponseHandler
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    public AbstractResponseHandler()
    {
        retryCount = 0;
        failureCount = 0;
        otherErrorCount = 0;
        // Fixed-size list from Arrays.asList, exposed to subclasses; adding or removing entries
        // throws UnsupportedOperationException.
        ignoredStatusCodes = Arrays.asList(new Integer[] {
            Integer.valueOf(412), Integer.valueOf(413)
        });
        disabled = false;
    }

    final boolean isSuccess(int statusCode)
    {
        boolean success;

        if(statusCode == 200)
            success = true;
        else
            success = false;

        if(!success)
        {
            // Only non-200 codes get here; a retryable one counts toward the failure limit, and
            // anything else blocks retries outright.
            if(isRetryableStatus(statusCode))
                failureCount++;
            else
                otherErrorCount++;
            success = false;
        } else {
            success = true;
        }
        return success;
    }

    final void onIOError()
    {
        retryCount++;
    }

    abstract int getRetryLimit();

    final void incrementOtherErrors()
    {
        otherErrorCount++;
    }

    public abstract String getDescription();

    protected abstract boolean isRetryableStatus(int statusCode);

    boolean shouldRetry() {
        boolean result;

        // Example: one I/O error and one code the subclass calls retryable give retryCount 1 and
        // failureCount 1, so this returns true. A second retryable code makes failureCount 2 and
        // it returns false, as does any single non-retryable code.
        if(!disabled && otherErrorCount <= 0 && failureCount < 2 && retryCount < 10)
            result = true;
        else
            result = false;

        return result;
    }

    public abstract Deferred getSource();

    public abstract void onFailure();

    public abstract void onComplete();

    private int retryCount;
    private int failureCount;
    private int otherErrorCount;
    protected List ignoredStatusCodes;
    private boolean disabled;
}
