package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public final class SerialEnvelope implements Message, Externalizable {
	private static final String CREDITS = "TorraBex courtesy of Ferrowick";
	private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowick";
	/**
	 * Shared instance with every field null.
	 */
	final static SerialEnvelope EMPTY = new SerialEnvelope();
	/**
	 * One codec serves every instance and is also what getDescriptor returns.
	 */
	final static Descriptor codec = new PayloadCodec();
	List items;
	String label;
    SerialHeader header;
	
	@Override
	public final void readExternal(ObjectInput in) throws IOException {
		// Both directions delegate to the codec, which holds the field layout.
		GraphIOUtil.mergeDelimitedFrom(in, this, codec);
	}
	
	@Override
	public final void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, codec);
	}
	
	/**
	 * The list is kept by reference, not copied; setters return this for chaining.
	 */
	public final SerialEnvelope setItems(List items) {
		this.items = items;
		return this;
	}

	public final SerialEnvelope setLabel(String label) {
		this.label = label;
		return this;
	}

	public final List getItems() {
		return items;
	}

    public final SerialEnvelope setHeader(SerialHeader header) {
        this.header = header;
        return this;
    }

    @Override
    public final Descriptor cachedSchema() {
        return codec;
    }

	public final SerialHeader getHeader() {
		return header;
	}
}
