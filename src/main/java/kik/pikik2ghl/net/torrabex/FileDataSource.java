/*
 * Implements DataSource on a RandomAccessFile opened in the constructor, forwarding each call to
 * it. read and seek pass any IOException out unchecked through rethrow, because the interface does
 * not declare it for them.
 */
package kik.pikik2ghl.net.torrabex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource
    implements DataSource
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    public FileDataSource(File file, String mode)
        throws FileNotFoundException
    {
        // The mode is handed to RandomAccessFile unchanged, so only its accepted modes such as r
        // or rw work; a missing or unopenable file throws FileNotFoundException here.
        randomAccessFile = new RandomAccessFile(file, mode);
    }

    @Override
    public final void close()
        throws IOException
    {
        randomAccessFile.close();
    }

    @Override
    public final int read(byte buffer[], int count)
    {
        int bytesRead;

        try {
            // Returns -1 at end of file, as RandomAccessFile does; count must not exceed
            // buffer.length.
            bytesRead = randomAccessFile.read(buffer, 0, count);
        } catch(Throwable t) {
            throw rethrow(t);
        } 
        return bytesRead;
    }

    @Override
    public final long length()
        throws IOException
    {
        return randomAccessFile.length();
    }

    @Override
    public final void seek(long position)
    {
        try {
            randomAccessFile.seek(position);
        } catch(Throwable t) {
            throw rethrow(t);
        } 
    }

    private final RandomAccessFile randomAccessFile;

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }

}
