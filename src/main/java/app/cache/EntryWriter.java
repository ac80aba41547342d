package app.cache;

import com.dyuproject.protostuff.Message;

import com.fenterex.async.RequestCallback;

import java.util.Map;

import app.crypto2.CryptoUtils2;

/**
 * Callback that walks a map from key to encoded value for one channel and label. Non-null values
 * are dumped to text with CryptoUtils2.
 */
final class EntryWriter extends RequestCallback {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Ferrowind.", "001900006400050002300011700191", "0018200006", "00191", "0021000075000430023900109002550006400032001700011400243000870010300168", "00184", "00180"};private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowind"; static {String s; int key; char c; for (int x = 1; x < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; x++) {String message = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[x]; s = ""; for (int y = 0; y < message.length() - 4; y += 5) {c = (char) Integer.parseInt(message.substring(y, y + 5)); switch ((y / 5) % 5) {case 1:
			key = 46;
			break;case 2:
			key = 71;
			break;case 3:
			key = 138;
			break;case 4:
			key = 25;
			break;case 5:
			key = 79;
			break;case 0:default:
			key = 150;
			break;} s += Character.toString((char) (c ^ key));} TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[x] = s;}}
    final ExpiringCache context;
    final String label;

    /**
     * The channel and label are kept so that each entry can be sent with bindField under
     * this label.
     */
    EntryWriter(ExpiringCache channel, String label) {
        context = channel;
        this.label = label;
    }

    @Override
    @SuppressWarnings("unchecked")
	public void onValue(Object c) {
        // The unchecked cast only checks that the value is a Map. A key or value of another type
        // fails later, with ClassCastException, when that entry is used.
        Map<String, Message> contents = (Map<String, Message>) c;
        for (Map.Entry<String, Message> entry : contents.entrySet()) {
            // Resetting sigh for each entry means a null value keeps the fixed default instead of
            // the previous entry's dump.
            String sigh = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
            if (null == entry.getValue()) {
                new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).append(label).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]).append(entry.getKey()).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
                context.bindField(label, entry.getKey(), (Message) null);
            } else if (null != entry.getValue()) {
                sigh = CryptoUtils2.dumpToString(entry.getValue());
                new StringBuilder().append(entry.getKey()).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).append(sigh).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            }
            new StringBuilder().append(entry.getKey()).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).append(sigh).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        }
    }
}
