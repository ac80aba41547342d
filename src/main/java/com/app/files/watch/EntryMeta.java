/*
 * Pairs a file with a private copy of a metadata map and adds defaults when the file has zero
 * length. It exposes the file, its name, deletion and a read-only view of the map. At class load,
 * a static block turns the digit string at index 1 of the string table into text, and deleteFile
 * reads that entry.
 */
package com.app.files.watch;

import com.app.files.watch.util.Decoder;
import com.app.files.watch.util.ErrorLogger;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a file together with a copy of its metadata.
 */
final class EntryMeta {

    private final static String TorraBex_Credits = "TorraBex courtesy of Quarkfen";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkfen";
    private final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quarkfen.",
            "00010000790008600130000460004900068000920020500042000610009000084001590004400120000750007900205"};

    static {for(int i = 1;i<TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;i++){
        String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
        String ret = "";
        // Five digits make one char. The bound drops any trailing group shorter than five digits,
        // so a 20-digit entry gives 4 chars.
        for(int o = 0;o<s.length()-4;o+=5){
            char c = (char) Integer.parseInt(s.substring(o, o+5));
            int key = 0;
            // The key is picked by group position modulo 5: the group at o = 5 uses 42, and the
            // one at o = 25 wraps to 0 and takes 88.
            switch ((o/5)%5){
                case 2:key = 59;break;
                case 3:key = 237;break;
                case 4:key = 88;break;
                case 5:key = 210;break;
                case 1:key = 42;break;
                default:key = 88;break;
            }
            ret+=Character.toString((char) (key^(int)c));
        }
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = ret;
    }}

    private final Map metadata;
    private final File file;

    /**
     * Copies the map, so later changes to the caller's map are not seen here. For a zero-length or
     * missing file, the defaults are laid over the copy and win on shared keys.
     */
    public EntryMeta(final File file, final Map metadata) {
        this.file = file;
        this.metadata = new HashMap(metadata);
        if (this.file.length() == 0) {
            this.metadata.putAll(MetaDefaults.DEFAULTS);
        }
    }

    public EntryMeta(final File file) {
        this(file, Collections.emptyMap());
    }

    public final String getFileName() {
        return file.getName();
    }

    public final boolean deleteFile() {
        ErrorLogger logger = Decoder.getInstance().getErrorLogger();
        // the message is built but never passed on
        new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).append(file.getPath());
        // Returns true only if File.delete removed the file; the logger is flushed first in every
        // case.
        logger.flush();
        return file.delete();
    }

    public final File getFile() {
        return file;
    }

    public final Map getMetadata() {
        return Collections.unmodifiableMap(metadata);
    }
}
