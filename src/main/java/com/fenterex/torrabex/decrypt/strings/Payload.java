package com.fenterex.torrabex.decrypt.strings;

import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Holds one ByteString. Java serialization of it goes through GraphIOUtil with the shared
 * DESCRIPTOR.
 */
public final class Payload implements Message, Externalizable {

    static final Payload INSTANCE = new Payload();
    static final Descriptor DESCRIPTOR = new PayloadDescriptor();
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tessel";
    ByteString codec;

    /**
     * Returns this so calls can be chained. A null argument is stored as given.
     */
    public final Payload setCodec(final ByteString codec) {
        this.codec = codec;
        return this;
    }

    public final ByteString getCodec() {
        return codec;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }

    @Override
    public final void readExternal(final ObjectInput in) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(in, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(final ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, DESCRIPTOR);
    }
}
