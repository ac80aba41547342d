package com.fenterex.model.conversation.filters;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.IOException;

/**
 * The state a message's serialized-filter attachment carries (Base64 of its protostuff form). No
 * code reads a field of it, so it holds none: fields that arrive are skipped.
 */
public final class FilterState implements Message {
    static final Descriptor DESCRIPTOR = new Descriptor() {
        @Override
        public Object newMessage() {
            return new FilterState();
        }

        @Override
        public boolean isInitialized(Object message) {
            return true;
        }

        @Override
        public void writeTo(Output output, Object message) throws IOException {
        }

        @Override
        public void mergeFrom(Input input, Object message) throws IOException {
            for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
                input.handleUnknownField(field, this);
            }
        }
    };

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }
}
