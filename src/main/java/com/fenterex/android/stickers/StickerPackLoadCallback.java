/*
 * Handles the result of loading sticker pack records. Each value in the incoming map is wrapped in
 * a GroupProfile, StickerPackManager.filterValid narrows that list, and each remaining pack with a
 * non-null id is stored in the manager's itemMap under that id. The manager's item list is then
 * read back, refreshPack is called on every item, and the deferred succeeds with that list. On
 * failure the error is logged and the deferred fails with the same throwable.
 */
package com.fenterex.android.stickers;

import app.model.GroupProfile;
import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;
import com.fenterex.protocol.groups.model.RecordBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds sticker packs from the loaded records, stores the valid ones in the manager
 * and hands the manager's resulting list to the deferred.
 */
final class StickerPackLoadCallback extends AbstractCallback {

    final StickerPackManager registry;
    /**
     * Completed exactly once per callback invocation, either through setSuccess in onValue or
     * setFailure in onFailure.
     */
    final Deferred listener;

    StickerPackLoadCallback(StickerPackManager registry, Deferred listener) {
        this.registry = registry;
        this.listener = listener;
    }

    @Override
    public final void onValue(Object map) {
        List stickerPacks = new ArrayList();
        Iterator iterator;
        // Only the map's values are used, each cast to RecordBuilder, in the map's own iteration
        // order; the keys are ignored.
        for (iterator = ((Map) map).values().iterator(); iterator.hasNext(); stickerPacks.add(new GroupProfile((RecordBuilder) iterator.next())));

        iterator = StickerPackManager.filterValid(stickerPacks).iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            GroupProfile sticker = (GroupProfile) iterator.next();

            String smallStickerPack = sticker.getId();
            if (smallStickerPack != null)
            {
                // Packs with a null id are skipped, and a later pack with the same id replaces the
                // earlier entry.
                registry.itemMap.put(smallStickerPack, sticker);
            }

        } while (true);

        // Read after the puts above, so the deferred receives the manager's list rather than the
        // locally built stickerPacks.
        List items = registry.getItems();
        iterator = items.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            GroupProfile sticker = (GroupProfile) iterator.next();

            StickerPackManager.refreshPack(sticker);

        } while (true);

        // The same list whose items were just refreshed is handed on.
        listener.setSuccess(items);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // Entry 1 of the table is already decoded here, because the static block runs at class
        // load before any instance exists.
        StickerPackManager.logger.error(TorraBex_Encrypted_Strings[1], throwable);
        listener.setFailure(throwable);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    private static final String[] TorraBex_Encrypted_Strings = {
            "Only skids can't get plaintext. Credits to Quillmere.",
            "00202000190004100047002290023200082000520004400160002240002900033000390016000255000060004100032002350023300000000960005100225002390002500051"
    };
    // Decodes every entry after the first in place: five digits per char, xored with a key chosen by char position.
    static {
        for (int loop = 1; loop < TorraBex_Encrypted_Strings.length; loop++) {
            String decrypted = "";
            String encrypted = TorraBex_Encrypted_Strings[loop];
            // Each char takes five digits, and a tail shorter than five is skipped: a 12-digit
            // string yields chars only from index 0 and index 5.
            for (int index = 0; index < encrypted.length() - 4; index += 5) {
                // Keys repeat every five chars: index 35 is char 7, and (35 / 5) % 5 = 2 selects
                // 0x40.
                int keyc = (index / 5) % 5;
                switch (keyc) {
                    case 0x0:
                        keyc = 0x8c;
                        break;
                    case 0x1:
                        keyc = 0x72;
                        break;
                    case 0x2:
                        keyc = 0x40;
                        break;
                    case 0x3:
                        keyc = 0x43;
                        break;
                    case 0x4:
                        keyc = 0x80;
                        break;
                    case 0x5:
                        keyc = 0x75;
                        break;
                    default:
                        keyc = 0x8c;
                }
                decrypted += Character.toString((char)((char) Integer.parseInt(encrypted.substring(index, index + 5)) ^ keyc));
            }
            // Entries are overwritten in place, so decoding must happen only once, which class
            // initialization guarantees.
            TorraBex_Encrypted_Strings[loop] = decrypted;
        }
    }
}
