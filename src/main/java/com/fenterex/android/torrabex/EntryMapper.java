/*
 * A Transformer that maps a KeyValueEntry to a TokenPair built from the entry's name and
 * description, and passes a null input through as null.
 */
package com.fenterex.android.torrabex;

import com.fenterex.async.Transformer;
import com.fenterex.android.torrabex.KeyValueEntry;

final class EntryMapper implements Transformer {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quorrin";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorrin";

    final ProtectedDelegate sink;

    EntryMapper(ProtectedDelegate dumpMessages) {
        this.sink = dumpMessages;
    }

    @Override
    public final Object transform(Object value) {
        // A null input passes this cast and is returned at the next check. A non-null value of any
        // other type throws ClassCastException here.
        KeyValueEntry entry = (KeyValueEntry) value;
        if (entry == null) {
            return null;
        }
        return new TokenPair(entry.getName(), entry.getDescription());
    }
}
