package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.IOException;

/**
 * Schema of SerialHeader: 1 encoder, 2 decoder, both bytes.
 */
final class HeaderCodec implements Descriptor {
    @Override
    public final Object newMessage() {
        return new SerialHeader();
    }

    @Override
    public final boolean isInitialized(Object message) {
        return true;
    }

    @Override
    public final void writeTo(Output output, Object message) throws IOException {
        SerialHeader header = (SerialHeader) message;
        if (header.encoder != null) {
            output.writeBytes(1, header.encoder, false);
        }
        if (header.decoder != null) {
            output.writeBytes(2, header.decoder, false);
        }
    }

    @Override
    public final void mergeFrom(Input input, Object message) throws IOException {
        SerialHeader header = (SerialHeader) message;
        for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
            switch (field) {
                case 1:
                    header.encoder = input.readBytes();
                    break;
                case 2:
                    header.decoder = input.readBytes();
                    break;
                default:
                    input.handleUnknownField(field, this);
                    break;
            }
        }
    }
}
