/*
 * Declares the reads a descriptor relies on: primitives and strings, object handles and their
 * resolution, index writing, class information and an end-of-data check.
 */
package com.talvora.stream;

import java.io.IOException;

public interface StreamAccess {
    String TorraBex_Credits = "TorraBex courtesy of Tallowin";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowin";

    long readLong() throws IOException;

    int readInt() throws IOException;

    int readChar() throws IOException;

    String readUTF() throws IOException;

    int readHandle(Descriptor delegate) throws IOException;

    /**
     * Takes the object read so far, possibly null, and returns the instance callers should use
     * from then on.
     */
    Object resolveObject(Object obj, Descriptor delegate) throws IOException;

    void writeIndex(int index, Descriptor delegate) throws IOException;

    ClassInfo getClassDescriptor() throws IOException;

    boolean hasMoreData() throws IOException;
}
