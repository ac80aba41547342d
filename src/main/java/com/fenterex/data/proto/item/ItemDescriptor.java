/*
 * Describes how RawItem is written to and read from a protostuff stream, pairing field number 1
 * with third, 2 with first and 3 with second. A static block rewrites entries 1 to 3 of
 * TorraBex_Encrypted_Strings once per class load, and each instance maps those strings to the same
 * three numbers in fieldKeys. writeTo emits only non-null fields and mergeFrom reads until field
 * number 0, so a round trip leaves absent fields null.
 */
package com.fenterex.data.proto.item;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

final class ItemDescriptor implements Descriptor
{
   /**
    * Entry 0 is never rewritten; the static block replaces entries 1 to 3 before any constructor
    * can read them.
    */
   private static final String[] TorraBex_Encrypted_Strings;
   private static final String
      Dont_Skid_Now_Go_Learn_Something
         = "Don't be a script kiddy, go actually learn something. "
         + "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
         + "Google and DuckDuckGo are amazing tools for searching. "
         + "Did you know both of those have tons of links to learning material for almost any topic imaginable "
         + "including Java, smali, Android, programming, and reverse engineering? "
         + "TorraBex written by Tarnwick",
      TorraBex_Credits = "TorraBex courtesy of Tarnwick";

   static {
      TorraBex_Encrypted_Strings = new String[]{
         "Only skids can't get plaintext. Credits to Tarnwick.",
         "00070000240002800066",
         "00095000210002000124002190007400013000260007300222",
         "00076000200003000092002000009100043000010007300223000700003000004"
      };
      // Decodes entries from index 1 on in place: each group of five digits,
      // XORed with a mask chosen by the group's position, gives one character.
      for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
         String encrypted = TorraBex_Encrypted_Strings[i], decrypted = "";
         // Steps by five and stops once fewer than five digits remain, so a 20-digit entry yields
         // four characters, from offsets 0, 5, 10 and 15.
         for (int pos = 0; pos < encrypted.length() - 4; pos += 4 + 1) {
            char value = (char) Integer.parseInt(encrypted.substring(pos, pos + 4 + 1));
            int mask;
            // The masks repeat every five groups: the first group uses 47, then 123, 115, 44 and
            // 169.
            switch (pos / (4 + 1) % (1 + 1 + 1 + 1 + 1)) {
               case 1:
                  mask = 123;
                  break;
               case 2:
                  mask = 115;
                  break;
               case 3:
                  mask = 44;
                  break;
               case 4:
                  mask = 169;
                  break;
               case 5:
                  mask = 162;
                  break;
               default:
                  mask = 47;
                  break;
            }
            decrypted += Character.toString((char) (value ^ mask));
         }
         TorraBex_Encrypted_Strings[i] = decrypted;
      }
   }

   /**
    * Raw map from decoded name to field number, filled separately by each instance.
    */
   final HashMap fieldKeys = new HashMap();

   ItemDescriptor()
   {
      fieldKeys.put(TorraBex_Encrypted_Strings[1], 1);
      fieldKeys.put(TorraBex_Encrypted_Strings[2], 2);
      fieldKeys.put(TorraBex_Encrypted_Strings[3], 3);
   }

   @Override
   public final Object newMessage()
   {
      return new RawItem();
   }

   @Override
   public final void writeTo
      (Output
          writer,
       Object
          instance)
      throws
      IOException
   {
      RawItem item = (RawItem) instance;
      // Null fields are skipped, so an unset field is simply absent from the output; false marks
      // the field as not repeated.
      if (item.third != null)
      {
         writer.writeString(1, item.third, false);
      }
      if (item.first != null)
      {
         writer.writeString(2, item.first, false);
      }
      if (item.second != null)
      {
         writer.writeString(3, item.second, false);
      }
   }

   @Override
   public final void mergeFrom
      (Input
          reader,
       Object
          instance)
      throws
      IOException
   {
      RawItem item = (RawItem) instance;
      // Field number 0 marks the end of the message.
      for (int i = reader.readFieldNumber(this); ; i = reader.readFieldNumber(this))
      {
         switch (i)
         {
            case 0:
               return ;
            case 1:
               item.third = reader.readString();
               break;
            case 2:
               item.first = reader.readString();
               break;
            case 3:
               item.second = reader.readString();
               break;
            default:
               // Any number other than 0 to 3 goes to the reader's unknown-field handling, and
               // then the loop continues.
               reader.handleUnknownField(i, this);
               break;
         }
      }
   }

   @Override
   public final boolean isInitialized
      (Object
          object)
   {
      // No field is required, so every RawItem, even one with all fields null, counts as
      // initialized.
      return true;
   }

}
