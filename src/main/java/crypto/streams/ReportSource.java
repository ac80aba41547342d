package crypto.streams;

/**
 * Which server a connection profile names. PRIMARY and SECONDARY are reached over TLS (chat 5223,
 * HTTP 443); LOCAL over plain sockets (chat 5222, HTTP 80).
 */
public enum ReportSource {
    PRIMARY,
    SECONDARY,
    LOCAL
}
