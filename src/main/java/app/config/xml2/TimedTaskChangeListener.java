package app.config.xml2;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Tells the task's owner that the task is waiting.
 */
final class TimedTaskChangeListener extends ConversationsBaseRowHandler {
    private final TimedTask task;

    TimedTaskChangeListener(TimedTask task) {
        this.task = task;
    }

    @Override
    public final void accept(Object source, Object event) {
        this.task.owner.process(this.task, TimedTask.WAITING);
    }
}
