/*
 * Reacts to a disconnect notification by forcing the owning CommunicatorService to reconnect. It
 * ignores both arguments, sets the service's forceConnect flag, then calls scheduleReconnect with
 * the force flag set and a reason string taken from the decoded table.
 */
package kik.pikik2ghl.net.communicator;

import com.fenterex.async.ConversationsBaseRowHandler;

final class DisconnectHandler extends ConversationsBaseRowHandler {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoor";  
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoor";  
 // Decodes the string table once at class load.
 private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{ "Only skids can't get plaintext. Credits to Quillmoor.", "000180020300089000610007500019002180007700044000140001800203000920005800087000640022000077000590007500020", }; static { for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) { String decrypted = ""; String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]; for(int q = 0; q < s.length()-4; q += 5){ switch((int)(q / 5) % 0x5){ case 1: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0xAE)); break; case 2: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x28)); break; case 3: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x48)); break; case 4: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x2E)); break; case 5: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x87)); break; default: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x60)); break; } } TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted; } }; 
   /**
    * The service whose fields and methods accept uses. It is fixed at construction.
    */
   final CommunicatorService service;

    DisconnectHandler(CommunicatorService service) {
      this.service = service;
   }

   @Override
   public final void accept(Object source, Object value) {
      CommunicatorService communicator = this.service;
      Boolean force = Boolean.valueOf(true);
      // forceConnect is written before scheduleReconnect is called, so the service already holds
      // the flag while it schedules.
      communicator.forceConnect = force.booleanValue();
      // The first argument is fixed at 1 and the second repeats the same true value. The reason
      // string is table entry 1, decoded at class load.
      communicator.scheduleReconnect(1L, force.booleanValue(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
   }
}
