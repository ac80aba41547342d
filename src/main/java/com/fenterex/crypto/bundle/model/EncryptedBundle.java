package com.fenterex.crypto.bundle.model;

import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Data encrypted with AES-CBC: a digest naming the key, the IV, a 5-byte HMAC prefix of the plain
 * data and the cipher text.
 */
public final class EncryptedBundle implements Message, Externalizable {
    static final Descriptor DESCRIPTOR = new EncryptedBundleDescriptor();

    ByteString key;
    ByteString iv;
    ByteString tag;
    ByteString ciphertext;

    public EncryptedBundle() {
    }

    public final ByteString getKey() {
        return this.key;
    }

    public final void setKey(ByteString key) {
        this.key = key;
    }

    public final ByteString getIv() {
        return this.iv;
    }

    public final void setIv(ByteString iv) {
        this.iv = iv;
    }

    public final ByteString getTag() {
        return this.tag;
    }

    public final void setTag(ByteString tag) {
        this.tag = tag;
    }

    public final ByteString getCiphertext() {
        return this.ciphertext;
    }

    public final void setCiphertext(ByteString ciphertext) {
        this.ciphertext = ciphertext;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }

    @Override
    public final void readExternal(ObjectInput in) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(in, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, DESCRIPTOR);
    }
}
