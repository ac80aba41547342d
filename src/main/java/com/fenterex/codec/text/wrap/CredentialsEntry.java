/*
 * Defines a two-field message whose name and enabled flag are boxed, so null stands for a field
 * that is absent. Java serialization is routed through GraphIOUtil in length-delimited form, with
 * the schema taken from the one shared DescriptorImpl held in DESCRIPTOR. Setters return the
 * receiver, so calls can be chained before writing.
 */
package com.fenterex.codec.text.wrap;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Message with two optional fields, where null means absent. Both directions of externalization go
 * through GraphIOUtil using the shared DESCRIPTOR.
 */
public final class CredentialsEntry
        implements Message,
        Externalizable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    /**
     * Shared instance, built in the static block before DESCRIPTOR is assigned; that order does no
     * harm because construction only leaves both fields null.
     */
    static final CredentialsEntry INSTANCE;

    static {
        INSTANCE = new CredentialsEntry();
        DESCRIPTOR = new DescriptorImpl();
    }

    static final Descriptor DESCRIPTOR;
    String name;
    Boolean enabled;

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }

    @Override
    public final void readExternal(ObjectInput objectinput) throws IOException {
        // Merges rather than replaces: a field missing from the stream keeps whatever value this
        // object already held.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this,
                DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput objectoutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectoutput,
                this, DESCRIPTOR);
    }

    public final String getName() {
        return name;
    }

    public final CredentialsEntry setName(String s) {
        name = s;
        
        return this;
    }

    public final Boolean getEnabled() {
        return enabled;
    }

    public final CredentialsEntry setEnabled(Boolean value) {
        enabled = value;
        
        return this;
    }
}
