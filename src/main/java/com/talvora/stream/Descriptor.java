package com.talvora.stream;

import com.dyuproject.protostuff.Schema;

/**
 * A protostuff Schema whose message names itself after its class; the field names are not needed
 * by the graph format the models are written in.
 */
public interface Descriptor extends Schema {
    default String getFieldName(int number) {
        return null;
    }

    default int getFieldNumber(String name) {
        return 0;
    }

    default String messageName() {
        return typeClass().getSimpleName();
    }

    default String messageFullName() {
        return typeClass().getName();
    }

    default Class typeClass() {
        return newMessage().getClass();
    }
}
