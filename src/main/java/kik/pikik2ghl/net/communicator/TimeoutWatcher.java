/*
 * Turns a reported delay into a reconnect request on the owning CommunicatorService. The delay
 * becomes the service's retryBaseDelay. Delays above 20000 pass true as scheduleReconnect's second
 * argument, and smaller ones pass false. The incoming source argument is ignored.
 */
package kik.pikik2ghl.net.communicator;

import com.fenterex.async.ConversationsBaseRowHandler;

final class TimeoutWatcher extends ConversationsBaseRowHandler { 
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoor";  
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoor";  
 // Decodes the string table once at class load.
 private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{ "Only skids can't get plaintext. Credits to Quillmoor.", "00171001800008800222000460016100179000780022200053001660017800069", }; static { for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) { String decrypted = ""; String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]; for(int q = 0; q < s.length()-4; q += 5){ switch((int)(q / 5) % 0x5){ case 1: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0xDD)); break; case 2: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x2B)); break; case 3: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0xBD)); break; case 4: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x41)); break; case 5: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0xC2)); break; default: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0xCF)); break; } } TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted; } }; 
 final CommunicatorService service;

  TimeoutWatcher(CommunicatorService service) {
      this.service = service;
   }

   @Override
   public final void accept(Object source, Object value) {
      // value must be a non-null Long. Any other type throws ClassCastException here, and null
      // throws NullPointerException at the unboxing below, before the service is touched.
      Long delay = (Long)value;
      CommunicatorService communicator = this.service;
      Long boxedDelay = Long.valueOf(delay.longValue());
      // Stored before scheduling, so the service already holds the new base delay when
      // scheduleReconnect runs.
      communicator.retryBaseDelay = boxedDelay.longValue();
      // The comparison is strict: 20000 gives false and 20001 gives true.
      if(delay.longValue() > 20000L) {
         // source is reused as a holder for the flag, so its passed-in value is never read.
         source = Boolean.valueOf(true);
      } else {
         source = Boolean.valueOf(false);
      }

      boolean longDelay = ((Boolean)source).booleanValue();
      // Uses the same fixed first argument 1 as DisconnectHandler. Only the second argument varies
      // with the delay, and the reason string is this class's own table entry 1.
      communicator.scheduleReconnect(1L, longDelay, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
   }
}
