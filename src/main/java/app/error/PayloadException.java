package app.error;

/**
 * A failure with a result code and what the other side sent with it (often a message).
 */
public class PayloadException extends Exception {
    private final int code;
    private final Object payload;

    public PayloadException(int code, Object payload) {
        super("code " + code);
        this.code = code;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * The code of a PayloadException; 100 for any other throwable or null.
     */
    public static int codeOf(Throwable t) {
        return t instanceof PayloadException ? ((PayloadException) t).code : 100;
    }

    /**
     * The payload when it is text, else null.
     */
    public static String messageOf(Throwable t) {
        if (t instanceof PayloadException && ((PayloadException) t).payload instanceof String) {
            return (String) ((PayloadException) t).payload;
        }
        return null;
    }
}
