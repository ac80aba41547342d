package org.torrabex;

/**
 * The app's logger factory and its loggers, written to slf4j under the logger's name.
 */
public final class Base64Decoder implements Logger2 {
    private final org.slf4j.Logger delegate;

    private Base64Decoder(String name) {
        delegate = org.slf4j.LoggerFactory.getLogger(name);
    }

    public static Logger2 decode(String name) {
        return new Base64Decoder(name);
    }

    public static Logger2 decode(Class type) {
        return new Base64Decoder(type.getName());
    }

    public boolean isEnabled() {
        return delegate.isDebugEnabled();
    }

    public void debug(String message, Object arg) {
        delegate.debug(message, arg);
    }

    public void error(String message, Throwable throwable) {
        delegate.error(message, throwable);
    }

    public void info(String message, Object arg) {
        delegate.info(message, arg);
    }

    public void debugFormat(String format, Object arg1, Object arg2) {
        delegate.debug(format, arg1, arg2);
    }

    public void trace(String message) {
        delegate.trace(message);
    }

    public void log(String message) {
        delegate.info(message);
    }

    public void fatal(String message, Throwable throwable) {
        delegate.error(message, throwable);
    }

    public void warn(String message, Object arg) {
        delegate.warn(message, arg);
    }

    public void infoFormat(String format, Object arg1, Object arg2) {
        delegate.info(format, arg1, arg2);
    }
}
