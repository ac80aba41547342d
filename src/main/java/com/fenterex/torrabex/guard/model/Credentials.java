package com.fenterex.torrabex.guard.model;

import com.talvora.stream.ByteCodec;
import com.talvora.stream.CredentialsIo;
import com.talvora.stream.DataModel;
import com.talvora.stream.Descriptor;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class Credentials implements DataModel, Externalizable {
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
    ByteCodec tertiary;
    ByteCodec secondary;
    ByteCodec primary;
    ByteCodec quaternary;

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException {
        CredentialsIo.read(objectInput, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        CredentialsIo.write(objectOutput, this, DESCRIPTOR);
    }

    public final ByteCodec getTertiary() {
        return tertiary;
    }

    /**
     * Each setter returns this for chaining. A null value means the field is left out on write.
     */
    public final Credentials setTertiary(ByteCodec tertiary) {
        this.tertiary = tertiary;
        return this;
    }

    @Override
    public final Descriptor getDescriptor() {
        return DESCRIPTOR;
    }

    public final ByteCodec getQuaternary() {
        return quaternary;
    }

    public final Credentials setQuaternary(ByteCodec quaternary) {
        this.quaternary = quaternary;
        return this;
    }

    public final Credentials setPrimary(ByteCodec primary) {
        this.primary = primary;
        return this;
    }

    public final Credentials setSecondary(ByteCodec secondary) {
        this.secondary= secondary;
        return this;
    }

    public final ByteCodec getPrimary() {
        return primary;
    }

    public final ByteCodec getSecondary() {
        return secondary;
    }


}
