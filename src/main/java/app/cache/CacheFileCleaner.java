package app.cache;

import com.fenterex.async.Deferred;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cache root's file names that do not start with the decoded prefix and delivers them
 * through the deferred.
 */
final class CacheFileCleaner implements Runnable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    final FileStore directory;
    final Deferred listener;

    // Decodes every entry after the first in place: groups of five digits, each XORed with a position-dependent mask.
    static {
        int index = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillon.",
                "00060"};
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int next;
            // The loop takes one five-digit group per pass. For "00060" that is one pass, giving
            // one character with mask 18.
            for (int offset = 0; offset < encoded.length() - 4; offset = next + 1 + 1) {
                char code = (char) Integer.parseInt(encoded.substring(offset, offset + 5));
                int step = offset + 1;
                int mask;
                switch (offset / 5 % 5) {
                    case 1:
                        mask = 160;
                        break;
                    case 2:
                        mask = 12;
                        break;
                    case 3:
                        mask = 174;
                        break;
                    case 4:
                        mask = 153;
                        break;
                    case 5:
                        mask = 192;
                        break;
                    default:
                        mask = 18;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (mask ^ code));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    CacheFileCleaner(FileStore directory, Deferred deferred) {
        this.directory = directory;
        this.listener = deferred;
    }

    @Override
    public final void run() {
        List obsoleteFiles = new ArrayList();
        // setSuccess is always called; a missing or unlistable root directory yields an empty
        // list.
        File[] files = this.directory.rootDir.listFiles();
        if (this.directory.rootDir.exists() && files != null) {
            for (File file : files) {
                String filename = file.getName();
                // Only bare file names are collected, not paths. Callers must resolve them against
                // rootDir.
                if (!filename.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])) {
                    obsoleteFiles.add(filename);
                }
            }
        }
        this.listener.setSuccess(obsoleteFiles);
    }
}
