/*
 * Reacts to the result of an asynchronous request that yields a file. On success it records the
 * file path in settings and on the shared upload state, attaches any registry value for the same
 * key, and queues a download task built from that state. On failure it shows one of two error
 * messages on the chat fragment. A static block decodes the string table it uses as extra keys
 * once, when the class loads.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.RequestCallback;

import java.io.File;

import kik.pikik2ghl.R;
import kik.pikik2ghl.net.torrabex.DownloadTask;
import kik.pikik2ghl.net.torrabex.WakeLockQueue;
import kik.pikik2ghl.util.upload.UploadRegistry;
import kik.pikik2ghl.HandlerException;

final class FileSendCallback extends RequestCallback
{
    /**
     * Holds the upload state, error handler and chat fragment that both callbacks read from.
     */
    final ImageAttachCallback chatFragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvex";
    /**
     * Index 0 stays as written; entries from index 1 on are replaced by their decoded text at
     * class load and used as extra keys.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    
    @Override
    public final void onValue(final Object value) {
        // The request must deliver a File, or this cast throws ClassCastException.
        final File file = (File)value;
        this.chatFragment.fragment.showDialog(null);
        // The relative path is saved under the upload key, while the extra below stores the
        // absolute path.
        this.chatFragment.fragment.settingsStore.setPref(this.chatFragment.uploadState.getKey(), file.getPath());
        this.chatFragment.uploadState.putExtra(FileSendCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], file.getAbsolutePath());
        // The registry lookup uses the same upload key; a null result just skips the second extra.
        final String value2 = UploadRegistry.get(this.chatFragment.uploadState.getKey());
        if (value2 != null) {
            this.chatFragment.uploadState.putExtra(FileSendCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], value2);
        }
        // The task receives the same uploadState object, so both extras set above are already on
        // it when it is built and queued.
        final DownloadTask downloadTask = new DownloadTask(this.chatFragment.uploadState, this.chatFragment.errorHandler.getTitle(), this.chatFragment.uploadState.getKey(), this.chatFragment.errorHandler.getPayload(), this.chatFragment.fragment.eventTracker, true);
        WakeLockQueue.requireInstance().enqueue(downloadTask);
    }

    @Override
    public final void onError(final Throwable t) {
        // A HandlerException is reported as the file being too large; any other Throwable gets the
        // generic retry message.
        if (t instanceof HandlerException) {
            KikChatFragment.access$3300(this.chatFragment.fragment, KikChatFragment.resolveString(R.string.load_failed_file_too_large));
        }
        else {
            KikChatFragment.access$3300(this.chatFragment.fragment, KikChatFragment.resolveString(R.string.something_went_wrong_try_again));
        }
    }

    FileSendCallback(final ImageAttachCallback chatFragment) {
        this.chatFragment = chatFragment;
    }

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise =
                new String[] {"Only skids can't get plaintext. Credits to Quorvex.", "001370008500242000650023300137000870022700065002500014600087001710000000224001310009000234", "0013400082002340000900162001490007300234"};
        // The loop starts at 1, so the entry at index 0 is never decoded.
        for (int i2 = 1; i2 < FileSendCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i2) {
            final String s = FileSendCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i2];
            String s2 = "";
            // Each character is a five-digit code XOR-ed with a key chosen by its position.
            for (int i3 = 0; i3 < s.length() - 4; i3 += 5) {
                int n2;
                switch (i3 / 5 % 5) {
                    case 0:
                        n2 = 224;
                        break;
                    case 1:
                        n2 = 59;
                        break;
                    case 2:
                        n2 = 134;
                        break;
                    case 3:
                        n2 = 108;
                        break;
                    case 4:
                        n2 = 143;
                        break;
                    case 5:
                        n2 = 53;
                        break;
                    default:
                        n2 = 224;
                        break;
                }
                // Each five-digit slice is parsed as a decimal int, cast to char, XORed with the
                // position key, and appended.
                s2 = s2 + Character.toString((char)(n2 ^ (char)Integer.parseInt(s.substring(i3, i3 + 5))));
            }
            FileSendCallback.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i2] = s2;
        }
    }
}
