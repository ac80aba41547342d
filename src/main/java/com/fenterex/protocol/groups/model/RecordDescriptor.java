/*
 * Protostuff schema for RecordBuilder, using field 1 for key, 2 for value, 3 for label and a
 * repeated field 4 for items. mergeFrom reads field numbers until it gets 0, and writeTo emits
 * non-null fields in number order. The static block rewrites the string table when the class
 * loads. The constructor then maps those rewritten names to field numbers 1 to 4, so it relies on
 * the static block having finished first, which class initialization guarantees.
 */
package com.fenterex.protocol.groups.model;

import com.fenterex.data.proto.item.RawItem;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class RecordDescriptor
  implements Descriptor
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Nibbler";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nibbler";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Nibbler.", "0020700203001780003400070", "00210001930016900032", "002000021400169000600007000247002030016800037", "00200002140017500045000720022200208" };
  final HashMap codeMap = new HashMap();

  // Decodes the field names: every five digits are one character, xored with a key picked by its position
  static
  {
    // Starts at 1, so entry 0 is left as it is and is never used as a field name.
    for (int k = 1; k < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; k++)
    {
      String str1 = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[k];
      String str2 = "";
      // The bound of length minus 4 keeps only complete five-digit groups; a 25-digit entry yields
      // five characters, and a short tail is ignored.
      for (int m = 0; m < -4 + str1.length(); m += 5)
      {
        char c = (char)Integer.parseInt(str1.substring(m, 5 + m));
        int i;
        // The position index cycles through 0 to 4, and index 0 takes the default branch.
        switch (m / 5 % 5)
        {
        case 1:
          i = 162;
          break;
        case 2:
          i = 198;
          break;
        case 3:
          i = 78;
          break;
        case 4:
          i = 35;
          break;
        case 5:
          i = 12;
          break;
        default:
          i = 187;
          break;
        }
        str2 = str2 + Character.toString((char)(i ^ c));
      }
      // Replaced in place so the constructor reads the decoded names.
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[k] = str2;
    }
  }

  RecordDescriptor()
  {
    // These numbers match the tags handled in mergeFrom and writeTo.
    this.codeMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], Integer.valueOf(1));
    this.codeMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], Integer.valueOf(2));
    this.codeMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], Integer.valueOf(3));
    this.codeMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], Integer.valueOf(4));
  }

  @Override
  public final boolean isInitialized(Object paramObject)
  {
    // No field is required, so any record counts as complete.
    return true;
  }

  @Override
  public final Object newMessage()
  {
    return new RecordBuilder();
  }

  @Override
  public final void mergeFrom(Input access, Object builder)
    throws IOException
  {
    RecordBuilder builder2 = (RecordBuilder)builder;
    // A field number of 0 marks the end of input, which ends the loop below.
    int tag = access.readFieldNumber(this);
    while (true)
    {
      switch (tag)
      {
      case 0:
        return;
      case 1:
        // If a tag repeats, the last value read wins.
        builder2.key = access.readString();
        break;
      case 2:
        builder2.value = access.readString();
        break;
      case 3:
        builder2.label = access.readString();
        break;
      case 4:
        // The list is created only when the first item arrives; an existing list is appended to
        // rather than replaced.
        if (builder2.items == null)
          builder2.items = new ArrayList();
        // Passing null lets the RawItem schema create a fresh item for each occurrence.
        builder2.items.add(access.mergeObject(null, RawItem.descriptor()));
        break;
      default:
        // Unknown tags are handed back to the input and reading continues.
        access.handleUnknownField(tag, this);
      }
      tag = access.readFieldNumber(this);
    }
  }

  @Override
  public final void writeTo(Output writer, Object builder)
    throws IOException
  {
    RecordBuilder builder2 = (RecordBuilder)builder;
    // Null fields are omitted, so they read back as null.
    if (builder2.key != null)
      writer.writeString(1, builder2.key, false);
    if (builder2.value != null)
      writer.writeString(2, builder2.value, false);
    if (builder2.label != null)
      writer.writeString(3, builder2.label, false);
    if (builder2.items != null)
    {
      for (RawItem item : (List<RawItem>)builder2.items)
      {
        if (item != null)
          writer.writeObject(4, item, RawItem.descriptor(), true);
      }
    }
  }
}
