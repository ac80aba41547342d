package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Descriptor for SerialEnvelope: field 1 is the label, 2 the repeated items, 3 the header.
 * writeFields and readFields cast to SerialEnvelope, so callers must pass one even though accepts
 * returns true for any object.
 */
final class PayloadCodec implements Descriptor {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

	private static final String[] TorraBex_Encrypted_Strings;

	final HashMap<String, Integer> lookup = new HashMap<String, Integer>();

	static {
		TorraBex_Encrypted_Strings = new String[] {
			"Only skids can't get plaintext. Credits to Quillon.",
			"0021800004002180000900242002210002500221",
			"0019400014002190001600235001930002400192000180023600193",
			"002110000500198000190025100223000040022000014002010021500018"
		};
		// Every entry after the first is a run of five-digit char codes, each XORed with a key picked by its position
		for (int entry = 1; entry < TorraBex_Encrypted_Strings.length; entry++) {
			String encoded = TorraBex_Encrypted_Strings[entry];
			String decoded = "";
			// The bound stops at the last full five-digit group, so a 40-digit entry yields 8
			// chars and a trailing partial group is dropped. Entry 0 is never decoded.
			for (int in = 0; in < encoded.length() - 4; in += 5) {
				char code = (char) Integer.parseInt(encoded.substring(in, in + 5));
				int key;
				switch ((in / 5) % 5) {
					case 1:
						key = 107;
						break;
					case 2:
						key = 169;
						break;
					case 3:
						key = 125;
						break;
					case 4:
						key = 130;
						break;
					case 5:
						key = 177;
						break;
					default:
						key = 178;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			TorraBex_Encrypted_Strings[entry] = decoded;
		}
	}

	PayloadCodec() {
		// Keys are the decoded entries, so the static block must have run first; values match the
		// field numbers used below.
		lookup.put(TorraBex_Encrypted_Strings[1], 1);
		lookup.put(TorraBex_Encrypted_Strings[2], 2);
		lookup.put(TorraBex_Encrypted_Strings[3], 3);
	}

	@Override
	public Object newMessage() { return new SerialEnvelope(); }

	@Override
	public void writeTo(Output stream, Object obj) throws IOException {
		SerialEnvelope payload = (SerialEnvelope)obj;
		// Null fields and null list entries are skipped rather than written.
		if(payload.label != null) stream.writeString(1, payload.label, false);
		if(payload.items != null) for(SerialItem item : (List<SerialItem>) payload.items) {
			if(item != null) stream.writeObject(2, item, SerialItem.descriptor(), true);
		}
		if(payload.header != null) stream.writeObject(3, payload.header, SerialHeader.descriptor(), false);
	}

	@Override
	public void mergeFrom(Input stream, Object obj) throws IOException {
		SerialEnvelope payload = (SerialEnvelope)obj;
		int index = stream.readFieldNumber(this);
		while (true) {
			// Handle 0 ends the message.
			switch( index ){ case 0: return;
				// A repeated field 1 overwrites, so the last label wins.
				case 1: payload.label = stream.readString(); break;
				case 2:
					// The list is made on the first item, so items stays null when field 2 never
					// appears.
					if( payload.items == null )
						payload.items = new ArrayList<SerialItem>();
					payload.items.add( (SerialItem) stream.mergeObject(null, SerialItem.descriptor()) );
					break;
				case 3:
					// The current header is handed over instead of null, unlike items.
					payload.header = (SerialHeader) stream.mergeObject(payload.header, SerialHeader.descriptor());
					break;
				default: stream.handleUnknownField(index, this); break;
			}
			index = stream.readFieldNumber(this);
		}
	}

	@Override
	public boolean isInitialized(Object obj) { return true; }
}
