/*
 * Contract for a seekable byte source: callers position it with seek, pull bytes with read, ask
 * its total size with length, and close it when done.
 */
package kik.pikik2ghl.net.torrabex;

import java.io.IOException;

public interface DataSource
{
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    public abstract void close()
        throws IOException;

    /**
     * Reads up to count bytes into buffer and returns how many were read; FileDataSource fills the
     * buffer from index 0.
     */
    public abstract int read(byte buffer[], int count);

    public abstract long length()
        throws IOException;

    public abstract void seek(long position);
}
