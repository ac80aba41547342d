package com.fenterex.app.model.bundle;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.IOException;

/**
 * BundleEntry's fields in declaration order: count (1), label (2), title (3), id (4). Null fields
 * are not written.
 */
final class BundleEntryDescriptor implements Descriptor {
    @Override
    public final boolean isInitialized(Object message) {
        return true;
    }

    @Override
    public final Object newMessage() {
        return new BundleEntry();
    }

    @Override
    public final void writeTo(Output output, Object message) throws IOException {
        BundleEntry entry = (BundleEntry) message;
        if (entry.count != null) {
            output.writeInt32(1, entry.count, false);
        }
        if (entry.label != null) {
            output.writeString(2, entry.label, false);
        }
        if (entry.title != null) {
            output.writeString(3, entry.title, false);
        }
        if (entry.id != null) {
            output.writeInt32(4, entry.id, false);
        }
    }

    @Override
    public final void mergeFrom(Input input, Object message) throws IOException {
        BundleEntry entry = (BundleEntry) message;
        for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
            switch (field) {
                case 1:
                    entry.count = input.readInt32();
                    break;
                case 2:
                    entry.label = input.readString();
                    break;
                case 3:
                    entry.title = input.readString();
                    break;
                case 4:
                    entry.id = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(field, this);
                    break;
            }
        }
    }
}
