package kik.pikik2ghl.torrabex;

import com.dyuproject.protostuff.ByteString;

import com.fenterex.async.Transformer;
import com.fenterex.serial.message.codec.SerialEnvelope;
import com.fenterex.serial.message.codec.SerialHeader;

/**
 * Puts a header built from the stored data and header bytes on an envelope. A null input gets a
 * new envelope with the stored label.
 */
final class EnvelopeTransformer implements Transformer {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	final CardLoader loader;
	final String label;
	final byte[] data;
	final byte[] header;

	EnvelopeTransformer(final CardLoader loader, final String paramString, final byte[] data, final byte[] header) {
		this.loader = loader;
		this.label = paramString;
		this.data = data;
		this.header = header;
	}

	@Override
	public final Object transform(final Object paramObject) {
		SerialEnvelope serialEnvelope = (SerialEnvelope) paramObject;
		if (serialEnvelope == null) {
			serialEnvelope = new SerialEnvelope().setLabel(this.label);
		}
		final SerialHeader serialHeader = new SerialHeader();
		// Both arrays are encoded with ByteString, and any header already on the envelope is
		// replaced.
		serialHeader.setDecoder(ByteString.copyFrom(this.data));
		serialHeader.setEncoder(ByteString.copyFrom(this.header));
		serialEnvelope.setHeader(serialHeader);
		return serialEnvelope;
	}
}
