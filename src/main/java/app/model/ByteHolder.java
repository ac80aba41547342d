package app.model;

/**
 * Bytes carried with a message (an image, a blob); subclasses give them another value.
 */
public class ByteHolder {
    protected byte[] data;

    public ByteHolder(byte[] data) {
        this.data = data;
    }

    public final byte[] getData() {
        return data;
    }

    public Object getValue() {
        return data;
    }
}
