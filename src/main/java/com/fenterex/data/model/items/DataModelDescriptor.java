/*
 * Converts a DataModelImpl to and from a field stream through the Descriptor interface. newMessage
 * supplies an empty model, writeTo emits each non-null item as field 1, and mergeFrom reads fields
 * until number 0, appending every field-1 object to the model's list. The static block rewrites
 * the strings table once, at class load. Each constructor call then maps the second entry to 1 in
 * its own knownNames map, which relies on the table already being rewritten.
 */
package com.fenterex.data.model.items;

import com.fenterex.data.proto.item.RawItem;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class DataModelDescriptor
        implements Descriptor
{

    @Override
    public final Object newMessage()
    {
        return new DataModelImpl();
    }

    @Override
    public final void writeTo(Output slotwriter, Object obj)
        throws IOException
    {
        // The cast throws ClassCastException for any object that is not a DataModelImpl.
        DataModelImpl datamodelimpl = (DataModelImpl)obj;
        if (datamodelimpl.items != null)
        {
            for (RawItem item : (List<RawItem>)datamodelimpl.items)
            {
                // Null entries are skipped, so a list of [a, null, b] writes two field-1 objects
                // and reads back as [a, b].
                if (item != null)
                {
                    slotwriter.writeObject(1, item, RawItem.descriptor(), true);
                }
            }
        }
    }

    @Override
    public final void mergeFrom(Input streamaccess, Object obj)
        throws IOException
    {
        DataModelImpl datamodelimpl;
        datamodelimpl = (DataModelImpl)obj;
        // Loops until readFieldNumber returns 0, the end marker; an unrecognised number goes to
        // handleUnknownField and reading continues.
        do
        {
            int handle = streamaccess.readFieldNumber(this);
            switch (handle)
            {
            case 0:
                return;

            default:
                streamaccess.handleUnknownField(handle, this);
                break;

            case 1:
                if (datamodelimpl.items == null)
                {
                    // The list is created lazily, so a stream with no field 1 leaves items null,
                    // which DataModelImpl treats as empty.
                    datamodelimpl.items = new ArrayList();
                }
                // Each occurrence of field 1 appends rather than replaces, so repeated items
                // accumulate in read order after any already in the list.
                datamodelimpl.items.add(streamaccess.mergeObject(null, RawItem.descriptor()));
                break;
            }
        } while (true);
    }

    @Override
    public final boolean isInitialized(Object obj)
    {
        // No field is required, so any model, including one with a null list, counts as
        // initialized.
        return true;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of ExampleDev";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ExampleDev";
    private static final String strings[];
    final HashMap knownNames = new HashMap();

    static 
    {
        strings = (new String[] {
            "Only skids can't get plaintext. Credits to ExampleDev.", "0017900128001860012700051001900015500184000980005600187"
        });
        // Every entry after the first is a run of five-digit char codes, each XOR-ed with a key chosen by its position
        for (int i = 1; i < strings.length; i++)
        {
            String s = strings[i];
            String s1 = "";
            // Takes five digits per step; the bound j < length - 4 admits only full groups, so a
            // trailing run of one to four digits is ignored.
            for (int j = 0; j < s.length() - 4; j += 5)
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int key;
                // The key repeats by group index with period five, so groups 0, 5 and 10 share one
                // key.
                switch ((j / 5) % 5)
                {
                case 0:
                default:
                    key = 208;
                    break;

                case 1:
                    key = 239;
                    break;

                case 2:
                    key = 212;
                    break;

                case 3:
                    key = 11;
                    break;

                case 4:
                    key = 86;
                    break;

                case 5:
                    key = 204;
                    break;
                }
                // Appending through string concatenation builds a new String on each step.
                s1 = s1 + Character.toString((char)(key ^ c));
            }
            strings[i] = s1;
        }

    }

    DataModelDescriptor()
    {
        // knownNames is an instance field, so each descriptor holds its own one-entry map.
        knownNames.put(DataModelDescriptor.strings[1], Integer.valueOf(1));
    }
}
