package com.app.files.watch.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one archive entry's bytes, tracking the file position and the bytes still left in the
 * entry.
 */
final class EntryInputStream extends InputStream {
    private ArchiveFile archive;
    private int position;
    private int remaining;

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
            "Only skids can't get plaintext. Credits to Marrowell.", "000260023400113002430020400010"

    };

    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowell";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowell";
    // Decodes the obfuscated string table in place, skipping the first entry.
    static {
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String c = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String t = "";
            // Each five-digit group becomes one char; a trailing group shorter than five digits is
            // dropped.
            for (int j = 0; j < c.length() - 4; j += 5) {
                char y = (char) Integer.parseInt(c.substring(j, j + 5));
                int l = 120;
                switch (j / 5 % 5) {
                    case 1:
                        l = 159;
                        break;
                    case 2:
                        l = 23;
                        break;
                    case 3:
                        l = 149;
                        break;
                    case 4:
                        l = 169;
                        break;
                    case 5:
                        l = 134;
                        break;
                }
                l = l ^ y;
                t += Character.toString((char) l);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = t;
        }
    }


    private EntryInputStream(ArchiveFile archive, FileEntry entry) {
        this.archive = archive;
        // Data starts four bytes past entry.offset, and every position goes through adjustOffset,
        // here and after each advance.
        this.position = archive.adjustOffset(entry.offset + 4);
        this.remaining = entry.length;
    }

    // Package-level entry point that delegates to the private constructor.
    EntryInputStream(ArchiveFile archive, FileEntry entry, byte marker) {
        this(archive, entry);
    }

    @Override
    public final int read(byte[] data, int offset, int length) throws IOException {
        ArchiveFile.verify(data, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        // (offset | length) is negative if either is negative, and comparing against data.length -
        // offset avoids the overflow that offset + length could hit.
        if ((offset | length) < 0 || length > data.length - offset) {
            throw new ArrayIndexOutOfBoundsException();
        } else if (remaining > 0) {
            // Capping at remaining keeps reads from running past the end of the entry into the
            // next one.
            final int count = length > remaining ? remaining : length;
            archive.readAt(position, data, offset, count);
            position = archive.adjustOffset(position + count);
            remaining -= count;
            return count;
        } else {
            return -1;
        }
    }

    @Override
    public final int read() throws IOException {
        if (remaining == 0) {
            return -1;
        } else {
            // The single-byte read seeks the underlying file itself instead of going through
            // readAt.
            archive.file.seek(position);
            int value = archive.file.read();
            position = archive.adjustOffset(position + 1);
            remaining -= 1;
            return value;
        }
    }
}
