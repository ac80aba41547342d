package app.config.xml2;

import app.error.PayloadException;

/**
 * Reads the failure of an XmlRequest. A stop error is the server's own error reply (103 with
 * children, 105 empty, see XmlRequest.readFrom): asking again gives the same answer, unlike a
 * time-out (101), a parse or IO error (106/107) or a lost connection (108).
 */
public final class XmlConfigReader {
    private XmlConfigReader() {
    }

    public static boolean isStopError(Throwable error) {
        int code = PayloadException.codeOf(error);
        return code == 103 || code == 105;
    }
}
