/*
 * Carries one entry of four nullable boxed fields and serializes it through one shared Descriptor,
 * used both by protostuff's Message interface and by Java's Externalizable stream methods. Values
 * come in only through the setters, which return this so calls can chain, and go out through the
 * getters or through the descriptor when writing.
 */
package com.fenterex.app.model.bundle;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class BundleEntry implements Message, Externalizable {
    /**
     * Built with the implicit public no-arg constructor, the same constructor Externalizable needs
     * to create an object before readExternal fills it.
     */
    static final BundleEntry EMPTY = new BundleEntry();
    /**
     * Both descriptor() and cachedSchema() return this one object, so every read and write path
     * uses the same field layout.
     */
    static final Descriptor DESCRIPTOR = new BundleEntryDescriptor();
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Norvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Norvane";
    Integer count;
    String label;
    String title;
    Integer id;

    public static Descriptor descriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException {
        // Merges a length-prefixed message into this object, so fields missing from the stream
        // keep their current values instead of being cleared.
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        // Writes a length prefix ahead of the message body, which is the form the delimited merge
        // in readExternal expects to read back.
        GraphIOUtil.writeDelimitedTo(objectOutput, this, DESCRIPTOR);
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getTitle() {
        return this.title;
    }

    public final BundleEntry setCount(Integer num) {
        this.count = num;
        return this;
    }

    public final BundleEntry setId(Integer num) {
        this.id = num;
        return this;
    }

    public final BundleEntry setLabel(String str) {
        this.label = str;
        return this;
    }

    public final BundleEntry setTitle(String str) {
        this.title = str;
        return this;
    }

    public final Integer getCount() {
        return this.count;
    }
}
