package kik.pikik2ghl.handler;

import java.io.IOException;

/**
 * A transfer the download queue runs: it performs its request and answers with the HTTP status,
 * and tells its state (4 when it is done).
 */
public interface ResponseHandler {
    int execute() throws IOException;

    int getStatus();
}
