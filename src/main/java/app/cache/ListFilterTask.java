package app.cache;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;

import java.util.List;

import app.crypto.CipherHelper;

/**
 * Handles a list of strings: each one carrying the prefix held at TorraBex_Encrypted_Strings[1] is
 * decoded by the reader, and a CacheResultHandler built from this task receives the result.
 */
final class ListFilterTask extends RequestCallback<List<String>>
{
    final ExpiringCache callback;
    final CipherHelper reader;
    final byte[] keyBytes;
    final byte[] ivBytes;
    
    ListFilterTask(final ExpiringCache callback, final CipherHelper reader, final byte[] keyBytes, final byte[] ivBytes) {
        super();
        this.callback = callback;
        this.reader = reader;
        this.keyBytes = keyBytes;
        this.ivBytes = ivBytes;
    }
    
    @Override
    public final void onValue(final List<String> list) {
        // With an empty list, or with no entry carrying the prefix, no decode is started and no
        // handler is attached.
        Deferred resolved = AsyncTasks.resolved(null);
        for (final String s : list) {
            // Only index 1 is compared here. Index 0 is never decoded or read.
            if (!s.startsWith(TorraBex_Encrypted_Strings[1])) {
                continue;
            }
            // Every matching entry gets its own decode and its own handler, so duplicate entries
            // are decoded once each.
            final Deferred<byte[]> decode = (Deferred<byte[]>)this.reader.decode(s);
            decode.addListener(new CacheResultHandler(this));
            resolved = AsyncTasks.zip(resolved, decode);
        }
    }
    
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorlan";
    private static final String TorraBex_Credits;
    
    private static final String[] TorraBex_Encrypted_Strings;
    
    static {
        TorraBex_Credits = "TorraBex courtesy of Quorlan";
        TorraBex_Encrypted_Strings = new String[] { "Only skids can't get plaintext. Credits to Quorlan.", "00172001610019700029" };
        // Each entry after the first is a run of 5-digit char codes, XORed with a rotating key
        for (int i = 1; i < ListFilterTask.TorraBex_Encrypted_Strings.length; ++i) {
            final String s = ListFilterTask.TorraBex_Encrypted_Strings[i];
            String s2 = "";
            int n = 0;
            // The bound stops the loop before a trailing run shorter than five digits. For
            // example, 20 digits give exactly 4 characters.
            while (n < s.length() - 4) {
                final char c = (char)Integer.parseInt(s.substring(n, n + 4 + 1));
                int key;
                switch (n / 5 % 5) {
                    case 1:
                        key = 207;
                        break;
                    case 2:
                        key = 166;
                        break;
                    case 3:
                        key = 66;
                        break;
                    case 4:
                        key = 211;
                        break;
                    case 5:
                        key = 17;
                        break;
                    default:
                        key = 201;
                        break;
                }
                s2 += Character.toString((char)(key ^ c));
                n += 4 + 1;
            }
            ListFilterTask.TorraBex_Encrypted_Strings[i] = s2;
        }
    }
}
