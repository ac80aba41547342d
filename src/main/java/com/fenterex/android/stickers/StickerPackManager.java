/*
 * Keeps a set of sticker packs parsed from JSON and saves each one to a session cache, keyed by a
 * digest of the pack's URL. The constructor takes the cache, registers a callback on an event bus
 * and clears a leftover file and directory. loadFromJson then parses, filters and stores packs.
 * createListener reads them back through a Deferred. onEvent can swap the cache later. Every name
 * passed to the cache, the digest and the file system comes from a string table that the static
 * block decodes when the class loads.
 */
package com.fenterex.android.stickers;

import org.torrabex.Base64Decoder;
import android.content.Context;
import android.net.Uri;

import com.fenterex.imageutil.Base64Codec;
import com.fenterex.imageutil.BitmapUtils;
import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.EventBus2;
import com.fenterex.async.Deferred;
import com.fenterex.protocol.groups.model.RecordBuilder;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import app.model.AccountInfo;
import app.model.GroupProfile;
import app.crypto.TaskScheduler;
import app.crypto.EventListener;
import app.cache.TorraBexCore;
import app.SessionManager;
import kik.pikik2ghl.AppContext;

import org.json.JSONObject;
import org.torrabex.Logger2;

public final class StickerPackManager
        implements EventListener {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

    static final Logger2 logger;

    /**
     * Not final because onEvent replaces it; it stays null if no session was running at
     * construction and no event has arrived yet.
     */
    private TorraBexCore cache;
    private final TaskScheduler source;
    private final EventBus2 worker = new EventBus2();
    /**
     * Built with this during field initialization, so the callback holds the manager before the
     * constructor body has run.
     */
    private final ConversationsBaseRowHandler helper = new ConfirmationCallback(this);

    /**
     * Pack id to pack; loading a pack whose id is already here replaces its value but keeps its
     * first position.
     */
    LinkedHashMap itemMap = new LinkedHashMap<>();

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

    private static final String[] Encrypted_Strings =
   {
       "Only skids can't get plaintext. Credits to Quillfeather.",
       "0001300205002130009500125000590020300241000930012000063002220021700078",
       "0004500205002130009500125000590020300207",
       "00013002410025300017000360010700143",
       "000270020300206000830010000126002220021700082001150004400216002000008500120000570015300215000890011100126002230021100078000540004500205002130009500125000590020300236000930011700053",
       "000450020500213000950012500059002030022700076001190006100210"
   };

    public StickerPackManager(Context context, TaskScheduler scheduler) {
        source = scheduler;
        // The session's cache until onEvent hands over another; a manager that a screen makes gets
        // no event.
        if (SessionManager.isRunning()) {
            cache = AppContext.getApp().getTorraBexService();
        }
        if (source != null) {
            // Registration needs a scheduler; with a null one the helper never joins the bus.
            worker.register(source.getActive(), helper);
        }

        File file = new File(context.getCacheDir(), Encrypted_Strings[2]);
        File file2 = context.getDir(Encrypted_Strings[2], 0);

        // Delete failures are swallowed, so a file that can't be removed leaves construction
        // unaffected.
        if (file.exists()) {
            try {
                FileUtils.delete(file);
            } catch (IOException ignored) {
            }
        }

        if (file2 != null && file2.exists()) {
            try {
                FileUtils.deleteDirectory(file2);
            } catch (IOException ignored) {
            }
        }
    }

    public final void loadFromJson(JSONObject jsonObject) {
        List list = new ArrayList();
        GroupProfile stickerPack = StickerPackParser.parse(jsonObject);

        if (stickerPack != null) {
            list.add(stickerPack);
        }
        // Packs with a null or hostless URL are dropped here, so only checked packs reach the map
        // and cache.
        for (GroupProfile pack : (List<GroupProfile>) filterValid(list)) {
            if (pack != null) {
                itemMap.put(pack.getId(), pack);
                // Each pack is stored under its digest and its record, and the write's completion
                // is handed to a per-pack callback.
                cache.bindField(Encrypted_Strings[5],
                        hashOf(pack),
                        pack.toRecord())
                        .addListener(new StickerPackUpdateCallback(this, pack));
            }
        }
    }

    /**
     * Changes the given packs in place by removing bad members, then returns the packs whose own
     * URL passed.
     */
    static List filterValid(List packs) {
        List result = new ArrayList();
        for (GroupProfile pack : (List<GroupProfile>) packs) {
            if (pack == null || !isValidUrl(pack.getUrl())) {
                continue;
            }

            // Iterates over a copy because removeMember changes the list being checked.
            for (AccountInfo sticker : new ArrayList<AccountInfo>(pack.getMembers())) {
                // A sticker is kept only when its token, name and id all parse as URLs with a
                // host.
                if (sticker == null || !isValidUrl(sticker.getToken()) || !isValidUrl(sticker.getName()) || !isValidUrl(sticker.getId())) {
                    pack.removeMember(sticker);
                }
            }

            result.add(pack);
        }
        return result;
    }

    private static String hashOf(GroupProfile pack) {
        try {
            // The URL's bytes use the platform default charset, so the same URL could hash
            // differently under another charset.
            return Base64Codec.encode(MessageDigest.getInstance(Encrypted_Strings[3])
                    .digest(pack.getUrl().getBytes()));
        } catch (NoSuchAlgorithmException e) {
            // On a missing algorithm the error is logged and null is returned as the key.
            logger.fatal(Encrypted_Strings[4], e);
        }
        return null;
    }

    static void refreshPack(GroupProfile pack) {
        // Only the two calls per member take place here, first the name and then the token; their
        // results are not kept.
        for (AccountInfo sticker : (List<AccountInfo>) pack.getMembers()) {
            BitmapUtils.hasImage(sticker.getName());
            BitmapUtils.hasImage(sticker.getToken());
        }
    }

    public static void logInfo(String msg) {
        BitmapUtils.hasImage(msg);
    }

    private static boolean isValidUrl(String url) {
        return url != null && Uri.parse(url) != null && Uri.parse(url).getHost() != null;
    }

    public final Deferred createListener() {
        // Returned at once and filled later by the load callback when the cache lookup completes.
        Deferred listener = new Deferred();
        cache.findMember(
                Encrypted_Strings[5],
                RecordBuilder.class
        ).addListener(new StickerPackLoadCallback(this, listener));
        return listener;
    }

    @Override
    public final void onEvent(TorraBexCore torraBexCore) {
        // Replaces the session's cache taken at construction. loadFromJson and createListener
        // dereference it, so one of the two must be there before either is called.
        cache = torraBexCore;
    }

    // 返回一个包含了所有值的ArrayList对象
    public final List getItems() {
        // Values come back in insertion order, since the map is a LinkedHashMap.
        return new ArrayList(itemMap.values());
    }

    // Decodes the obfuscated string table when the class is loaded.
    static {
        // Starts at 1, so the first entry stays as written; this block must follow the array's
        // declaration so the array is already filled.
        for (int i = 1; i < Encrypted_Strings.length; i++) {
            String temp = Encrypted_Strings[i];
            String plainString = "";

            // Reads whole five-digit groups only; a trailing group shorter than five characters is
            // skipped.
            for (
                    int j = 0, k = 0;
                    j < temp.length() - 4;
                    j += 5,
                            k = (j / 5) % 5) {
                String encryptedText = temp.substring(j, j + 5);
                int decryptionKey = 94;
                switch (k) {
                    case 5:
                        decryptionKey = 83;
                        break;
                    case 4:
                        decryptionKey = 22;
                        break;
                    case 3:
                        decryptionKey = 60;
                        break;
                    case 2:
                        decryptionKey = 188;
                        break;
                    case 1:
                        decryptionKey = 185;
                        break;
                }

                // Each group is parsed as a decimal number, XORed with its key and turned into a
                // single char, so a ten-digit entry yields two characters.
                plainString = plainString + Character.toString((char) (Integer.parseInt(encryptedText) ^ decryptionKey));
            }
            Encrypted_Strings[i] = plainString;
        }
        // Runs only after the loop because the logger is built from a decoded entry; it also sets
        // the final static logger.
        logger = Base64Decoder.decode(Encrypted_Strings[1]);
    }
}
