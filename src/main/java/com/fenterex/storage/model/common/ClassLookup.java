package com.fenterex.storage.model.common;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;
import java.io.IOException;

/**
 * The install id as a stored protostuff model: what the app's tracking (SkidGuard) keeps in the
 * key-value service and reads back.
 */
public final class ClassLookup implements Message {
    static final Descriptor DESCRIPTOR = new Descriptor() {
        public Object newMessage() {
            return new ClassLookup();
        }

        public boolean isInitialized(Object message) {
            return true;
        }

        public void writeTo(Output output, Object message) throws IOException {
            ClassLookup m = (ClassLookup) message;
            if (m.id != null) {
                output.writeString(1, m.id, false);
            }
        }

        public void mergeFrom(Input input, Object message) throws IOException {
            ClassLookup m = (ClassLookup) message;
            for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
                if (field == 1) {
                    m.id = input.readString();
                } else {
                    input.handleUnknownField(field, this);
                }
            }
        }
    };

    String id;

    public final ClassLookup setId(String id) {
        this.id = id;
        return this;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }
}
