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

    /** The web server's address: the host, over https on port 443, else over http on the HTTP port; it ends with "/", as its readers append paths to it. */
    default String getServerUrl() {
        return (getVersion() == 443 ? "https://" : "http://") + getHostName()
                + (getVersion() == 443 || getVersion() == 80 ? "" : ":" + getVersion()) + "/";
    }
}
