/*
 * Models a message with one optional Boolean flag, which protostuff reads and writes through the
 * shared ToggleStateDescriptor in adapter. Java serialization goes through readExternal and
 * writeExternal. Both hand the stream, this instance and that descriptor to GraphIOUtil as a
 * length-delimited message, so both paths use the same field layout.
 */
package com.fenterex.protocol.model.toggle;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class ToggleState implements Message, Externalizable{
    private static final String TorraBex_Credits = "TorraBex courtesy of Hexfern";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexfern";
  static final ToggleState DEFAULT = new ToggleState();
  static final Descriptor adapter = new ToggleStateDescriptor();

    /**
     * Null means unset, and the descriptor then writes no field for it.
     */
    Boolean flag;


  public ToggleState()
  {}

  public final void readExternal(ObjectInput input)
    throws IOException
  {
      // Merges into this instance, so a flag absent from the stream keeps its current value.
      GraphIOUtil.mergeDelimitedFrom(input, this, adapter);
    }

  public final void writeExternal(ObjectOutput objectOutput)
    throws IOException
  {
      GraphIOUtil.writeDelimitedTo(objectOutput, this, adapter);
    }
public final Boolean getFlag() {
    return this.flag;
  }

  @Override
  public final Descriptor cachedSchema()
  {
    return adapter;
  }

  /**
   * Returns this so setter calls can be chained.
   */
  public final ToggleState setFlag(Boolean flag)
  {
    this.flag = flag;
    return this;
  }
}
