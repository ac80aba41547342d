/*
 * Runs a pull-parser read loop as a Runnable, handing each element's start tag to a subclass and
 * signalling a callback after each one. configure supplies the parser and callback and must come
 * before run. run skips an optional opening wrapper tag, then loops until it reaches end of
 * document, one of three closing tags from the decoded string table, or a stop request. The stop
 * flag and the finished flag are volatile, so another thread can request a stop and see
 * completion. On exit, whether normal or by a parse or I/O error, finished is set, and onFinished
 * runs unless a stop was requested.
 */
package kik.pikik2ghl.net.communicator;

import java.io.IOException;

import app.error.SecureXmlPullParser;
import app.error.SecureXmlException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AbstractXmlReader implements Runnable {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoor";  
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoor";  
 // Decodes the string table once at class load.
 private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{ "Only skids can't get plaintext. Credits to Quillmoor.", "00019002280003000086001210001400226000280007000108000620020300012000800012100040002350001300087", "00049", "000410025400028000700010800055", "00041002540002800070001080005500176000290008700127000630023500003", "0002000239000260000300072000400024800001000810003200119001800007800123000960005400218000270007900097000100023500028000800010400040002070002200064001040004200254000070007600099001220022700000000030008500055002500003000106000990004200255000260011900101000400023900015000710005500122", "0002000239000260000300072000400024800001000810003200119001800007800102000990005700248000230008300121000510022900000001020011700057002390003000087001000005300228000780007400099001220021000003000830012500019002280003000086001210001400226000280007000108000620017600078", "000200023900026000030007200040002480000100081000320011900180000780010600066000310024200013000700012500046002270000100077000450005100228000780012300096000420025000039000770012500047002540005800075001270006300235000100002500045", }; static { for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) { String decrypted = ""; String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]; for(int q = 0; q < s.length()-4; q += 5){ switch((int)(q / 5) % 0x5){ case 1: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x8A)); break; case 2: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x6E)); break; case 3: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x23)); break; case 4: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x0D)); break; case 5: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x22)); break; default: decrypted += Character.toString((char)((char)(Integer.parseInt(s.substring(q, q + 5)) ) ^ (char)0x5A)); break; } } TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted; } }; 
   private static final Logger pattern = LoggerFactory.getLogger(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);  
private SecureXmlPullParser parser;
   private Callback callback; 
 /**
  * Set by stop from any thread. It is volatile so run's loop sees it on its next check, and the
  * finally block reads it to suppress onFinished.
  */
 private volatile boolean stopRequested = false; 
/**
 * Set to true in run's finally block, whichever way run exits.
 */
private volatile boolean finished;

   @Override
   public final void run() {
      try {
         label101: {
            // If the parser sits on the opening wrapper tag named by entry 2, this steps past it
            // so the loop starts at its children. Entry 2 is also one of the end tags that stop
            // the loop.
            if(this.parser.isStartTag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])) {
               this.parser.next();
            }

            while(!this.stopRequested) {
               String closingTag = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3];
               // Event type 1 is END_DOCUMENT in XmlPullParser's numbering. Reaching it, or the
               // end tag of entry 3, 4 or 2, leaves the labelled block and ends run normally.
               if(this.parser.getEventType() == 1 || this.parser.isEndTag(closingTag) || this.parser.isEndTag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]) || this.parser.isEndTag(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])) {
                  break label101;
               }

               // processEvent must move the parser off this start tag, or the next pass calls it
               // again on the same tag. onComplete fires once after each processEvent call that
               // returns without throwing.
               if(this.parser.isStartTag((String)null)) {
                  this.processEvent(this.parser);
                  this.callback.onComplete();
               } else {
                  // Text, whitespace and any other non-start events are stepped over one event at
                  // a time.
                  this.parser.next();
               }
            }
         }
      } catch (XmlPullParserException e) {
         (new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])).append(e.getMessage());
         return;
      } catch (SecureXmlException e) {
         (new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6])).append(e.getMessage());
         return;
      } catch (IOException e) {
         (new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7])).append(e.getMessage());
         return;
      } finally {
         // Runs on every exit, including the catch returns above and an unchecked exception such
         // as a null parser when configure was never called.
         this.finished = true;
         // A stop request suppresses onFinished, so a caller that stopped the reader gets no
         // completion notice. A stop that lands after this check has no effect.
         if(!this.stopRequested) {
            this.onFinished();
         }
      }
   }

    /**
     * Package-private. It must be called before run, because run dereferences both fields without
     * checking them.
     */
    final void configure(SecureXmlPullParser parser, Callback callback) {
      this.parser = parser;
      this.callback = callback;
   }

   /**
    * Called at most once per run, on the thread executing run, after finished is set.
    */
   protected abstract void onFinished();

   /**
    * Entered with the parser on a start tag. An IOException or XmlPullParserException thrown here
    * ends run through its catch blocks.
    */
   protected abstract void processEvent(SecureXmlPullParser parser) throws IOException, XmlPullParserException;

   /**
    * Only sets the flag. A parser call or processEvent already blocked on input keeps running
    * until it returns and the loop checks the flag.
    */
   public final void stop() {
      this.stopRequested = true;
   }

   public interface Callback {
      String TorraBex_Credits = "TorraBex courtesy of Quillmoor";
      String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoor";

      /**
       * Invoked by run after each element the subclass processes successfully.
       */
      void onComplete();
   }
}
