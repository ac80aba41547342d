/*
 * Describes how ToggleState maps to protostuff field numbers. A static block first decodes the
 * string table, and the constructor then registers the decoded entry as field 1. writeTo and
 * mergeFrom move the flag to and from field 1 as a bool.
 */
package com.fenterex.protocol.model.toggle;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

final class ToggleStateDescriptor implements Descriptor
  {
  private final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
  static
    {
    String[] torraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Hexfern.", "00039000980007900179002000000100124"};
    // Starts at index 1, so element 0 stays as written and only later entries are decoded in
    // place.
    for(int string_index = 1; string_index < torraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; string_index++)
      {
      String encrypted_string = torraBex_Encrypted_Strings_Courtesy_of_Bitwise[string_index];
      String decrypted_string = "";
      int encrypted_string_index = 0;
      // Each five-digit group is a character code XORed with a key picked by the group's position
      while((encrypted_string_index) < encrypted_string.length() - 4)
        {
        char encrypted_char = (char)Integer.parseInt(encrypted_string.substring(encrypted_string_index, encrypted_string_index + 5));
        int xor_key;
        // The group number mod 5 picks the key, so the group at offset 10 is group 2 and uses 59,
        // while groups 0 and 5 fall to the default.
        switch(encrypted_string_index/5%5)
          {
          case 1:
            xor_key = 18;
            break;
          case 2:
            xor_key = 59;
            break;
          case 3:
            xor_key = 214;
            break;
          case 4:
            xor_key = 172;
            break;
          case 5:
            xor_key = 14;
            break;
          default:
            xor_key = 72;
            break;
          }
        decrypted_string += Character.toString((char)(xor_key ^ encrypted_char));
        encrypted_string_index += 5;
        }
      torraBex_Encrypted_Strings_Courtesy_of_Bitwise[string_index] = decrypted_string;
      }
    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = torraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    }

  final HashMap registry = new HashMap();

  ToggleStateDescriptor(){
   // Maps the decoded name to field number 1, the same number writeTo and mergeFrom use for flag.
   registry.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 1);
  }


   private static final String TorraBex_Credits = "TorraBex courtesy of Hexfern";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexfern";

  public final Object newMessage(){
  return new ToggleState();
  
  }
  public final void writeTo(Output output, Object message) throws IOException {
  ToggleState state = (ToggleState) message;
      if((state.flag) != null)
      {
        // The false argument marks the value as not repeated, and a null flag skips this call so
        // nothing is written.
        output.writeBool(1, state.flag, false);
      }
  
  }
  public final void mergeFrom(Input input, Object message) throws IOException {
  ToggleState state = (ToggleState) message;
      // readFieldNumber returns 0 at the end of the message, which ends the loop.
      for(int fieldNumber = input.readFieldNumber(this); fieldNumber != 0; fieldNumber = input.readFieldNumber(this))
      {
        if(fieldNumber == 1)
        {
          state.flag = (input.readBool());
          continue;
        }
        // Any other field number is passed back to the input rather than stored.
        input.handleUnknownField(fieldNumber, this);
      }
  
  }
  public final boolean isInitialized(Object message){
  // Always reports ready, since the only field is optional.
  return true;
  }
  }
