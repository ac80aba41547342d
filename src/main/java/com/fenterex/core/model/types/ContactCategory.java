package com.fenterex.core.model.types;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.IOException;

/**
 * A contact's category as the server sends it, kept as a protostuff model on the contact's row.
 * It names no fields of its own; fields it does not know are skipped.
 */
public final class ContactCategory implements Message {
    static final Descriptor DESCRIPTOR = new Descriptor() {
        public Object newMessage() {
            return new ContactCategory();
        }

        public boolean isInitialized(Object message) {
            return true;
        }

        public void mergeFrom(Input input, Object message) throws IOException {
            for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
                input.handleUnknownField(field, this);
            }
        }

        public void writeTo(Output output, Object message) {
        }
    };

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }
}
