package app.cache;

import com.fenterex.async.Deferred;

import java.io.IOException;
import java.util.List;

import app.model.ChatAddress;

final class BatchUploadTask implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorlan";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorlan";
    final FileStore util;
    final List items;
    final Deferred listener;
    
    /**
     * Items are sent one at a time in list order. The first IOException stops the loop and the
     * listener sees only that failure, while earlier items stay sent.
     */
    @Override
    public final void run() {
        try {
            // Every element must be a ChatAddress. Any other type throws ClassCastException, which
            // is not caught here.
            for (final ChatAddress address : (List<ChatAddress>)this.items) {
                FileStore.createEntry(this.util, address.getUser(), address.getDomain(), false);
            }
            // On success the same list instance is passed back.
            this.listener.setSuccess(this.items);
        }
        catch (IOException t) {
            this.listener.setFailure(t);
        }
    }
    
    BatchUploadTask(final FileStore util, final List items, final Deferred listener) {
        super();
        this.util = util;
        this.items = items;
        this.listener = listener;
    }
}
