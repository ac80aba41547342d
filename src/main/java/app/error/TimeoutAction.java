package app.error;

import java.io.IOException;

/**
 * What to do when a write has blocked too long, such as closing the socket under it.
 */
public interface TimeoutAction {
    void onTimeout() throws IOException;
}
