package kik.pikik2ghl.torrabex;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.Transformer;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.serial.message.codec.SerialItem;
import com.fenterex.serial.message.codec.SerialEnvelope;

import java.util.Iterator;
import java.util.List;

import app.cache.TorraBexCore;

/**
 * Each load method extracts the host from its URI argument and checks it with isValid. Only a
 * passing host reaches the client, queried with decoded entry 1. Otherwise the call settles at
 * once without touching the client.
 */
public final class CardLoader {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn" +
            " something. Stealing credit is pathetic, you didn't make" +
            " this or even contribute to it and you know it. Google" +
            " and DuckDuckGo are amazing tools for searching. Did you" +
            " know both of those have tons of links to learning material" +
            " for almost any topic imaginable including Java, smali," +
            " Android, programming, and reverse engineering? TorraBex" +
            " written by Quillmark";


    // Encrypted TorraBex strings
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            "Only skids can't get plaintext. Credits to Quillmark.",
            "00223000140024500075001460021600014001970008800142002080002900243000820019000212000180025200083",
            "002450001900233000720019300208000090023300072001930021100019002380002800131002160009200244000730014100209"
    };
    private final TorraBexCore client;

    static {

        // Entries from index 1 on are decoded in place; entry 0 stays as is
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {

            String payload = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String output = "";

            // The bound keeps substring(i2, i2 + 5) in range. Any trailing group shorter than five
            // digits is ignored, and a 95-digit entry yields 19 characters.
            for (int i2 = 0; i2 < payload.length() - 4; i2 += 5) {

                // Each five-digit group is read as a decimal number, then narrowed to one char.
                char c = (char) Integer.parseInt(payload.substring(i2, i2 + 5));

                int key;
                // The key depends on the group's position modulo 5. For example, i2 = 35 is group
                // 7, and 7 % 5 = 2 selects the third key.
                switch ((i2 / 5) % 5) {
                    default:
                    case 0:
                        key = 189;
                        break;
                    case 1:
                        key = 124;
                        break;
                    case 2:
                        key = 154;
                        break;
                    case 3:
                        key = 60;
                        break;
                    case 4:
                        key = 225;
                        break;
                    case 5:
                        key = 219;
                        break;
                }
                output += Character.toString((char) (c ^ key));

            }

            // Writes back in place. This runs once at class initialisation, so every load method
            // reads decoded text, never the digit form.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = output;

        }

    }

    public CardLoader(TorraBexCore client) {

        this.client = client;

    }

    /**
     * Accepts host lengths 2 through 252 inclusive. A null host, from extractHost or elsewhere, is
     * rejected here.
     */
    private static boolean isValid(String host) {
        return (host != null) && (host.length() >= 2) && (host.length() < 253);
    }


    /**
     * An invalid host resolves to null rather than failing, unlike the scanWithCallback variants
     * below.
     */
    public final Deferred loadCard(String uri) {

        final String host = CardWebView.extractHost(uri);

        return isValid(host) ? AsyncTasks.observeOn(client.findMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], host, SerialEnvelope.class), new ValueExtractor2(this))
                : AsyncTasks.resolved(null);


    }

    public final Deferred loadCardWithKey(byte[] bArr, byte[] bArr2, String str) {

        final String host = CardWebView.extractHost(str);

        // EnvelopeTransformer receives host, then the second byte array, then the first, which is the
        // reverse of this method's parameter order.
        return isValid(host) ? AsyncTasks.derive(
                client.scanWithCallback(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], host, SerialEnvelope.class, new EnvelopeTransformer(this, host, bArr2, bArr), 5000L))
                : AsyncTasks.failed(new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
    }

    public final Deferred loadCardFiltered(String str) {

        final String host = CardWebView.extractHost(str);

        // Finder runs first and picks the ITEM_TYPE entry, which may be null. ItemTypeFilter then
        // sees that result. An invalid host resolves to false.
        return isValid(host) ? AsyncTasks.observeOn(AsyncTasks.observeOn(client.findMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], host, SerialEnvelope.class), new Finder(SerialItem.ElementKind.ITEM_TYPE)), new ItemTypeFilter(this))
                : AsyncTasks.resolved(false);
    }

    public final Deferred loadCardMatching(String uri) {

        final String host = CardWebView.extractHost(uri);

        // Same chain as loadCardFiltered, but it selects the PROFILE entry and uses
        // ProfileMatchFilter.
        return isValid(host) ? AsyncTasks.observeOn(AsyncTasks.observeOn(client.findMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], host, SerialEnvelope.class), new Finder(SerialItem.ElementKind.TOPIC)), new ProfileMatchFilter(this)) : AsyncTasks.resolved(false);

    }

    public final Deferred loadCardDefault(String uri) {
        final String host = CardWebView.extractHost(uri);

        return isValid(host) ? AsyncTasks.observeOn(client.findMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], host, SerialEnvelope.class), new ValueExtractor(this)) : AsyncTasks.resolved(null);

    }


    public final Deferred loadCardCached(String uri) {

        final String host = CardWebView.extractHost(uri);

        return isValid(host) ? AsyncTasks.derive(client.scanWithCallback(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], host, SerialEnvelope.class, new EntryListUpdater(this, host), 5000L)) :
                AsyncTasks.failed(new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
    }


    public final Deferred loadCardAsync(String uri) {

        final String host = CardWebView.extractHost(uri);

        return isValid(host) ? AsyncTasks.derive(client.scanWithCallback(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], host, SerialEnvelope.class, new ListCreator(this, host), 5000L)) :
                AsyncTasks.failed(new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));


    }


    public final Deferred loadCardSession(String uri) {

        final String host = CardWebView.extractHost(uri);

        return isValid(host) ? AsyncTasks.derive(client.scanWithCallback(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], host, SerialEnvelope.class, new CardsTopicProvider(this, host), 5000L)) :
                AsyncTasks.failed(new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));

    }


    private static final class Finder implements Transformer {

        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn" +
                " something. Stealing credit is pathetic, you didn't make" +
                " this or even contribute to it and you know it. Google" +
                " and DuckDuckGo are amazing tools for searching. Did you" +
                " know both of those have tons of links to learning material" +
                " for almost any topic imaginable including Java, smali," +
                " Android, programming, and reverse engineering? TorraBex" +
                " written by Quillmark";

        SerialItem.ElementKind target;


        public Finder(SerialItem.ElementKind key) {
            target = key;
        }

        @Override
        public final Object transform(Object o) {

            // Any non-null input that is not a SerialEnvelope throws ClassCastException here.
            SerialEnvelope envelope = (SerialEnvelope) o;

            // A null envelope, a null target, a null item list, or no match all yield null.
            if (envelope == null || target == null) {
                return null;
            } else {

                List items = envelope.getItems();

                if (items != null) {
                    Iterator iterator = items.iterator();

                    while (iterator.hasNext()) {
                        SerialItem entry = (SerialItem) iterator.next();
                        // Calling equals on target means an entry whose key is null never matches.
                        // The first match wins.
                        if (target.equals(entry.getKind())) {
                            return entry;
                        }
                    }

                }
                return null;
            }
        }
    }
}
