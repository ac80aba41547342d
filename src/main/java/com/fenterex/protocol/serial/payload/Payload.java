package com.fenterex.protocol.serial.payload;

import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;

/**
 * A protostuff model of six text fields; id (4) and value (6) are required.
 */
public final class Payload implements Message {
    static final Descriptor DESCRIPTOR = new PayloadDescriptor();

    String first;
    String second;
    String third;
    String id;
    String tag;
    String value;

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }
}
