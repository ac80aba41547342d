package kik.pikik2ghl.net.torrabex;

import com.fenterex.android.MetricsStore;
import com.fenterex.async.Deferred;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kik.app.model.chat.ChatMessageItem;
import kik.pikik2ghl.callbacks.Counter;

/**
 * Content transfer for one message, run by the WakeLockQueue. Its state doubles as the index the
 * progress widget reads: -1 failed, 1 in progress, 4 done. The first run asks the store for the
 * message's file under its key (a file the sender put there, or fetched from the message's URL);
 * ThumbnailTask records it and queues the task again; the next run uploads it (upload) or is done.
 * An upload goes encrypted with the message's key to the message's address.
 */
public final class DownloadTask extends AbstractResponseHandler implements Counter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Mirelund";

    File file;
    String extension;
    final ChatMessageItem context;
    final List<ChatMessageItem> listeners = new ArrayList<ChatMessageItem>();
    private final String title;
    private final String sender;
    private final byte[] payload;
    private final MetricsStore metrics;
    private final boolean upload;
    private final Deferred source = new Deferred();
    private int status;
    private int progress;
    private Counter.Listener listener;

    public DownloadTask(ChatMessageItem context, String title, String sender, byte[] payload, MetricsStore metrics) {
        this(context, title, sender, payload, metrics, false);
    }

    public DownloadTask(ChatMessageItem context, String title, String sender, byte[] payload, MetricsStore metrics, boolean upload) {
        this.context = context;
        this.title = title;
        this.sender = sender;
        this.payload = payload;
        this.metrics = metrics;
        this.upload = upload;
    }

    /** Takes the task out of the queue; the queue fails it. */
    static void cancel(DownloadTask task) {
        WakeLockQueue.requireInstance().removeTask(task);
    }

    @Override
    public int execute() throws java.io.IOException {
        if (file == null && upload) {
            // A sent picture: the store keeps it under the item's key (ChatImageLoadCallback).
            file = kik.pikik2ghl.AppContext.getApp().getDataStore().resolveFile(context.getKey(), true);
        }
        if (file == null) {
            kik.pikik2ghl.AppContext.getApp().getStringStorage().createRecord(context.getKey(), context.getUrl(), payload, null).addListener(new ThumbnailTask(this));
            return -800;
        }
        int result = upload ? upload() : 200;
        if (result == 200) {
            setStatus(4);
        }
        return result;
    }

    /**
     * The file goes up encrypted with the message's key (AES-CBC, zero IV) to the address the message
     * carries, where the receiver fetches and decrypts it (DownloadCoordinator, EncryptedImageRequest).
     */
    private int upload() throws java.io.IOException {
        ClientMethodKey request = new ClientMethodKey(context.getUrl(), app.StringVault.load(kik.pikik2ghl.AppContext.getApp().getDataStore()));
        request.setEntity(new org.apache.http.entity.ByteArrayEntity(app.crypto2.CryptoUtils.encrypt(java.nio.file.Files.readAllBytes(file.toPath()), payload, new byte[16])));
        return new org.apache.http.impl.client.DefaultHttpClient().execute(request).getStatusLine().getStatusCode();
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    int getRetryLimit() {
        return 10;
    }

    /** The queue tracks tasks under this, and the adapters look them up by the message key. */
    @Override
    public String getDescription() {
        return context.getKey();
    }

    @Override
    protected boolean isRetryableStatus(int statusCode) {
        return !ignoredStatusCodes.contains(Integer.valueOf(statusCode));
    }

    @Override
    public Deferred getSource() {
        return source;
    }

    @Override
    public void onFailure() {
        setStatus(-1);
    }

    @Override
    public void onComplete() {
        setStatus(1);
    }

    private void setStatus(int s) {
        status = s;
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public int getCount() {
        return progress;
    }

    @Override
    public int getIndex() {
        return status;
    }

    @Override
    public void setListener(Counter.Listener listener) {
        this.listener = listener;
    }
}
