/*
 * Handles page requests from a card web view. The static block turns the digit-string table into
 * plain strings once, when the class is initialized, and accept then compares a request URL's
 * scheme with four of those strings. A match enables the fragment's browser plugin. If the request
 * forces a reload, the URL is only reported; otherwise a string built from table entries 5 and 6
 * around the escaped URL is loaded into the fragment's web view. escapeScriptString is the only
 * step that changes the URL text before it is embedded.
 */
package kik.pikik2ghl.chat.fragment;

import android.net.Uri;

import com.fenterex.cards.web.CardWebView;
import com.fenterex.async.ConversationsBaseRowHandler;

final class CardBrowserLinkHandler extends ConversationsBaseRowHandler {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Renwick";
    private static final String TorraBex_Credits = "TorraBex courtesy of Renwick";
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Renwick.", "00220000030019300253", "0022000003001930025300246", "00215000220019900233", "0021500022001990023300246", "0022200022001950023600246002150000500220002530024100142000270021800238002280019200030002180022700171002200000500208002350018400147", "00147"};

    // Decodes each entry: five-digit groups, XORed with a key that rotates per group.
    static {
        // Entry 0 is skipped and kept as is, and every later entry is replaced in place, so the
        // table already holds plain text when accept reads it.
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String encoded = TorraBex_Encrypted_Strings[i];
            String decoded = "";
            // Each group is five decimal digits read as one char, and the bound drops a trailing
            // group shorter than five digits; for example, a 12-digit entry yields two chars.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key index repeats every five groups, so group 0 and group 5 use the same
                // key.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 119;
                        break;
                    case 2:
                        key = 181;
                        break;
                    case 3:
                        key = 141;
                        break;
                    case 4:
                        key = 133;
                        break;
                    case 5:
                        key = 43;
                        break;
                    default:
                        key = 180;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings[i] = decoded;
        }
    }

    final KikCardBrowserFragment fragment;

    CardBrowserLinkHandler(KikCardBrowserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The second argument must be a PageRequest; the first argument is not used.
        CardWebView.PageRequest pageRequest = (CardWebView.PageRequest) obj2;
        Uri parse = Uri.parse(pageRequest.url);
        if (parse.getScheme()
                .equals(TorraBex_Encrypted_Strings[1]) || parse.getScheme()
                .equals(TorraBex_Encrypted_Strings[2]) || parse.getScheme()
                .equals(TorraBex_Encrypted_Strings[3]) || parse.getScheme()
                .equals(TorraBex_Encrypted_Strings[4])) {
            fragment.enableBrowserPlugin();
            // A forced reload only reports the URL and returns, so nothing is loaded into the web
            // view for that request.
            if (pageRequest.forceReload) {
                fragment.reportUrl(pageRequest.url);
                return;
            }
            fragment.getWebView()
                    .loadUrl(TorraBex_Encrypted_Strings[5] + escapeScriptString(pageRequest.url) + TorraBex_Encrypted_Strings[6]);
        }
    }

    /**
     * Keeps letters, digits and the punctuation / : . - _ ? = & unchanged and writes every other
     * char as a backslash, the letter u and four hex digits, so quotes and backslashes in the URL
     * are never copied into the loaded string as they are.
     */
    private static String escapeScriptString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '/' || c == ':' || c == '.' || c == '-' || c == '_' || c == '?' || c == '=' || c == '&') {
                sb.append(c);
            } else {
                // OR-ing with 0x10000 forces five hex digits and substring(1) drops the leading 1,
                // which leaves four zero-padded digits; a space (0x20) becomes 0x10020, then
                // "10020", then "0020".
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }
}
