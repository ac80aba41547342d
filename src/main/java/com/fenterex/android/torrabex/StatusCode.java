package com.fenterex.android.torrabex;

import com.fenterex.protocol.envelope.record.EnvelopeRecord;

/**
 * An Envelope that carries only an error string and an integer code. It has no record form,
 * because toRecord always returns null.
 */
public final class StatusCode extends Envelope {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
    private final int code;

    private StatusCode(String error, int code) {
        // The error string fills both the second and fourth parent arguments. The other object
        // arguments are null and the long is 0.
        super(null, error, null, error, 0L);
        this.code = code;
    }

    static StatusCode of(String error, int code) {
        return new StatusCode(error, code);
    }

    @Override
    public final EnvelopeRecord toRecord() {
        return null;
    }

    public final int getCode() {
        return this.code;
    }
}
