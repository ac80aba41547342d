package com.fenterex.storage.serial.state;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Maps ClassData to numbered stream fields. The numbers in write and read must stay in step, or
 * fields go unread or land in the wrong member.
 */
final class StateDescriptor implements Descriptor {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
			"Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
			"Google and DuckDuckGo are amazing tools for searching. " +
			"Did you know both of those have tons of links to learning material for almost any topic imaginable including " +
			"Java, smali, Android, programming, and reverse engineering? " +
			"TorraBex written by Quillmark";

	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Quillmark.", "000920023100209",  "0009300252002010006800009",  "00064002460021000070000570009100249",  "00068002400021700065000130012500231002200008100037000740025000211001250003000069",  "000930024000207000690003100102002430023800077000300009500252002220007700032000640025100214",  "0008900231002120009400013000740023600241000650000200066",  "000890022400206000640005600070002540021600070",  "000770024400201000770004500077002410021600076",  "000690024400206000920004500074002460021600091000310007600241",  "000720025100210000700002100068002500020000091000390007600236",  "0008900240002070006900005000900023000212000710000200090",  "00094002400022300120000130007800240002320012200032",  "00075002440022200067000630009300244002220006700041000710022500207000650000900090"     };
	// Decodes every entry after the first in place: each five-digit group is a
	// char code XORed with a key chosen by the group's position.
	static {
		// Starts at 1, so entry 0 is kept as written and is never put in keyIndexes.
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			String string = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String bitwiseIsCool = "";
			// Steps five digits at a time. Trailing digits that do not fill a whole group are
			// dropped.
			for (int i0 = 0, i1 = 0; i0 < string.length()-4; i0 += i1) {
				i1 = 4;
				char chari0i1 = (char) Integer.parseInt(string.substring(i0, i0+i1+1));
				int i3 = 0;
				// Keys repeat every five groups. For example, i0 = 25 gives 25/5 % 5 = 0, the same
				// key as the first group.
				switch (i0/5 % 5) {
					case 0:
					default:
						i3 = 41;
						break;
					case 1:
						i3 = 149;
						break;
					case 2:
						i3 = 189;
						break;
					case 3:
						i3 = 40;
						break;
					case 4:
						i3 = 108;
						break;
					case 5:
						i3 = 50;
						break;
				}
				chari0i1 ^= i3;
				bitwiseIsCool += Character.toString(chari0i1);
				// Makes i1 five, the step added to i0after each group.
				i1++;
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = bitwiseIsCool;
		}
	}

	/**
	 * Each decoded entry i maps to i, the same 1 to 13 range as the field numbers.
	 */
	final HashMap keyIndexes;

	StateDescriptor() {
		keyIndexes = new HashMap();
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 1);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 2);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], 3);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], 4);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], 5);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], 6);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], 7);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], 8);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], 9);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], 10);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], 11);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], 12);
		keyIndexes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13], 13);
	}

	@Override
	public final Object newMessage() { return new ClassData(); }

	@Override
	public final void writeTo(Output writer, Object $obj) throws IOException {
		ClassData state = ((ClassData) $obj);
		// Null members are not written, so they read back as null rather than as a default.
		if (state.name != null) writer.writeString(1, state.name, false);
		if (state.superName != null) writer.writeString(2, state.superName, false);
		if (state.signature != null) writer.writeString(3, state.signature, false);
		if (state.sourceFile != null) writer.writeString(4, state.sourceFile, false);
		if (state.description != null) writer.writeString(5, state.description, false);
		if (state.version != null) writer.writeString(6, state.version, false);
		if (state.extra != null) writer.writeString(7, state.extra, false);

		if (state.serialVersionUid != null) writer.writeInt64(8, state.serialVersionUid, false);
		if (state.flags != null) writer.writeInt64(9, state.flags, false);

		if (state.classHandle != null) writer.writeObject(10, state.classHandle, ObjectHandle.marker(), false);

		// Each non-null element is written as its own field 11. Null elements are dropped, so the
		// list read back can be shorter than the one written.
		if (state.annotations != null) {
			Iterator $iter = ((List) state.annotations).iterator();
			while ($iter.hasNext()) {
				Object $ele = $iter.next();
				if ($ele != null) writer.writeObject(11, $ele, FieldEntry.marker(), true);
			}
		}

		if (state.location != null) writer.writeString(12, state.location, false);

		if (state.interfaces != null) {
			Iterator $iter = ((List) state.interfaces).iterator();
			while ($iter.hasNext()) {
				Object $ele = $iter.next();
				if ($ele != null) writer.writeObject(13, $ele, SerializedState.marker(), true);
			}
		}
	}

	@Override
	public final void mergeFrom(Input reader, Object $obj) throws IOException {
		ClassData state = ((ClassData) $obj);
		// Handle 0 ends the object. Any number not handled here goes to writeIndex instead of
		// failing.
		int $hdl = reader.readFieldNumber(this);

		while (true) {
			switch ($hdl) {
				default:
					reader.handleUnknownField($hdl, this); break;
				case 0: return;
				case 1: state.name = reader.readString(); break;
				case 2: state.superName = reader.readString(); break;
				case 3: state.signature = reader.readString(); break;
				case 4: state.sourceFile = reader.readString(); break;
				case 5: state.description = reader.readString(); break;
				case 6: state.version = reader.readString(); break;
				case 7: state.extra = reader.readString(); break;
				case 8: state.serialVersionUid = reader.readInt64(); break;
				case 9: state.flags = reader.readInt64(); break;
				case 10: {
					state.classHandle = ((ObjectHandle) reader.mergeObject(state.classHandle, ObjectHandle.marker()));
					break;
				}
				case 11: {
					@SuppressWarnings("unchecked")
					List $list = (List) state.annotations;
					// The list is created on the first element read, so an empty or absent list
					// reads back as null.
					if ($list == null) {
						state.annotations = $list = new ArrayList();
					}
					$list.add(reader.mergeObject(null, FieldEntry.marker()));
					break;
				}
				case 12: state.location = reader.readString(); break;
				case 13: {
					@SuppressWarnings("unchecked")
					List $list = (List) state.interfaces;
					if ($list == null) {
						state.interfaces = $list = new ArrayList();
					}
					$list.add(reader.mergeObject(null, SerializedState.marker()));
					break;
				}
			}

			$hdl = reader.readFieldNumber(this);
		}
	}

	/**
	 * Accepts every state without checking it.
	 */
	@Override
	public final boolean isInitialized(Object state) { return true; }
}
