package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;

/**
 * A profile entry of a web page's item list: name, phone, email, address and when it was seen.
 */
public final class UserProfile implements Message {
    static final Descriptor DESCRIPTOR = new UserProfileDescriptor();

    String phone;
    String email;
    String address;
    Long timestamp;
    String name;

    static Descriptor getCodec2() {
        return DESCRIPTOR;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getAddress() {
        return this.address;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }
}
