/*
 * Handles the result of a download for a DownloadTask. On success it stores the delivered File on
 * the owner, on the owner's context and on each listening ChatMessageItem, then tries to attach a
 * shrunken JPEG preview under a key from a string table. A static initializer decodes that table
 * when the class loads, before onValue can read entries 1 and 2. After the preview step,
 * completion is signalled, the in-progress flags are cleared and the owner is queued on the
 * WakeLockQueue singleton; on failure the owner is cancelled instead.
 */
package kik.pikik2ghl.net.torrabex;

import android.graphics.Bitmap;

import com.fenterex.async.AbstractCallback;
import com.fenterex.imageutil.BitmapUtils;
import com.common.logging.Logger2;

import java.io.File;

import kik.pikik2ghl.util.BitmapUtils2;
import app.model.Label;
import kik.app.model.chat.ChatMessageItem;

final class ThumbnailTask extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Mirelund";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Mirelund";
    /**
     * Set up in the static block, where entries 1 and 2 are replaced in place by their decoded
     * text before any instance method can run.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    /**
     * The download whose fields, context and listeners this callback updates; assigned once in the
     * constructor.
     */
    final DownloadTask owner;

    ThumbnailTask(DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object value) {
        File file = (File) value;
        this.owner.file = file;
        this.owner.extension = this.owner.file.getName();
        this.owner.context.setFile(this.owner.file);
        // The context and every listener get the same File reference, so all of them point at the
        // downloaded data.
        for (ChatMessageItem item : this.owner.listeners) {
            item.setFile(this.owner.file);
        }
        try {
            // Either stage of the preview may return null; a null at either point skips the
            // preview, but the completion steps below still run.
            Bitmap decoded = BitmapUtils2.decodeFile(file);
            if (decoded != null) {
                decoded = kik.pikik2ghl.util.BitmapUtils.shrinkToFit(decoded);
                if (decoded != null) {
                    // Quality 80 on JPEG's 0 to 100 scale; the one byte array backs a new Label
                    // for the context and for each listener.
                    byte[] compressed = BitmapUtils.compressToBytes(decoded, Bitmap.CompressFormat.JPEG, 80);
                    this.owner.context.putObject(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], new Label(compressed));
                    for (ChatMessageItem item2 : this.owner.listeners) {
                        item2.putObject(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], new Label(compressed));
                    }
                }
            }
        } catch (Exception e) {
            // Any Exception from decoding, scaling or compressing is logged and swallowed, so the
            // completion steps after the try still run.
            Logger2.logError(new Exception(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
        }
        // Completion is reported before the progress flags clear, and the owner is queued only
        // after every listener has been updated.
        this.owner.onComplete();
        this.owner.context.setInProgress(false);
        for (ChatMessageItem item3 : this.owner.listeners) {
            item3.setInProgress(false);
        }
        WakeLockQueue.requireInstance().enqueue(this.owner);
    }

    /** A failed or cancelled download (the Deferred calls onCancel after every outcome). */
    @Override
    public final void onFailure(Throwable t) {
        // Failure handling is left entirely to DownloadTask's static cancel, with this callback's
        // owner.
        DownloadTask.cancel(this.owner);
    }

    static {
        String[] table = new String[3];
        table[0] = "Only skids can't get plaintext. Credits to Mirelund.";
        table[1] = "00064000880005300008001300008500093";
        table[2] = "0010000066000370001900137000940007500057000180020300066000790005500027001330008500088000490001000130000950006800112000240013800089000700005300026002030008100076000360002700153000160009400034000310013300067000730006300026001300009400077";
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = table;

        // Entries from index 1 on are 5-digit groups, each XORed with a key that rotates by group position.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
            String decoded = "";

            // Stopping at length minus 4 keeps substring(j, j + 5) in bounds; a trailing group of
            // fewer than five digits is ignored.
            for (int j = 0; j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i].length() - 4; j += 5) {
                int number;
                // Key choice by group index: j = 10 gives group 2, and 2 % 5 = 2, so the key is
                // 80; group 0 and every fifth group after it use 48.
                switch (j / 5 % 5) {
                    case 1:
                        number = 42;
                        break;
                    case 2:
                        number = 80;
                        break;
                    case 3:
                        number = 126;
                        break;
                    case 4:
                        number = 235;
                        break;
                    case 5:
                        number = 57;
                        break;
                    default:
                        number = 48;
                        break;
                }

                decoded = decoded + Character.toString((char) (Integer.parseInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i].substring(j, j + 5)) ^ number));
            }

            // Writing back in place leaves the array holding plain text once the initializer
            // finishes; index 0 keeps its literal.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }

    }
}
