package kik.pikik2ghl.widget;

import android.os.Handler;
import android.os.Message;

import kik.pikik2ghl.callbacks.Counter;

/**
 * Drives a one-second polling loop with message 1. Message 2 stops it and shows the error.
 */
final class ProgressHandler
        extends Handler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";

    final ProgressWidget widget;

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            default:
                return;
            case 1:
                // Clears pending polls first, so at most one message 1 is queued at any time.
                removeMessages(1);
                if (widget.hostRef != null) {
                    Counter localCounter = (Counter) widget.hostRef.get();
                    if (localCounter != null) {
                        // States 4, -1, 1 and 2 end the polling; any other state polls again.
                        if (localCounter.getIndex() == 4) {
                            ProgressWidget.showContent(widget);
                            break;
                        }
                        if (localCounter.getIndex() == -1) {
                            widget.showError();
                            break;
                        }
                        if (localCounter.getIndex() == 1) {
                            widget.showLoading();
                            widget.setProgress(localCounter.getCount());
                            break;
                        }
                        if (localCounter.getIndex() == 2) {
                            ProgressWidget.showFailureAndReset(widget);
                            break;
                        }
                        // Any other state refreshes the widget and its progress, then goes on to
                        // reschedule.
                        ProgressWidget.showFailure(widget);
                        widget.setProgress(localCounter.getCount());
                    } else {
                        // The host counter is gone, so polling ends here.
                        break;
                    }
                }
                // Also reached when there is no host yet, so polling goes on
                // until a terminal state or message 2.
                sendEmptyMessageDelayed(1, 1000L);
                break;
            case 2:
                // Dropping pending polls ends the loop. Unknown codes hit default and return
                // without rescheduling.
                removeMessages(1);
                widget.showError();
                return;
        }
    }

    ProgressHandler(ProgressWidget paramProgressWidget) {
        widget = paramProgressWidget;
    }
}
