package com.fenterex.storage.model.records;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Record whose stream form is read and written by GraphIOUtil using the shared DESCRIPTOR.
 * readExternal and writeExternal must keep passing the same descriptor, or stored data will not
 * read back.
 */
public final class CredentialsRecord
        implements Message, Externalizable {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";

    /**
     * Built with the no-arg constructor, so all six fields are null.
     */
    static final CredentialsRecord EMPTY = new CredentialsRecord();
    static final Descriptor DESCRIPTOR = new DefaultDescriptor();

    String note;
    String label;
    String tag;
    String extra;
    String key;
    String value;

    /**
     * Externalizable needs a public no-arg constructor, because the object is created before
     * readExternal fills it.
     */
    public CredentialsRecord() {
    }

    /**
     * Sets only key and value. Note, label, tag and extra stay null until their setters run.
     */
    public CredentialsRecord(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static Descriptor descriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void readExternal(ObjectInput input) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(input, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput output) throws IOException {
        GraphIOUtil.writeDelimitedTo(output, this, DESCRIPTOR);
    }

    public final String getNote() {
        return note;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public final CredentialsRecord setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public final CredentialsRecord setNote(String note) {
        this.note = note;
        return this;
    }

    public final String getKey() {
        return key;
    }

    public final String getTag() {
        return tag;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }

    public final CredentialsRecord setLabel(String label) {
        this.label = label;
        return this;
    }

    public final String getValue() {
        return value;
    }

    public final String getExtra() {
        return extra;
    }

    public final CredentialsRecord setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public final String getLabel() {
        return label;
    }
}
