package app.cache;

import com.fenterex.async.Deferred;

import java.io.IOException;

import app.model.ChatAddress;

final class FileLoadTask implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorlan";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorlan";
    final FileStore util;
    final String remotePath;
    final String localPath;
    final Deferred listener;
    
    /**
     * Only IOException is reported to the listener. Any other exception leaves run without
     * completing it.
     */
    @Override
    public final void run() {
        try {
            final ChatAddress address = FileStore.loadEntry(this.util, this.remotePath, this.localPath);
            // The listener receives the ChatAddress built by FileStore from both paths.
            this.listener.setSuccess(address);
        }
        catch (IOException t) {
            this.listener.setFailure(t);
        }
    }
    
    FileLoadTask(final FileStore util, final String remotePath, final String localPath, final Deferred listener) {
        super();
        this.util = util;
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.listener = listener;
    }
}
