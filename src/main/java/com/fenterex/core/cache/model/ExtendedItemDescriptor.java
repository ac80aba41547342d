package com.fenterex.core.cache.model;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

/**
 * Serializes ExtendedItemRecord as fields 1 to 4 (alias, summary, category, tag, as UTF) and 5
 * (stamp, as a long); the numbers must match across read, write and the constructor.
 */
final class ExtendedItemDescriptor implements Descriptor {
    private static final String[] FIELD_NAMES;
    final HashMap indexByKey = new HashMap<>();
    
    // Decodes the field-name keys; entry 0 is never decoded or used.
    static {
        FIELD_NAMES = new String[]{"Only skids can't get plaintext. Credits to Amberline.",
                "00052000770004600115001960005600094000350009500199", "0006200072", "0003500069000460012200198",
                "00035000730003400098", "0006200066000410009800194000590006400030001190021500050"};
        for (int i = 1; i < FIELD_NAMES.length; i++) {
            String encoded = FIELD_NAMES[i];
            String decoded = "";
            // Each five-digit group becomes one char, and a trailing group shorter than five
            // digits is ignored.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int mask;
                // Group n uses the mask for n modulo 5, so group 6 (pos 30) uses 44 and group 3
                // uses 22.
                switch (pos / 5 % 5) {
                    case 1:
                        mask = 44;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 163;
                        break;
                    case 5:
                        mask = 166;
                        break;
                    default:
                        mask = 87;
                        break;
                }
                decoded = decoded + Character.toString((char) (mask ^ c));
            }
            FIELD_NAMES[i] = decoded;
        }
    }

    /**
     * Maps each decoded key to the field number that read and write use for it.
     */
    ExtendedItemDescriptor() {
        indexByKey.put(FIELD_NAMES[1], 1);
        indexByKey.put(FIELD_NAMES[2], 2);
        indexByKey.put(FIELD_NAMES[3], 3);
        indexByKey.put(FIELD_NAMES[4], 4);
        indexByKey.put(FIELD_NAMES[5], 5);
    }
    
    @Override
    public final boolean isInitialized(final Object o) {
        return true;
    }
    
    @Override
    public final Object newMessage() {
        return new ExtendedItemRecord();
    }
    
    @Override
    public final void mergeFrom(final Input streamAccess, final Object o) throws IOException {
        final ExtendedItemRecord extendedItemRecord = (ExtendedItemRecord)o;
        while (true) {
            // Reading stops only at handle 0; a repeated field overwrites the value read before
            // it.
            final int index = streamAccess.readFieldNumber(this);
            switch (index) {
                case 0: {
                    return;
                }
                case 1: {
                    extendedItemRecord.alias = streamAccess.readString();
                    continue;
                }
                case 2: {
                    extendedItemRecord.summary = streamAccess.readString();
                    continue;
                }
                case 3: {
                    extendedItemRecord.category = streamAccess.readString();
                    continue;
                }
                case 4: {
                    extendedItemRecord.tag = streamAccess.readString();
                    continue;
                }
                case 5: {
                    // Field 5 is the only one read as a long, matching writeLong in write;
                    // changing one side alone breaks the pairing.
                    extendedItemRecord.stamp = streamAccess.readInt64();
                    continue;
                }
                default: {
                    // An unknown field number goes back to the stream and reading carries on.
                    streamAccess.handleUnknownField(index, this);
                    continue;
                }
            }
        }
    }
    
    @Override
    public final void writeTo(final Output streamWriter, final Object o) throws IOException {
        final ExtendedItemRecord extendedItemRecord = (ExtendedItemRecord)o;
        // Null fields are skipped, so after a read they keep the value a new ExtendedItemRecord
        // starts with.
        if (extendedItemRecord.alias != null) {
            streamWriter.writeString(1, extendedItemRecord.alias, false);
        }
        if (extendedItemRecord.summary != null) {
            streamWriter.writeString(2, extendedItemRecord.summary, false);
        }
        if (extendedItemRecord.category != null) {
            streamWriter.writeString(3, extendedItemRecord.category, false);
        }
        if (extendedItemRecord.tag != null) {
            streamWriter.writeString(4, extendedItemRecord.tag, false);
        }
        // stamp is checked against null, so it is a reference type; a null stamp is left out of
        // the stream.
        if (extendedItemRecord.stamp != null) {
            streamWriter.writeInt64(5, extendedItemRecord.stamp, false);
        }
    }
}
