/*
 * Wraps a single text string as a protostuff Message that can also pass through Java object
 * streams. readExternal and writeExternal hand the whole object to GraphIOUtil with the shared
 * DESCRIPTOR, and cachedSchema returns that same descriptor, so all three paths use one schema.
 */
package com.fenterex.torrabex.bundle.serial;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class BubbleRecord implements Message, Externalizable {

    //region Constants
    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, " +
            "go actually learn something. Stealing credit is pathetic, you didn't make this or " +
            "even contribute to it and you know it. Google and DuckDuckGo are amazing tools for " +
            "searching. Did you know both of those have tons of links to learning material for " +
            "almost any topic imaginable including Java, smali, Android, programming, and reverse " +
            "engineering? TorraBex written by Lanternfox";
    /**
     * One instance is built when the class loads and shared; because setText changes it in place,
     * any change to EMPTY is seen by every user.
     */
    static final BubbleRecord EMPTY = new BubbleRecord();
    static final Descriptor DESCRIPTOR = new DescriptorImpl();
    //endregion

    //region Member Variables
    String text;
    //endregion

    @Override
    public final void readExternal(ObjectInput input)
            throws IOException
    {
        // Reads a length-delimited message from the stream and merges it into this object, the
        // counterpart of writeExternal.
        GraphIOUtil.mergeDelimitedFrom(input, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput output)
            throws IOException
    {
        // Writes this object as a length-prefixed message, so the reader knows where it ends
        // within the object stream.
        GraphIOUtil.writeDelimitedTo(output, this, DESCRIPTOR);
    }

    public final String getText()
    {
        return text;
    }

    /**
     * Returns this so that calls can be chained, as in new BubbleRecord().setText(s).getText().
     */
    public final BubbleRecord setText(String text)
    {
        this.text = text;
        return this;
    }

    //region Message
    @Override
    public final Descriptor cachedSchema()
    {
        return DESCRIPTOR;
    }
    //endregion
}
