package app.cache;

import app.model.ChatAddress;
import com.fenterex.async.Deferred;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads one path under the store root and completes the deferred with a map from entry name to
 * address. An IOException fails the deferred rather than escaping run().
 */
final class DirectoryLoader implements Runnable {
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Ferrowind.", "", "000250024900147001740003800052002540021400169001030004900255002230016800052001190024000220001840004100051"};private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowind"; static {String s; int key; char c; for (int x = 1; x < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; x++) {String message = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[x]; s = ""; for (int y = 0; y < message.length() - 4; y += 5) {c = (char) Integer.parseInt(message.substring(y, y + 5)); switch ((y / 5) % 5) {case 1:
			key = 150;
			break;case 2:
			key = 179;
			break;case 3:
			key = 205;
			break;case 4:
			key = 71;
			break;case 5:
			key = 22;
			break;case 0:default:
			key = 87;
			break;} s += Character.toString((char) (c ^ key));} TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[x] = s;}}
    final FileStore provider;
    final String directoryPath;
    final Deferred callback;

    DirectoryLoader(FileStore store, String path, Deferred deferred) {
        provider = store;
        directoryPath = path;
        callback = deferred;
    }

    public void run() {
        try {
            Map<String, ChatAddress> result = new HashMap<String, ChatAddress>();
            File f = new File(provider.rootDir, directoryPath);
            // A path that is not a directory is either missing, which fails with IOException, or a
            // plain file read as a single entry.
            if (!f.isDirectory()) {
                if (!f.exists()) {
                    throw new IOException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
                } else {
                    ChatAddress value = FileStore.readEntry(directoryPath, null, f);
                    // A lone file's entry goes under a fixed key rather than its file name. A null
                    // read leaves the map empty.
                    if (null != value) result.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], value);
                    callback.setSuccess(result);
                    // Returning here keeps the directory listing below from running on a plain
                    // file.
                    return;
                }
            }

            File[] files = f.listFiles();
            if (files == null) throw new IOException("Cannot list " + f.getPath());

            // Each child's file name becomes its key and null reads are skipped, so an empty
            // directory succeeds with an empty map.
            for (File file : files) {
                String key = file.getName();
                ChatAddress value = FileStore.readEntry(directoryPath, key, file);
                if (null != value) result.put(key, value);
            }

            callback.setSuccess(result);
        }
        catch (IOException e) {
            callback.setFailure(e);
        }
    }
}
