package app.error;

import crypto.streams.ReportSource;

import java.net.InetAddress;

/**
 * The server profile that points the app at this machine: the loopback address, plain sockets
 * (chat 5222, HTTP 80), for the stand-in servers.
 */
public final class LocalServerConfig extends ConnectionConfig {
    @Override
    public String getHostName() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    @Override
    public ReportSource getSource() {
        return ReportSource.LOCAL;
    }
}
