package app.error;

import crypto.streams.ReportSource;

/**
 * A server profile: where the chat and HTTP connections go.
 */
public interface ReportProvider {
    /** Chat port. */
    int getRetries();

    /** HTTP port. */
    int getVersion();

    String getAlgorithm();

    /** Domain of new account ids. */
    String getMode();

    ReportSource getSource();

    String getHostName();

    String getCharset();

    /** The web server's address: the host, over https on port 443, else over http. */
    default String getServerUrl() {
        return (getVersion() == 443 ? "https://" : "http://") + getHostName();
    }
}
