/*
 * Builds and sends one metrics event about a conversation each time the pair callback fires. The
 * second argument is a conversation id. It is used to get the cached entry from the conversation
 * store, and a directory record is then made from that entry's name. The event gets fields for
 * photo presence, a fixed value, whether a timeout is set, whether the record is an Entry, and a
 * member count. Every field name and string value comes from the private decoder's table.
 */
package kik.pikik2ghl.chat;

import app.model.EntryCache;


import app.model.Contact;
import com.fenterex.android.MetricsStore;
import com.fenterex.async.PairConsumer;

import kik.app.model.Entry;

final class ContactMetricsConsumer extends PairConsumer {
    final KikApplication application;
    ContactMetricsConsumer(KikApplication app){
        application = app;
    }
    @Override
    public final void accept(final Object item, final Object params){
        // The cast throws ClassCastException if params is not a String, and the first argument is
        // ignored.
        EntryCache ident = application.conversationStore.getConversation((String)params);
        Contact key = application.directory.makeRecord(ident.getName(), true);
        // put returns the event, so calls chain. Nothing is sent until send() below.
        MetricsStore.MetricEvent event = application.metrics.event(TorraBex_Strdecrypt(1)).put(TorraBex_Strdecrypt(2), key.hasPhoto()).put(TorraBex_Strdecrypt(3), TorraBex_Strdecrypt(4));
        // A timeout of -1 selects table entry 5, and any other value selects entry 9, so this
        // field records only whether a timeout is set and not its length.
        String timeoutVal = ident.getTimeout() == -1L ? TorraBex_Strdecrypt(5) : TorraBex_Strdecrypt(9);
        event = event.put(TorraBex_Strdecrypt(6), timeoutVal)
                        .put(TorraBex_Strdecrypt(7), key instanceof Entry);
        // Starts at 1 for a record that is not an Entry. An Entry reports the size of its item
        // list instead, so an Entry with three items gives 3.
        long contactCount = 1;
        if (key instanceof Entry) {
            contactCount = (long) (((Entry) key).getItems().size());
        }
        // send is called on the event returned by the last put, which carries every field chained
        // on before it.
        event.put(TorraBex_Strdecrypt(8), contactCount).send();
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Rennick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rennick";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
        "Only skids can't get plaintext. Credits to Rennick.",
        "00143001740000800230002430019100164",
        "0014700179000690019700226001680016900003002500022600190",
        "001370017500016002250022800191",
        "00159001840002100250002450019100164",
        "00156001750002300246002410019100178",
        "0015800181000230024200243001790017500011",
        "0014700179000690021200245001810018100021",
        "001380016100023002310023800185001690002100242002330017400179000690020800232001750017400017",
        "001500016900008002500024300191001640006900199002380018300165000690021500242001680016100017002500023200180"
    };
    // Each 5-digit group is one character, XOR-ed with a key picked by the group's position.
    private static String TorraBex_Strdecrypt (int num) {
        // Same digit-group scheme as the count consumer, but here groups 0 to 4 use the keys 218,
        // 192, 101, 147 and 135, and the cycle repeats every five groups.
        String[] arr = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
        String encrypted = arr[num];
        String decrypt = "";
        for (int i = 0; i < encrypted.length() - 4; i += 5) {
            char c = (char) Integer.parseInt(encrypted.substring(i, i + 4 + 1));
            char decryptChar;
            // Group index modulo 5 picks the key. The third group (i = 10) uses 101, and the sixth
            // group (i = 25) goes back to 218.
            switch (i / 5 % 5) {
                case 1:
                    decryptChar = (char) (c ^ 192);
                    break;
                case 2:
                    decryptChar = (char) (c ^ 101);
                    break;
                case 3:
                    decryptChar = (char) (c ^ 147);
                    break;
                case 4:
                    decryptChar = (char) (c ^ 135);
                    break;
                case 5:
                    decryptChar = (char) (c ^ 50);
                    break;
                default:
                    decryptChar = (char) (c ^ 218);
                    break;
            }
            decrypt = decrypt + Character.toString(decryptChar);
        }
        return decrypt;
    }
}
