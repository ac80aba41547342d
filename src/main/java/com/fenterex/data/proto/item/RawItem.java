package com.fenterex.data.proto.item;

import com.talvora.stream.u49d1u3ea7u414cu4aa7u4612u3b34u3793;
import com.talvora.stream.u4c5du4c06u44fbu3efeu4550u37d6u48fbu4b38u3fecu3f7au3546u4555u4b9au3902u4c8eu35d2u40fau4147;
import com.talvora.stream.u4cf5u4b7fu427eu3a9eu49a4u43feu46b7u361du43d0u46c6u4630u420au3445u43bbu4a44u4597u3b93;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Mutable holder of three optional strings. All serialization goes through the shared descriptor,
 * which fixes which field number each string uses.
 */
final public class RawItem implements u4cf5u4b7fu427eu3a9eu49a4u43feu46b7u361du43d0u46c6u4630u420au3445u43bbu4a44u4597u3b93, Externalizable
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
    * A single shared instance. The setters change it in place, so any change is seen by every user
    * of it.
    */
   static final RawItem EMPTY = new RawItem();
   static final u49d1u3ea7u414cu4aa7u4612u3b34u3793 DESCRIPTOR = new ItemDescriptor();

   public static u49d1u3ea7u414cu4aa7u4612u3b34u3793 descriptor()
   {
      return DESCRIPTOR;
   }

   /**
    * Any of these may be null. Null fields are not written, so they come back as null only when
    * read into a fresh instance.
    */
   String first;
   String second;
   String third;

   /**
    * Externalizable needs a public no-arg constructor to rebuild the object. It leaves all three
    * fields null.
    */
   public RawItem() {
   }

   public final void readExternal
      (ObjectInput
       in)
      throws
      IOException
   {
      // Reading and writing both pass the same descriptor, so the field numbering stays consistent
      // across the round trip.
      u4c5du4c06u44fbu3efeu4550u37d6u48fbu4b38u3fecu3f7au3546u4555u4b9au3902u4c8eu35d2u40fau4147.㺯(in, this, DESCRIPTOR);
   }

   public final void writeExternal
      (ObjectOutput
          o)
      throws
      IOException
   {
      u4c5du4c06u44fbu3efeu4550u37d6u48fbu4b38u3fecu3f7au3546u4555u4b9au3902u4c8eu35d2u40fau4147.㵶㷪䛍㘏㐩䛂㤃䣮㗞䊙䫟䎝䀂(o, this, DESCRIPTOR);
   }

   public final String second()
   {
      return second;
   }

   /**
    * Setters return this so calls can be chained.
    */
   public final RawItem first
      (String
          first)
   {
      this.first = first;
      return this;
   }

   @Override
   public final u49d1u3ea7u414cu4aa7u4612u3b34u3793 㷲䠮䗿㻆㺸䁿㵋㯕()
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
