package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Holds an encoder and decoder, serialized through the one shared DESCRIPTOR. Externalizable needs
 * a public no-arg constructor, so adding any constructor must keep one.
 */
public final class SerialHeader implements Message, Externalizable {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

	/**
	 * Setters change the object in place, so setting on this shared instance affects every user of
	 * it.
	 */
	static final SerialHeader INSTANCE = new SerialHeader();

	static final Descriptor DESCRIPTOR = new HeaderCodec();

	ByteString encoder;
	ByteString decoder;

	public static Descriptor descriptor() { return DESCRIPTOR; }

	@Override
	public void readExternal(ObjectInput in) throws IOException { GraphIOUtil.mergeDelimitedFrom(in, this, DESCRIPTOR); }

	@Override
	public void writeExternal(ObjectOutput out) throws IOException { GraphIOUtil.writeDelimitedTo(out, this, DESCRIPTOR); }

	public ByteString getDecoder() { return this.decoder; }

	public ByteString getEncoder() { return this.encoder; }

	@Override
	public Descriptor cachedSchema() { return DESCRIPTOR; }

	/**
	 * Returns this so calls chain; null is stored as given.
	 */
	public SerialHeader setEncoder(ByteString encoder) {
		this.encoder = encoder;
		return this;
	}

	public SerialHeader setDecoder(ByteString decoder) {
		this.decoder = decoder;
		return this;
	}
}
