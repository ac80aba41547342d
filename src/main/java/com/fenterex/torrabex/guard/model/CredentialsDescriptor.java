package com.fenterex.torrabex.guard.model;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

final class CredentialsDescriptor implements Descriptor {
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillsmith";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillsmith";


	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
			"Only skids can't get plaintext. Credits to Quillsmith.",
			"0004500037000020004800117",
			"0004700046000180001300120000390004400018000030011200050000410002000023000710003500035000150002200099",
			"00054000330000200021001260003900036",
			"000430003300024"
	};
	// Decodes the encoded entries in place: each 5-digit group is one char, XORed with a rotating key.
	static {
		String encoded;
		int pos;
		int charIndex;
		String chunk;
		// Starts at 1, so entry 0 is never decoded. Entries 1 to 4 become the keys that the
		// constructor puts into indexes.
		for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
			encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decoded = "";
			pos = 0;
			charIndex = 0;
			// Only whole 5-digit groups are decoded, and a shorter group at the end is dropped.
			// Each group is read as a decimal number of at most 99999, and the char cast keeps its
			// low 16 bits.
			while (pos < encoded.length() - 4) {
				chunk = encoded.substring(pos, pos + 5);
				int value = Integer.parseInt(chunk);
				// The key repeats every five chars: 70, 64, 123, 121, 17. For example, a group
				// 00100 at charIndex 1 gives 100 ^ 64 = 36. The case 5 branch is never reached by
				// a modulo-5 value.
				int key = 70;

				switch (charIndex % 5) {
					case 1:
						key = 64;
						break;
					case 2:
						key = 123;
						break;
					case 3:
						key = 121;
						break;
					case 4:
						key = 17;
						break;
					case 5:
						key = 161;
						break;
				}

				pos += 5;
				value ^= key;
				decoded = decoded + Character.toString((char) value);
				charIndex = charIndex + 1;
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}

	}
	/**
	 * Maps each decoded name to the field number 1 to 4 that write and read use for it.
	 */
	final HashMap indexes = new HashMap();

	CredentialsDescriptor() {
		indexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 1);
		indexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 2);
		indexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], 3);
		indexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], 4);
	}

	@Override
	public final Object newMessage() {
		return new Credentials();
	}

	@Override
	public final void writeTo(Output objectWriter, Object o) throws IOException {
		final Credentials credentials = (Credentials) o;
		if (credentials.primary != null) {
			objectWriter.writeBytes(1, credentials.primary, false);
		}
		if (credentials.secondary != null) {
			objectWriter.writeBytes(2, credentials.secondary, false);
		}
		if (credentials.tertiary != null) {
			objectWriter.writeBytes(3, credentials.tertiary, false);
		}
		if (credentials.quaternary != null) {
			objectWriter.writeBytes(4, credentials.quaternary, false);
		}
	}

	@Override
	public final void mergeFrom(final Input streamAccess, final Object o) throws IOException {
		Credentials credentials = (Credentials) o;
		int fieldIndex = streamAccess.readFieldNumber(this);
	readLoop:
		while (true) {
			switch (fieldIndex) {
				case 1:
					credentials.primary = streamAccess.readBytes();
					break;
				case 2:
					credentials.secondary = streamAccess.readBytes();
					break;
				case 3:
					credentials.tertiary = streamAccess.readBytes();
					break;
				case 4:
					credentials.quaternary = streamAccess.readBytes();
					break;
				case 0:
					break readLoop;
				default:
					streamAccess.handleUnknownField(fieldIndex, this);
					break;
			}
			fieldIndex = streamAccess.readFieldNumber(this);
		}
	}

	@Override
	public final boolean isInitialized(final Object o) {
		return true;
	}
}
