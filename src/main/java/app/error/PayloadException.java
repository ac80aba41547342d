package app.error;

/**
 * The failure of a request: a code (101 time-out, 103/105 error reply, 106 parse error, 107 IO
 * error, 108 disconnected, 109 duplicate, or the server's own) and what came with it.
 */
public final class PayloadException extends Exception {
    private final int code;
    private final Object payload;

    public PayloadException(int code, Object payload) {
        super(Integer.toString(code));
        this.code = code;
        this.payload = payload;
    }

    public final int getCode() {
        return this.code;
    }

    public final Object getPayload() {
        return this.payload;
    }

    /** The code of a PayloadException; 100 for any other throwable. */
    public static int codeOf(Throwable t) {
        return t instanceof PayloadException ? ((PayloadException) t).code : 100;
    }

    /** The payload of a PayloadException when it is text, else null. */
    public static String messageOf(Throwable t) {
        if (t instanceof PayloadException && ((PayloadException) t).payload instanceof String) {
            return (String) ((PayloadException) t).payload;
        }
        return null;
    }
}
