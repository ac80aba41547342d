package com.fenterex.core.schema.auth;

import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Fields are package-private so DescriptorImpl can assign them directly while reading. Outside the
 * package only the getters reach them.
 */
public final class Credentials implements Message, Externalizable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable " +
            "including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Quillmark";
    ByteString second;
    ByteString first;

    static final Descriptor DESCRIPTOR;
    static final Credentials PROTOTYPE;

    static {
        // Nothing here assigns the fields of PROTOTYPE, so both stay null.
        PROTOTYPE = new Credentials();
        DESCRIPTOR = new DescriptorImpl();
    }

    public static Descriptor descriptor() {
        return DESCRIPTOR;
    }

    public final ByteString getFirst() {
        return this.first;
    }

    public final ByteString getSecond() {
        return this.second;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException {
        // Reads into this existing instance. A field whose tag is absent from the stream keeps
        // whatever value it already held.
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        // Passes the same DESCRIPTOR as readExternal, so writing and reading share one tag layout.
        GraphIOUtil.writeDelimitedTo(objectOutput, this, DESCRIPTOR);
    }
}
