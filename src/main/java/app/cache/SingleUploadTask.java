package app.cache;

import com.fenterex.async.Deferred;

import java.io.IOException;

import app.model.ChatAddress;

final class SingleUploadTask implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorlan";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorlan";
    final FileStore util;
    final String path;
    final Deferred listener;
    
    @Override
    public final void run() {
        // Unlike the batch upload, this passes no local path and sets the flag to true.
        try {
            FileStore.createEntry(this.util, this.path, null, true);
            // The resulting address carries only the path. Its other two fields are null.
            this.listener.setSuccess(new ChatAddress(this.path, null, null));
        }
        catch (IOException t) {
            this.listener.setFailure(t);
        }
    }
    
    SingleUploadTask(final FileStore util, final String path, final Deferred listener) {
        super();
        this.util = util;
        this.path = path;
        this.listener = listener;
    }
}
