/*
 * Pulls the raw bytes of an envelope header's encoder out of an envelope as the result of a
 * transform step.
 */
package kik.pikik2ghl.torrabex;

import com.dyuproject.protostuff.ByteString;

import com.fenterex.async.Transformer;
import com.fenterex.serial.message.codec.SerialEnvelope;
import com.fenterex.serial.message.codec.SerialHeader;

final class ValueExtractor implements Transformer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quartzmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzmoth";

    final CardLoader source;
    ValueExtractor(CardLoader source) {
        this.source = source;
    }
    @Override
    public final Object transform(Object input)
    {
        // The envelope, its header and the header's encoder are checked in turn. If any is null,
        // the result is null rather than an exception, so callers must handle a null byte array.
        SerialEnvelope serialEnvelope = (SerialEnvelope)input;
        if (serialEnvelope != null)
        {
            SerialHeader envelopeHeader = serialEnvelope.getHeader();
            if (envelopeHeader != null)
            {
                ByteString headerCodec = envelopeHeader.getEncoder();
                if (headerCodec != null) {
                    return headerCodec.toByteArray();
                }
            }
        }
        return null;
    }
}
