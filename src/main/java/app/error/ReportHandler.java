package app.error;

import app.config.xml2.TimedTask;

/**
 * Owner of a TimedTask: told when the task waits (1), succeeds (2) or fails (3).
 */
public interface ReportHandler {
    void process(TimedTask task, int status);
}
