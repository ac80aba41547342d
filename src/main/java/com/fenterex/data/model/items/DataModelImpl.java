/*
 * Wraps a list of RawItem as a message that can be serialized either through its Descriptor or
 * through Java's Externalizable. Both Externalizable methods delegate to GraphIOUtil with the
 * shared DESCRIPTOR. addItem, getItem and size behave as though the list were empty until the
 * first add creates it.
 */
package com.fenterex.data.model.items;

import com.fenterex.data.proto.item.RawItem;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a lazily created list of RawItem. A null list counts as empty.
 */
public final class DataModelImpl
    implements Message, Externalizable
{

    public DataModelImpl()
    {
    }

    public final DataModelImpl addItem(RawItem item)
    {
        if (items == null)
        {
            items = new ArrayList();
        }
        // Null items are stored as given; DataModelDescriptor drops them when writing.
        items.add(item);
        return this;
    }

    @Override
    public final void readExternal(ObjectInput objectinput)
        throws IOException
    {
        // Merges a length-delimited message into this instance, so items already present stay and
        // the read ones are appended after them.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput objectoutput)
        throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, DESCRIPTOR);
    }

    @Override
    public final Descriptor cachedSchema()
    {
        return DESCRIPTOR;
    }

    public final RawItem getItem(int i)
    {
        if (items == null)
        {
            return null;
        } else
        {
            // With a non-null list, an index outside 0 to size()-1 throws
            // IndexOutOfBoundsException; only the null-list case returns null for any index.
            return (RawItem)items.get(i);
        }
    }

    public final int size()
    {
        if (items == null)
        {
            return 0;
        } else
        {
            return items.size();
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of ExampleDev";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ExampleDev";
    static final DataModelImpl INSTANCE = new DataModelImpl();
    static final Descriptor DESCRIPTOR;
    List items;

    static 
    {
        // One descriptor is built at class load and shared by cachedSchema, readExternal and
        // writeExternal.
        DESCRIPTOR = new DataModelDescriptor();
    }
}
