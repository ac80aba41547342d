package com.fenterex.model.conversation.filters;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.IOException;

/**
 * The state a SerializedFilter keeps for a message, stored Base64-encoded in the message row. No
 * caller reads a field of it, so it carries none: a stored state reads back as an empty one.
 */
public final class FilterState implements Message {
    static final Descriptor DESCRIPTOR = new Descriptor() {
        @Override
        public boolean isInitialized(Object message) {
            return true;
        }

        @Override
        public Object newMessage() {
            return new FilterState();
        }

        @Override
        public void mergeFrom(Input input, Object message) throws IOException {
            for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
                input.handleUnknownField(field, this);
            }
        }

        @Override
        public void writeTo(Output output, Object message) {
        }
    };

    @Override
    public Descriptor cachedSchema() {
        return DESCRIPTOR;
    }
}
