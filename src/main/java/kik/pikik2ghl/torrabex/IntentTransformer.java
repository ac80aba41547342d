/*
 * Fills an Android Intent with a message parcelable built from a chat candidate, acting as an
 * asynchronous Transformer. A static initializer first rewrites the digit-string table in place,
 * and transform then reads extra keys and the Intent extra name from entries 1 to 9 of that table.
 * The constructor stores the candidate that each transform call converts, so one instance always
 * describes the same message.
 */
package kik.pikik2ghl.torrabex;

import kik.app.model.chat.ChatMessageItem;

import app.cache.entry.ConversationFilter;

import android.content.Intent;

import com.fenterex.cards.web.kik.KikMessageParcelable;
import com.fenterex.async.Transformer;

import kik.pikik2ghl.util.MediaStrings;
import app.model.Candidate;
final class IntentTransformer
        implements Transformer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinkerlane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerlane";
    /**
     * Entry 0 stays as literal text, while entries 1 to 9 are digit strings that the static block
     * turns into text.
     */
    private final static String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {"Only skids can't get plaintext. Credits to Tinkerlane.", "0022500004000060008000254", "00225000080001000072", "0024600012000000008800182002240003100030", "002460001200000000880018200252000140002900082", "00244000010003000083002360018400011000290007800236002440003100022", "0024300012000300008000249002440001400025001050023300249", "0022900003000210011700246002440001000023", "0024400025000060007800242002470002400006000850024400251", "002140001200000000880021500244000240002800095002430024000031000920012100195001930006300051000990020800220000380004500113002220019800062000510012300222"};

    static {
        // Runs once at class load, before any transform call can read the table; starting at 1
        // leaves entry 0 untouched.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decrypted = "";
            // each group of five digits is one char, XORed with a key chosen by its position
            for (int pos = 0; pos < encrypted.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encrypted.substring(pos, pos + 5));
                int key;
                // pos / 5 is the character index, and % 5 cycles the keys every five characters:
                // index 0 takes 149, index 1 takes 109, index 4 takes 155, and index 5 wraps back
                // to 149.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 109;
                        break;
                    case 2:
                        key = 114;
                        break;
                    case 3:
                        key = 60;
                        break;
                    case 4:
                        key = 155;
                        break;
                    case 5:
                        key = 172;
                        break;
                    default:
                        key = 149;
                        break;
                }
                decrypted = decrypted + Character.toString((char) (key ^ c));
            }
            // Replaces the entry in place, so later reads get the converted text, not the digits.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
        }
    }

    final IntentLinkResolver resolver;
    /**
     * Candidate converted on every transform call; its title also goes into the parcelable.
     */
    final Candidate message;

    IntentTransformer(IntentLinkResolver resolver,
            Candidate message) {
        this.resolver = resolver;
        this.message = message;
    }

    @Override
    public final Object transform(Object input) {
        Intent intent = (Intent) input;
        KikMessageParcelable parcelable = null;
        Candidate message = this.message;
        // toItem may return null, and then no parcelable is built.
        ChatMessageItem item = (ChatMessageItem) ConversationFilter.toItem(message, 8);
        if (item != null) {
            parcelable = new KikMessageParcelable(
                    item.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]),
                    item.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]),
                    null, null, message.getTitle(), null, null,
                    MediaStrings.getDisplayName(item),
                    item.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]),
                    item.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]),
                    item.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]),
                    item.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]),
                    item.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]),
                    item.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]));
            // Copies every extra of the item into the parcelable after construction; each key and
            // value is cast to String, so a non-String entry throws ClassCastException.
            for (Object key : item.getExtras().keySet()) {
                parcelable.extras.put((String) key,
                        ((String) item.getExtras().get(key)).toString());
            }
        }
        // The extra is put even when item was null, so the receiver can find a null parcelable
        // under this key; the Intent passed in is returned, changed.
        intent.putExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], parcelable);
        return intent;
    }
}
