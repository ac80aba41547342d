/*
 * A plain record of key, label and value strings plus a list of items, serialized through the
 * protostuff schema held in DESCRIPTOR. Setters return this so calls can be chained. Java
 * serialization is routed through GraphIOUtil in length-delimited form, so readExternal expects
 * exactly what writeExternal produced.
 */
package com.fenterex.protocol.groups.model;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public final class RecordBuilder
  implements Message, Externalizable
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Nibbler";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nibbler";
  /**
   * Initialized before PROTOTYPE, so the schema exists before the first instance is created.
   */
  static final Schema DESCRIPTOR = new RecordDescriptor();
  static final RecordBuilder PROTOTYPE = new RecordBuilder();
  String key;
  String label;
  /**
   * Raw list whose elements must be RawItem instances, because the descriptor's writeTo casts
   * every element to RawItem.
   */
  List items;
  String value;

  @Override
  public final Schema cachedSchema()
  {
    return DESCRIPTOR;
  }

  public final List getItems()
  {
    return this.items;
  }

  public final String getKey()
  {
    return this.key;
  }

  public final String getLabel()
  {
    return this.label;
  }

  public final String getValue()
  {
    return this.value;
  }

  @Override
  public final void readExternal(ObjectInput paramObjectInput)
    throws IOException
  {
    // Merges into this object: fields absent from the stream keep their current values, and items
    // are appended to any existing list.
    GraphIOUtil.mergeDelimitedFrom(paramObjectInput, this, DESCRIPTOR);
  }

  /**
   * Stores the caller's list itself, so a later merge appends into that same list.
   */
  public final RecordBuilder setItems(List paramList)
  {
    this.items = paramList;
    return this;
  }

  public final RecordBuilder setKey(String paramString)
  {
    this.key = paramString;
    return this;
  }

  public final RecordBuilder setLabel(String paramString)
  {
    this.label = paramString;
    return this;
  }

  public final RecordBuilder setValue(String paramString)
  {
    this.value = paramString;
    return this;
  }

  @Override
  public final void writeExternal(ObjectOutput paramObjectOutput)
    throws IOException
  {
    // Writes a length prefix so readExternal knows where the message ends.
    GraphIOUtil.writeDelimitedTo(paramObjectOutput, this, DESCRIPTOR);
  }
}
