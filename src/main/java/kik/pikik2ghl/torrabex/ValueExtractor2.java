package kik.pikik2ghl.torrabex;

import com.dyuproject.protostuff.ByteString;

import com.fenterex.async.Transformer;
import com.fenterex.serial.message.codec.SerialEnvelope;
import com.fenterex.serial.message.codec.SerialHeader;

/**
 * Maps a SerialEnvelope to the raw bytes of its header payload.
 */
final class ValueExtractor2 implements Transformer {
   final CardLoader source;

   ValueExtractor2(CardLoader source) {
      this.source = source;
   }

   @Override
   public final Object transform(Object value) {
      // Returns null when the envelope, its header or its payload is missing, so callers must
      // accept a null result.
      SerialEnvelope envelope = (SerialEnvelope)value;
      byte[] bytes = null;
      if(envelope != null) {
         SerialHeader header = envelope.getHeader();
         if(header != null) {
            ByteString payload = header.getDecoder();
            if(payload != null) {
               bytes = payload.toByteArray();
            }
         }
      }

      return bytes;
   }

   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
}
