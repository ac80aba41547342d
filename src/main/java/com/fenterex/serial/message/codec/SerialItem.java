package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.IOException;

/**
 * One setting of a SerialEnvelope's item list: which setting (key, field 1) and its value (kind,
 * field 2), both written as enum numbers.
 */
public final class SerialItem implements Message {

	/** The setting an item holds: the geolocation grant or the user-data consent of a card. */
	public enum Key { ITEM_TYPE, PROFILE }

	/** NORMAL: not granted; CARD: geolocation granted; PROFILE_MATCH: user data granted. */
	public enum Kind { NORMAL, CARD, PROFILE_MATCH }

	static final Descriptor DESCRIPTOR = new Descriptor() {
		@Override
		public Object newMessage() {
			return new SerialItem();
		}

		@Override
		public boolean isInitialized(Object message) {
			return true;
		}

		@Override
		public void writeTo(Output output, Object message) throws IOException {
			SerialItem item = (SerialItem) message;
			if (item.key != null) output.writeEnum(1, item.key.ordinal(), false);
			if (item.kind != null) output.writeEnum(2, item.kind.ordinal(), false);
		}

		@Override
		public void mergeFrom(Input input, Object message) throws IOException {
			SerialItem item = (SerialItem) message;
			for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
				if (field == 1) {
					item.key = Key.values()[input.readEnum()];
				} else if (field == 2) {
					item.kind = Kind.values()[input.readEnum()];
				} else {
					input.handleUnknownField(field, this);
				}
			}
		}
	};

	Key key;
	Kind kind;

	public static Descriptor descriptor() {
		return DESCRIPTOR;
	}

	public final Key getKey() {
		return key;
	}

	public final SerialItem withKey(Key key) {
		this.key = key;
		return this;
	}

	public final Kind getKind() {
		return kind;
	}

	public final SerialItem setKind(Kind kind) {
		this.kind = kind;
		return this;
	}

	@Override
	public final Descriptor cachedSchema() {
		return DESCRIPTOR;
	}
}
