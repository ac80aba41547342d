package app.cache;

import com.fenterex.async.AbstractCallback;

import java.util.Collection;
import java.util.Map;

import app.model.ChatAddress;

/**
 * Submits cached chat addresses through the task's callback, each one first passed through
 * ExpiringCache.wrapAddress with the task's key and IV bytes.
 */
final class CacheResultHandler extends AbstractCallback {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    final ListFilterTask task;

    // Decodes every entry after the first in place: groups of five digits, each XORed with a position-dependent mask.
    static {
        int index = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillon.",
                ""};
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int next;
            // Each pass consumes five digits, because offset moves to next + 2, which is offset +
            // 5. Trailing digits that do not fill a group are ignored, so a 10-digit entry gives
            // two characters.
            for (int offset = 0; offset < encoded.length() - 4; offset = next + 1 + 1) {
                char code = (char) Integer.parseInt(encoded.substring(offset, offset + 5));
                int step = offset + 1;
                int mask;
                // The group index modulo 5 picks the mask. Group 0 uses the default 216 and group
                // 1 uses 101.
                switch (offset / 5 % 5) {
                    case 1:
                        mask = 101;
                        break;
                    case 2:
                        mask = 58;
                        break;
                    case 3:
                        mask = 211;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 96;
                        break;
                    default:
                        mask = 216;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (mask ^ code));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    CacheResultHandler(ListFilterTask task) {
        this.task = task;
    }

    /**
     * A map holding exactly one entry under the decoded key sends only that address. Any other map
     * sends every value, and an empty map sends nothing.
     */
    @Override
    public final void onValue(Object obj) {
        Map data = (Map) obj;
        if (data.size() == 1 && data.containsKey(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])) {
            ChatAddress wrapped = ExpiringCache.wrapAddress(this.task.callback, (ChatAddress) data.get(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]), this.task.keyBytes, this.task.ivBytes);
            this.task.callback.submitRequest(wrapped.getUser(), wrapped.getDomain(), wrapped.getBytes(), null);
        } else {
            // Values are cast to ChatAddress unchecked, so any other type throws
            // ClassCastException here.
            for (ChatAddress item : (Collection<ChatAddress>) data.values()) {
                ChatAddress address = ExpiringCache.wrapAddress(this.task.callback, item, this.task.keyBytes, this.task.ivBytes);
                this.task.callback.submitRequest(address.getUser(), address.getDomain(), address.getBytes(), null);
            }
        }
    }
}
