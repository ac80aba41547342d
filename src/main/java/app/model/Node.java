package app.model;

import java.util.Vector;

/**
 * A column spec read from a signed config: the column width, the sender and recipient keys, the
 * entry values in document order, and the session id.
 */
public class Node {
    public final int columnWidth;
    public final String from;
    public final String to;
    public final Vector entries;
    public final String sessionId;

    public Node(int columnWidth, String from, String to, Vector entries, String sessionId) {
        this.columnWidth = columnWidth;
        this.from = from;
        this.to = to;
        this.entries = entries;
        this.sessionId = sessionId;
    }
}
