package com.fenterex.torrabex.guard.model;

import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class Credentials implements Message, Externalizable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillsmith";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillsmith";

    /**
     * Java runs CredentialsDescriptor's static decoding before its constructor, so indexes is only
     * filled with decoded names.
     */
    static final Credentials INSTANCE = new Credentials();
    static final Descriptor DESCRIPTOR = new CredentialsDescriptor();
    /**
     * Field numbers in the stream are primary 1, secondary 2, tertiary 3 and quaternary 4, not the
     * declaration order.
     */
    ByteString tertiary;
    ByteString secondary;
    ByteString primary;
    ByteString quaternary;

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, DESCRIPTOR);
    }

    public final ByteString getTertiary() {
        return tertiary;
    }

    /**
     * Each setter returns this for chaining. A null value means the field is left out on write.
     */
    public final Credentials setTertiary(ByteString tertiary) {
        this.tertiary = tertiary;
        return this;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }

    public final ByteString getQuaternary() {
        return quaternary;
    }

    public final Credentials setQuaternary(ByteString quaternary) {
        this.quaternary = quaternary;
        return this;
    }

    public final Credentials setPrimary(ByteString primary) {
        this.primary = primary;
        return this;
    }

    public final Credentials setSecondary(ByteString secondary) {
        this.secondary= secondary;
        return this;
    }

    public final ByteString getPrimary() {
        return primary;
    }

    public final ByteString getSecondary() {
        return secondary;
    }


}
