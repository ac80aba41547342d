package app.cache;

import com.fenterex.async.Deferred;

import java.io.File;
import java.io.IOException;

import app.model.ChatAddress;

/**
 * Runnable that stores one named resource through the host FileStore and reports the resulting
 * ChatAddress, or an IOException, to the Deferred.
 */
final class ResourceExtractor implements Runnable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Sample Author";
    private static final String TorraBex_Credits = "TorraBex courtesy of Sample Author";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Sample Author.", "00105"};

    // Decodes the obfuscated string table in place (five digits per char, XOR with a rotating key)
    static {
        // Entry 0 is left as it stands; only entries from index 1 on are rewritten, once, when the
        // class loads.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++){
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            // Works in five-digit groups, so a 10-digit entry yields two chars and any trailing
            // group shorter than five digits is dropped.
            for (int j = 0; j < s.length() - (4); j += 5){
                char c = (char) Integer.parseInt(s.substring(j, j+5));
                int key;
                // The key cycles with the group index, so groups 0, 5, 10… share one key.
                switch ((j/5) % 5) {
                    case 1:
                        key = 230;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 185;
                        break;
                    case 4:
                        key = 154;
                        break;
                    case 5:
                        key = 89;
                        break;
                    default:
                        key = 54;
                }
                char d = (char) (c ^ key);
                s1 += Character.toString(d);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }
    }

    final Deferred callback;
    final byte[] data;
    final FileStore host;
    final String resourceName;
    final String secret;

    @Override
    public final void run() {
        try {
            String resource = resourceName;
            String secretValue = secret;
            String ascII85Encode = FileStore.combineName(resource, secretValue);
            // Use the prefixed name if that file already exists or the plain name is not usable
            if (new File(host.metaDir, new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).append(ascII85Encode).toString()).exists() || !FileStore.hasEntry(host, resource, secretValue)) {
                ascII85Encode = new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).append(ascII85Encode).toString();
            }
            String name = ascII85Encode;
            File file = new File(this.host.metaDir, name);
            ChatAddress address = FileStore.storeEntry(host, resourceName, secret, data);
            // The file is created only after the FileStore call returns, so an IOException from
            // that call leaves no new file behind.
            if (!file.exists()){
                file.createNewFile();
            }
            this.callback.setSuccess(address);
        } catch (IOException e){
            this.callback.setFailure(e);
        }
    }

    ResourceExtractor(FileStore fileStore, String resourceName, String secret, byte[] data, Deferred deferred){
        this.host = fileStore;
        this.resourceName = resourceName;
        this.secret = secret;
        this.data = data;
        this.callback = deferred;
    }
}
