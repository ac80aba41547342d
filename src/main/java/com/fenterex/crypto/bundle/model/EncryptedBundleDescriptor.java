package com.fenterex.crypto.bundle.model;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.IOException;

/**
 * Fields 1 key digest, 2 IV, 3 MAC prefix, 4 cipher text; 0 ends the message.
 */
final class EncryptedBundleDescriptor implements Descriptor {
    @Override
    public final Object newMessage() {
        return new EncryptedBundle();
    }

    @Override
    public final boolean isInitialized(Object message) {
        return true;
    }

    @Override
    public final void mergeFrom(Input input, Object message) throws IOException {
        EncryptedBundle bundle = (EncryptedBundle) message;
        for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
            switch (field) {
                case 1:
                    bundle.key = input.readBytes();
                    break;
                case 2:
                    bundle.iv = input.readBytes();
                    break;
                case 3:
                    bundle.tag = input.readBytes();
                    break;
                case 4:
                    bundle.ciphertext = input.readBytes();
                    break;
                default:
                    input.handleUnknownField(field, this);
                    break;
            }
        }
    }

    @Override
    public final void writeTo(Output output, Object message) throws IOException {
        EncryptedBundle bundle = (EncryptedBundle) message;
        if (bundle.key != null) {
            output.writeBytes(1, bundle.key, false);
        }
        if (bundle.iv != null) {
            output.writeBytes(2, bundle.iv, false);
        }
        if (bundle.tag != null) {
            output.writeBytes(3, bundle.tag, false);
        }
        if (bundle.ciphertext != null) {
            output.writeBytes(4, bundle.ciphertext, false);
        }
    }
}
