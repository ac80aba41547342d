/*
 * Reacts to an asynchronous list of items by checking whether any item's name equals the card key,
 * then reports the card opening to up to two metrics sinks. The static block rewrites the string
 * table once, when the class is initialised, and onValue later reads event names and map keys from
 * it by index. The first event goes through the core components' metrics with a string map, a long
 * map and a server timestamp. The second goes through the fragment's own metrics and adds the host
 * taken from the card key.
 */
package com.fenterex.cards.web;

import com.fenterex.async.AbstractCallback;
import com.fenterex.crashreport.form.PreferenceKeys;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.torrabex.runtime.ItemIndex;
import app.crypto2.ClockSync;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.components.CoreComponents;

final class CardListCallback extends AbstractCallback {
    /**
     * Index 0 is never rewritten. Indexes 1 to 6 hold decoded text that onValue uses only as map
     * keys and event names.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    final String cardKey;
    final CardsWebViewFragment webViewFragment;

    static {
        int index = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Lanternfish.",
                "00132", "001330017000090", "0015000180",
                "00178001700008900237001500014900170000220020200132001510018900022002140013800145001880008300254",
                "001650013800122", "001800018300091002510014000158"};
        // Decodes every entry after the first in place: five digits per char, XOR-ed with a rotating key
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int next;
            // Each round sets next to pos + 3 and then pos to next + 2, so pos advances by five.
            // The bound length - 4 keeps every five-digit substring in range, and any shorter tail
            // is dropped: a 15-digit entry reads pos 0, 5 and 10 and yields three chars.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int afterFirst = pos + 1;
                int key;
                // pos / 5 is the output char's index, and % 5 picks the key in a cycle of five.
                // Char 0 and char 5 both fall to the default branch.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 216;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 154;
                        break;
                    case 4:
                        key = 229;
                        break;
                    case 5:
                        key = 189;
                        break;
                    default:
                        key = 240;
                        break;
                }
                next = afterFirst + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            // The entry is overwritten in place, and class initialisation runs this block before
            // any instance can read the table.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    CardListCallback(CardsWebViewFragment fragment, String key) {
        this.webViewFragment = fragment;
        this.cardKey = key;
    }

    @Override
    public final void onValue(Object value) {
        // This is an unchecked cast, so a value that is not a List throws ClassCastException here.
        List<ItemIndex.Item> items = (List) value;
        boolean isCardInstalled = false;
        // A null list leaves the flag false, so the event reports the card as not yet present.
        if (items != null) {
            Iterator<ItemIndex.Item> it = items.iterator();
            while (true) {
                if (it.hasNext()) {
                    ItemIndex.Item item = (ItemIndex.Item) it.next();
                    // Null items and null names are skipped, and the scan stops at the first exact
                    // match.
                    if (item != null && item.getName() != null && item.getName().equals(this.cardKey)) {
                        isCardInstalled = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Long> longMap = new HashMap<>();
        longMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0L);
        stringMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.cardKey);
        // 1 when the card is not in the list yet
        longMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], isCardInstalled ? 0L : 1L);
        // The event is stamped with the server clock.
        long timestamp = ClockSync.getServerTime();
        CoreComponents components = KikApplication.getCoreComponents();
        // When core components are null, only this event is skipped and the fragment event below
        // still runs.
        if (components != null) {
            components.getMetrics().trackEventWithMaps(PreferenceKeys.DialogKeys.CARD_OPENED, stringMap, null, longMap, Long.valueOf(timestamp));
        }
        if (this.webViewFragment.metrics != null) {
            // The host is derived from the card key itself, so both fields come from the same
            // string.
            this.webViewFragment.metrics.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], this.cardKey).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], CardWebView.extractHost(this.cardKey))
                    .send();
        }
    }
}
