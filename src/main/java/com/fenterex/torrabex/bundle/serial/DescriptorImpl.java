package com.fenterex.torrabex.bundle.serial;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.IOException;

/**
 * Schema of BubbleRecord: its one text field is field 1.
 */
final class DescriptorImpl implements Descriptor {
    @Override
    public final Object newMessage() {
        return new BubbleRecord();
    }

    @Override
    public final boolean isInitialized(Object message) {
        return true;
    }

    @Override
    public final void writeTo(Output output, Object message) throws IOException {
        BubbleRecord record = (BubbleRecord) message;
        if (record.text != null) {
            output.writeString(1, record.text, false);
        }
    }

    @Override
    public final void mergeFrom(Input input, Object message) throws IOException {
        BubbleRecord record = (BubbleRecord) message;
        for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
            if (field == 1) {
                record.text = input.readString();
            } else {
                input.handleUnknownField(field, this);
            }
        }
    }
}
