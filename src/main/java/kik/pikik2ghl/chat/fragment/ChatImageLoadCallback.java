/*
 * Turns a loaded image into a file-backed upload and queues it for sending. onResponse compresses
 * the bitmap to JPEG bytes and has the fragment's settingsStore write them under the upload
 * state's key. It then records the resolved file path, and any hash that UploadRegistry holds, as
 * extras on the upload state, and enqueues a DownloadTask on WakeLockQueue. Each failure path
 * shows the image_invalid_could_not_attach message instead. The static block rebuilds the string
 * table when the class loads, before onResponse reads its entries 1 and 2.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.fenterex.cache.ImageLoader;
import com.fenterex.imageutil.BitmapUtils;

import java.io.File;

import kik.pikik2ghl.R;
import kik.pikik2ghl.net.torrabex.DownloadTask;
import kik.pikik2ghl.net.torrabex.WakeLockQueue;
import kik.pikik2ghl.util.upload.UploadRegistry;

final class ChatImageLoadCallback implements ImageLoader.Listener {
    @Override
    public final void onResponse(final ImageLoader.Result result, final boolean loadedFromNetwork) {
        // A result with no bitmap returns silently, showing no error message, unlike a failed
        // compression or a load error.
        if (result.getBitmap()==null) {
            return;
        }
        // Quality 100 asks for the highest JPEG quality; a null return is treated as a failed
        // compression.
        byte[] imageData = BitmapUtils.compressToBytes(result.getBitmap(), Bitmap.CompressFormat.JPEG, 100);
        if (imageData == null) {
            KikChatFragment.access$3300(owner.fragment, owner.fragment.getString(R.string.image_invalid_could_not_attach));
            return;
        }
        // The bytes are written under the upload state's key, and the next line resolves the file
        // by that same key, so both calls must use one key.
        owner.fragment.settingsStore.createFile(owner.uploadState.getKey(), imageData, true, false, false);
        File file = owner.fragment.settingsStore.resolveFile(owner.uploadState.getKey(), true);
        // If the written file can't be resolved, nothing is queued and the user sees the
        // attach-error message.
        if (file == null) {
            KikChatFragment.access$3300(owner.fragment, owner.fragment.getString(R.string.image_invalid_could_not_attach));
            return;
        }
        // Entry 1 has been replaced by the static block at class load, and it serves as the extra
        // name for the file path.
        String antisk1d = TorraBex_Encrypted_Strings[1];
        owner.uploadState.putExtra(antisk1d, file.getAbsolutePath());
        // The registry lookup can return null; then only the path extra is set.
        String fileHash = UploadRegistry.get(owner.uploadState.getKey());
        String y = TorraBex_Encrypted_Strings[2];
        if (null!=fileHash) {
            owner.uploadState.putExtra(y, fileHash);
        }
        // A progress dialog, if any, goes before the task is queued, as for a video (FileSendCallback).
        owner.fragment.showDialog(null);
        // The task carries the upload state with its new extras, plus the title and payload from
        // the owner's errorHandler, the key and the fragment's event tracker.
        DownloadTask task = new DownloadTask(owner.uploadState, owner.errorHandler.getTitle(), owner.uploadState.getKey(), owner.errorHandler.getPayload(), owner.fragment.eventTracker, true);
        WakeLockQueue.requireInstance().enqueue(task);
    }

    /**
     * The owning callback supplies the fragment, upload state and errorHandler that every method
     * here reads.
     */
    final ImageAttachCallback owner;
    ChatImageLoadCallback(final ImageAttachCallback imageWrap) {
        this.owner = imageWrap;
    }
    @Override
    public final void onError(final VolleyError error) {
        // Any loader error shows the same attach-error message and queues nothing.
        KikChatFragment.access$3300(owner.fragment, owner.fragment.getString(R.string.image_invalid_could_not_attach));
    }


    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tenrec";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tenrec";

            //0    1                                            2
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Tenrec.",
            "000080020000132001960013100008002020014900196001440001900202002210013300138000020019900156",
            "0000700207001560014000200000200021200156"};
    static{
        // Starting at 1 leaves entry 0 unchanged; every later entry is rebuilt in place.
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; ++i) {
            String fucktard = TorraBex_Encrypted_Strings[i];
            String unfuck = "";

            // 5 at a time, each code XORed with a key picked by its position
            for (int j = 0; j < fucktard.length() - 4; j += 5) {
                // Each five-digit group is parsed as a decimal character code; the loop bound
                // skips a trailing group shorter than five digits, so a 90-digit entry gives j
                // from 0 to 85 and 18 characters.
                char c = (char) Integer.parseInt(fucktard.substring(j, j + 5));
                int key;
                // j / 5 % 5 cycles 0 to 4 over successive groups, so group 0 uses key 97, group 1
                // uses 166, group 4 uses 229 and group 5 uses 97 again.
                switch (j / 5 % 5) {
                    case 1:
                        key = 166;
                        break;
                    case 2:
                        key = 240;
                        break;
                    case 3:
                        key = 233;
                        break;
                    case 4:
                        key = 229;
                        break;
                    case 5:
                        key = 40;
                        break;
                    default:
                        key = 97;
                        break;
                }
                unfuck += Character.toString((char) (key ^ c));
            }

            // The rebuilt entry replaces the original, so code that reads the table after class
            // initialisation sees only rebuilt values.
            TorraBex_Encrypted_Strings[i] = unfuck;
        }
    }

}
