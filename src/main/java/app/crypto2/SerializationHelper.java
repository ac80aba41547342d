package app.crypto2;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.Message;

/**
 * Protostuff models to bytes and back, through each model's own schema.
 */
public final class SerializationHelper {
    private SerializationHelper() {
    }

    /** The model's bytes; null for null. */
    public static byte[] serialize(Message model) {
        if (model == null) {
            return null;
        }
        return GraphIOUtil.toByteArray(model, model.cachedSchema(), LinkedBuffer.allocate(256));
    }

    /** A new model of the given class read from the bytes; null for null bytes. */
    public static Message deserialize(byte[] bytes, Class type) {
        if (bytes == null) {
            return null;
        }
        try {
            Message model = (Message) type.newInstance();
            GraphIOUtil.mergeFrom(bytes, model, model.cachedSchema());
            return model;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
