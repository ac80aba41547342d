package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

final class EncryptedStringResolver implements Descriptor {
	private static final String CREDITS = "TorraBex courtesy of Ferrowick";
	private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowick";
	private static final String[] ENCRYPTED_STRINGS;
	static {
		ENCRYPTED_STRINGS = new String[]{
				"Only skids can't get plaintext. Credits to Ferrowick.",
				"00042001250022100068",
				"0005000125002200008400023"
		};

		// Each five-digit group is one character, XOR-ed with a key chosen by its position.
		for (int i = 1; i < ENCRYPTED_STRINGS.length; i++) {
			// Entry 0 stays as written; only entries 1 and 2 are decoded, in place.
			String encrypted = ENCRYPTED_STRINGS[i];
			String plainstr = "";
			// The bound drops a trailing group shorter than five digits, so a 20-digit entry
			// yields 4 characters.
			for (int j = 0; j < encrypted.length() - 4; j += 5) {
				char plain = (char) Integer.parseInt(encrypted.substring(j, j+5));
				int key;
				// Keys cycle by position: 68, 28, 176, 33, 114, then position 5 wraps back to 68.
				switch ((j / 5) % 5) {
					case 1:
						key = 28;
						break;
					case 2:
						key = 176;
						break;
					case 3:
						key = 33;
						break;
					case 4:
						key = 114;
						break;
					case 5:
						key = 185;
						break;
					default:
						key = 68;
						break;
				}

				char decrypted = (char) (plain ^ key);
				plainstr += Character.toString(decrypted);
			}

			ENCRYPTED_STRINGS[i] = plainstr;
		}
	}

	final HashMap lookup = new HashMap();
	
	EncryptedStringResolver() {
		// The static block has already decoded these keys; they map to field numbers 1 and 2.
		lookup.put(ENCRYPTED_STRINGS[1], 1);
		lookup.put(ENCRYPTED_STRINGS[2], 2);
	}
	
	@Override
	public final Object newMessage() {
        return new MessageFrame();
    }

    @Override
    public final void writeTo(Output writer, Object o) throws IOException {
        MessageFrame msg = (MessageFrame)o;
        // A null field is left out of the output.
        if (msg.first != null) {
            writer.writeEnum(1, msg.first.value, false);
        }
        if (msg.second != null) {
            writer.writeEnum(2, msg.second.value, false);
        }
    }

    @Override
    public final void mergeFrom(Input reader, Object o) throws IOException {
        MessageFrame msg = (MessageFrame)o;

        
        int field = reader.readFieldNumber(this);
        // Handle 0 ends the frame; unknown handles go back to the reader rather than being
        // dropped.
        while (field != 0) {
            switch (field) {
            case 1:
                msg.first = MessageFrame.firstCodec.decode(reader.readEnum()); 
                break;

            case 2:
                msg.second = MessageFrame.secondCodec.decode(reader.readEnum()); 
                break;

            default:
                reader.handleUnknownField(field, this);
            }

            field = reader.readFieldNumber(this);
        }
    }
	
	@Override
	public final boolean isInitialized(Object o) {
		return true;
	}
}
