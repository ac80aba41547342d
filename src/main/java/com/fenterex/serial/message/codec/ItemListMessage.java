package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;

import java.util.List;

/**
 * A list of UserProfile entries (field 1, repeated).
 */
public final class ItemListMessage implements Message {
    static final Descriptor DESCRIPTOR = new ItemListMessageDescriptor();

    List items;

    public final List getItems() {
        return this.items;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }
}
