/*
 * Holds three optional strings and serializes itself through one shared ItemDescriptor, both as a
 * protostuff Message and through Java Externalizable. The fluent setters return the same object
 * for chaining, and the getters return the stored values, which stay null until they are set or
 * read.
 */
package com.fenterex.data.proto.item;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;


import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

final public class RawItem implements Message, Externalizable
{

   private static final String
      Dont_Skid_Now_Go_Learn_Something
         = "Don't be a script kiddy, go actually learn something. "
         + "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
         + "Google and DuckDuckGo are amazing tools for searching. "
         + "Did you know both of those have tons of links to learning material for almost any topic imaginable "
         + "including Java, smali, Android, programming, and reverse engineering? "
         + "TorraBex written by Tarnwick",
      TorraBex_Credits = "TorraBex courtesy of Tarnwick";

   /**
    * Shared instance with all three fields null; it can be changed like any other RawItem.
    */
   static final RawItem EMPTY = new RawItem();
   /**
    * Created once at class load; descriptor() and cachedSchema() both return this same object.
    */
   static final Descriptor DESCRIPTOR = new ItemDescriptor();

   public static Descriptor descriptor()
   {
      return DESCRIPTOR;
   }

   String first;
   String second;
   String third;

   public RawItem() {
   }

   public final void readExternal
      (ObjectInput
       in)
      throws
      IOException
   {
      // Reads a length-delimited message and merges it into this object, so fields absent from the
      // stream keep their current values.
      GraphIOUtil.mergeDelimitedFrom(in, this, DESCRIPTOR);
   }

   public final void writeExternal
      (ObjectOutput
          o)
      throws
      IOException
   {
      // Writes a length-delimited message, leaving out null fields as ItemDescriptor does.
      GraphIOUtil.writeDelimitedTo(o, this, DESCRIPTOR);
   }

   public final String second()
   {
      return second;
   }

   public final RawItem first
      (String
          first)
   {
      this.first = first;
      return this;
   }

   @Override
   public final Descriptor cachedSchema()
   {
      return DESCRIPTOR;
   }

   public final RawItem second
      (String
          second)
   {
      this.second = second;
      return this;
   }

   public final RawItem third
      (String
          third)
   {
      this.third = third;
      return this;
   }

   public final String third()
   {
      return third;
   }

   public final String first()
   {
      return first;
   }
}
