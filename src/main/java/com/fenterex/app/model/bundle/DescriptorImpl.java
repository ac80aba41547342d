/*
 * Reads and writes a list container whose items are BundleEntry messages, all under field number
 * 1, handing each entry's own encoding to BundleEntry's descriptor. A static initializer rewrites
 * the second element of a string table from five-digit groups into text. Static setup finishes
 * before any instance exists, so the constructor can use that rewritten value as a registry key
 * mapped to field 1.
 */
package com.fenterex.app.model.bundle;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class DescriptorImpl implements Descriptor {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Norvane";

    @Override
    public final boolean isInitialized(Object obj) {
        // No required fields are checked, so any container, even one with a null item list, counts
        // as complete.
        return true;
    }

    @Override
    public final Object newMessage() {
        // Fresh containers come from here; mergeFrom creates their item list lazily on the first
        // field 1 it reads.
        return new ListContainer();
    }

    /**
     * Per-instance raw map from a string key to a field number; after construction it holds
     * exactly one entry.
     */
    final HashMap registry = new HashMap();

    DescriptorImpl() {
        // Element 1 has already been replaced by the static block when this runs, so the key is
        // the rewritten text, not the digit string.
        this.registry.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 1);
    }

    @Override
    public final void writeTo(Output streamWriter, Object obj) throws IOException {
        ListContainer listContainer = (ListContainer) obj;
        // A null list writes nothing, giving the same output as an empty list.
        if (listContainer.items != null) {
            Iterator it = listContainer.items.iterator();
            while (it.hasNext()) {
                BundleEntry bundleEntry = (BundleEntry) it.next();
                // Null entries are skipped instead of failing, so reading back gives a list
                // without them, possibly shorter than the one written.
                if (bundleEntry != null) {
                    // The final true marks field 1 as repeated, so each entry goes out as its own
                    // field 1 record.
                    streamWriter.writeObject(1, bundleEntry, BundleEntry.descriptor(), true);
                }
            }
        }
    }

    @Override
    public final void mergeFrom(Input streamAccess, Object obj) throws IOException {
        ListContainer listContainer = (ListContainer) obj;
        // Field number 0 signals end of input, so the loop runs until readFieldNumber returns it.
        int readHandle = streamAccess.readFieldNumber(this);
        while (true) {
            switch (readHandle) {
                case 0:
                    return;
                case 1:
                    if (listContainer.items == null) {
                        // Created only when the first entry arrives; input with no field 1 leaves
                        // items as it was, possibly null.
                        listContainer.items = new ArrayList();
                    }
                    // Passing null makes mergeObject build a new entry each time, appending to any
                    // items already present rather than replacing them.
                    listContainer.items.add(streamAccess.mergeObject(null, BundleEntry.descriptor()));
                    break;
                default:
                    // Unrecognized field numbers go back to the input to handle, so data carrying
                    // extra fields still parses.
                    streamAccess.handleUnknownField(readHandle, this);
                    break;
            }
            readHandle = streamAccess.readFieldNumber(this);
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Norvane";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            "Only skids can't get plaintext. Credits to Norvane.",
            "0009300030001740003400251000650001900169000630023000090"
    };

    static {
        // Starting at 1 leaves element 0 untouched; each later element is replaced in place before
        // any instance of this class can exist.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String f = "";
            String h = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            // Every five digits hold one char, XOR-ed with a key picked by its position.
            for (int j = 0; j < h.length() - 4; j += 5) {
                // The loop keeps j below length minus 4, so every substring has five digits; e.g.
                // 12 digits give chars at j = 0 and 5 and the last two digits are dropped. A
                // non-digit group would throw NumberFormatException during class initialization.
                char c = (char) Integer.parseInt(h.substring(j, j + 5));
                char c2;
                // j / 5 is the char's position; keys cycle every five chars through the first five
                // cases, so positions 0 and 5 both XOR with 52.
                switch ((j / 5) % 5) {
                    case 0:
                        c2 = 52;
                        break;
                    case 1:
                        c2 = 112;
                        break;
                    case 2:
                        c2 = 221;
                        break;
                    case 3:
                        c2 = 86;
                        break;
                    case 4:
                        c2 = 137;
                        break;
                    case 5:
                        c2 = 89;
                        break;
                    default:
                        c2 = 52;
                        break;
                }
                // Builds a new string on each pass; the finished text then replaces the array
                // element.
                f = f + Character.toString((char) (c2 ^ c));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = f;
        }
    }
}
