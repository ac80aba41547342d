package app.error;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Writes through to a stream and runs a TimeoutAction when one write or flush takes longer than
 * the time-out.
 */
public final class TimeoutOutputStream extends FilterOutputStream {
    private static final Timer timer = new Timer("write-timeout", true);
    private final long timeoutMs;
    private final TimeoutAction action;

    public TimeoutOutputStream(OutputStream out, long timeoutMs, TimeoutAction action) {
        super(out);
        this.timeoutMs = timeoutMs;
        this.action = action;
    }

    private TimerTask arm() {
        TimerTask task = new TimerTask() {
            public void run() {
                try {
                    TimeoutOutputStream.this.action.onTimeout();
                } catch (IOException ignored) {
                }
            }
        };
        timer.schedule(task, this.timeoutMs);
        return task;
    }

    @Override
    public void write(int b) throws IOException {
        TimerTask task = arm();
        try {
            this.out.write(b);
        } finally {
            task.cancel();
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        TimerTask task = arm();
        try {
            this.out.write(buffer, offset, count);
        } finally {
            task.cancel();
        }
    }

    @Override
    public void flush() throws IOException {
        TimerTask task = arm();
        try {
            this.out.flush();
        } finally {
            task.cancel();
        }
    }
}
