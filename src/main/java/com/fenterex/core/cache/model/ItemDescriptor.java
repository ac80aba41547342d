package com.fenterex.core.cache.model;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

/**
 * Serializes ItemRecord as numbered fields, 1 for name and 2 for description; read, write and the
 * key map must agree on them.
 */
final class ItemDescriptor implements Descriptor {
    private static final String[] FIELD_NAMES;
    final HashMap indexByKey = new HashMap<>();

    // Decodes the field-name keys; entry 0 is never decoded or used.
    static {
        FIELD_NAMES = new String[]{"Only skids can't get plaintext. Credits to Amberline.",
                "00247001640008900092002220025100183000840011200221", "0024500166000890008000207002410014000073"};
        for (int i = 1; i < FIELD_NAMES.length; i++) {
            String encoded = FIELD_NAMES[i];
            String decoded = "";
            // Each five-digit group becomes one char, and the length - 4 bound drops any trailing
            // group shorter than five digits.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int mask;
                // The mask cycles with the group number modulo 5, so groups 0, 5, 10 use 148, and
                // group 2 (pos 10) uses 45.
                switch (pos / 5 % 5) {
                    case 1:
                        mask = 197;
                        break;
                    case 2:
                        mask = 45;
                        break;
                    case 3:
                        mask = 57;
                        break;
                    case 4:
                        mask = 185;
                        break;
                    case 5:
                        mask = 13;
                        break;
                    default:
                        mask = 148;
                        break;
                }
                decoded = decoded + Character.toString((char) (mask ^ c));
            }
            FIELD_NAMES[i] = decoded;
        }
    }

    ItemDescriptor() {
        indexByKey.put(FIELD_NAMES[1], 1);
        indexByKey.put(FIELD_NAMES[2], 2);
    }
    
    @Override
    public final boolean isInitialized(final Object o) {
        return true;
    }
    
    @Override
    public final Object newMessage() {
        return new ItemRecord();
    }
    
    @Override
    public final void mergeFrom(final Input streamAccess, final Object o) throws IOException {
        final ItemRecord itemRecord = (ItemRecord)o;
        while (true) {
            // Handle 0 ends the record; fields may come in any order and may repeat, with the last
            // value kept.
            final int index = streamAccess.readFieldNumber(this);
            switch (index) {
                case 0: {
                    return;
                }
                case 1: {
                    itemRecord.name = streamAccess.readString();
                    continue;
                }
                case 2: {
                    itemRecord.description = streamAccess.readString();
                    continue;
                }
                default: {
                    // An unknown field number goes back to the stream and the read continues
                    // instead of failing.
                    streamAccess.handleUnknownField(index, this);
                    continue;
                }
            }
        }
    }
    
    @Override
    public final void writeTo(final Output streamWriter, final Object o) throws IOException {
        final ItemRecord itemRecord = (ItemRecord)o;
        // Null fields are not written, so after a read they keep the value a new ItemRecord starts
        // with.
        if (itemRecord.name != null) {
            streamWriter.writeString(1, itemRecord.name, false);
        }
        if (itemRecord.description != null) {
            streamWriter.writeString(2, itemRecord.description, false);
        }
    }
}
