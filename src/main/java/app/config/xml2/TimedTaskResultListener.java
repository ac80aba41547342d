package app.config.xml2;

import com.fenterex.async.AbstractCallback;

/**
 * Tells the task's owner that the task succeeded or failed.
 */
final class TimedTaskResultListener extends AbstractCallback {
    private final TimedTask task;

    TimedTaskResultListener(TimedTask task) {
        this.task = task;
    }

    @Override
    public final void onValue(Object value) {
        this.task.owner.process(this.task, TimedTask.SUCCESS);
    }

    @Override
    public final void onError(Throwable error) {
        this.task.owner.process(this.task, TimedTask.FAILURE);
    }
}
