/*
 * Downloads files from URLs on background tasks and reports each result once through a Deferred
 * kept per URL, so repeat requests for the same URL share one pending result. download() records
 * the Deferred and starts a DownloadTask. The task resumes a partial file when the server answers
 * 206, and it decrypts keyed downloads from a side file into the target. Timeouts go through
 * retryOrFail, which restarts the task up to a limit. Other errors go through failDownload.
 * Progress goes to Checkpoint listeners registered per URL, and the entries, retryCounts and
 * listeners maps are shared between the UI thread and background tasks.
 */
package kik.pikik2ghl;

import org.torrabex.Base64Decoder;
import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.async.Deferred;
import com.fenterex.imageutil.StreamUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.net.torrabex.AesFileCipher;
import kik.pikik2ghl.util.CompatAsyncTask;
import app.crypto.Checkpoint;
import app.error.SecureXmlException;

import org.torrabex.Logger2;

public final class DownloadCoordinator {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
    private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
    static final Logger2 logger;
    /**
     * Entry 0 stays as written; the static block below rewrites entries 1 onward in place before
     * any logging reads them.
     */
    static final String[] ENCODED_STRINGS = {"Only skids can't get plaintext. Credits to Vexmoor.",
            "00227002180011500053001370020200196001130006000162001960021500087000490016300193002230012200034",
            "0022500220001040006200161002020021000123001120017100196002180011500053001690015900147", "00133",
            "0022500220001040006200161002020021000123001120018500204002220012200052002370020200198001070010600237",
            "00247002140010700034001800020400221001200011200169002020019600113000600016200196002150005100112001720020900199001220006100189002090014700060",
            "0015900147",
            "0022500220001040006200161002020021000123001120017100196002180011500053001690013700147001070006300162001330022200126000620018000133001930012200036001910020400214001080010600237"};
    /**
     * URL to Integer count of restarts made after socket timeouts; cleared only when retries run
     * out.
     */
    Map retryCounts = new ConcurrentHashMap();
    /**
     * URL to the Deferred handed to callers; an entry lives until success, failure or exhausted
     * retries removes it.
     */
    Map entries = new ConcurrentHashMap();

    @Inject
    MetricsStore metricsStore;
    /**
     * URL to a list of Checkpoint listeners that receive integer progress percentages for that
     * URL.
     */
    private Map listeners = new ConcurrentHashMap();

    public final Deferred download(String url, String label, File file, byte[] key) {
        // A URL already in flight returns its existing Deferred without starting a second task, so
        // callers share one outcome.
        if (this.entries.containsKey(url)) {
            return (Deferred) this.entries.get(url);
        }
        startTask(url, label, file, key);
        Deferred deferred = new Deferred();
        // The entry must exist before the task finishes, because onPostExecute and failDownload
        // look it up by URL and do nothing when it is absent.
        this.entries.put(url, deferred);
        return deferred;
    }

    static {
        // Decodes the string table in place; entry 0 is left as it is.
        for (int i = 1; i < ENCODED_STRINGS.length; i++) {
            String encoded = ENCODED_STRINGS[i];
            String decoded = "";
            // Each five-digit group becomes one character, and the `length() - 4` bound ignores
            // any trailing partial group.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                int mask;
                // The mask depends on the group's position mod 5; for example, the seventh group
                // (pos 30, index 6) gives 6 % 5 = 1, so mask 179.
                switch (pos / 5 % 5) {
                    case 1:
                        mask = 179;
                        break;
                    case 2:
                        mask = 31;
                        break;
                    case 3:
                        mask = 80;
                        break;
                    case 4:
                        mask = 205;
                        break;
                    case 5:
                        mask = 169;
                        break;
                    default:
                        mask = 165;
                        break;
                }
                decoded = decoded + ((char) (mask ^ (char) Integer.parseInt(encoded.substring(pos, pos + 5))));
            }
            ENCODED_STRINGS[i] = decoded;
        }
        // This runs after the loop, so it receives the decoded entry 1, not the digit string.
        logger = Base64Decoder.decode(ENCODED_STRINGS[1]);
    }

    public final void addListener(Checkpoint listener, String url) {
        // The list is created on first registration for a URL, and later calls append to it.
        if (this.listeners.containsKey(url)) {
            ((List) this.listeners.get(url)).add(listener);
            return;
        }
        this.listeners.put(url, new ArrayList());
        ((List) this.listeners.get(url)).add(listener);
    }

    public final void removeListeners(String url) {
        // All listeners for the URL are dropped together; there is no way to remove a single
        // listener.
        if (this.listeners.containsKey(url)) {
            this.listeners.remove(url);
        }
    }

    public DownloadCoordinator() {
        // Member injection fills metricsStore, which downloadFile needs after every successful
        // transfer.
        KikFragmentBase.getInjector().injectMembers(this);
    }

    final void startTask(String url, String label, File file, byte[] key) {
        // Every task gets its own fresh AsyncTask instance because AsyncTask instances cannot be
        // executed twice.
        new DownloadTask(url, label, file, key).executeCompat(new String[0]);
    }

    // Restarts a timed-out download up to five times, then fails its deferred.
    final void retryOrFail(DownloadTask task) {
        String url = task.url;
        logger.trace(ENCODED_STRINGS[4] + url);
        Integer count = (Integer) this.retryCounts.get(url);
        // A URL with no recorded retries counts as zero.
        Integer current = count == null ? 0 : count.intValue();
        // Counts 0 through 4 restart, so there are five restarts at most. On the sixth timeout the
        // stored count is 5, and the else branch fails the Deferred with a TimeoutException.
        if (current.intValue() < 5) {
            Integer next = current.intValue() + 1;
            this.retryCounts.put(url, next);
            // The Deferred stays in entries during a restart, so callers keep waiting on the same
            // object.
            startTask(url, task.label, task.target, task.key);
            logger.trace(ENCODED_STRINGS[5] + (next.intValue() + 1) + ENCODED_STRINGS[6] + url);
        } else {
            Deferred deferred = (Deferred) this.entries.get(url);
            if (deferred != null) {
                logger.trace(ENCODED_STRINGS[7] + url);
                this.entries.remove(url);
                this.retryCounts.remove(url);
                deferred.setFailure(new TimeoutException());
            }
        }
    }

    private void failDownload(String url, Exception e) {
        Deferred deferred = (Deferred) this.entries.get(url);
        // A missing entry means the outcome was already delivered, so a second failure for the
        // same URL is ignored.
        if (deferred != null) {
            logger.trace(ENCODED_STRINGS[2] + url + ENCODED_STRINGS[3] + e.toString());
            this.entries.remove(url);
            deferred.setFailure(e);
        }
    }

    final class DownloadTask extends CompatAsyncTask {
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
        private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
        /**
         * Decoded by the static block below with the same five-digit scheme, using this class's
         * own masks.
         */
        private static final String[] ENCODED_STRINGS = {"Only skids can't get plaintext. Credits to Vexmoor.",
                "0007400253002240020100197", "0007100232002350019500208", "001190024000241001930019800040", "00056",
                "0010300254", "00103",
                "000860023000235002080020800123002530016500224002180009800231002330020300212001130023600225",
                "000920025000165002250021900118002510025200212001930011200237",
                "000810023600230002140020400101002530023600203002190005300221002360020100208",
                "000860023000235002080020800123002530016500247002200011100236", "000840024900245001320025200081"};
        private String url;
        private File target;
        /**
         * Set only at the very end of a complete download, plus decryption when there is a key;
         * onPostExecute reads it to decide whether to report success.
         */
        boolean succeeded = false;
        final DownloadCoordinator coordinator = DownloadCoordinator.this;
        private byte[] key;
        private String label;

        static {
            for (int i = 1; i < ENCODED_STRINGS.length; i++) {
                String encoded = ENCODED_STRINGS[i];
                String decoded = "";
                for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                    int mask;
                    switch (pos / 5 % 5) {
                        case 1:
                            mask = 137;
                            break;
                        case 2:
                            mask = 133;
                            break;
                        case 3:
                            mask = 164;
                            break;
                        case 4:
                            mask = 181;
                            break;
                        case 5:
                            mask = 40;
                            break;
                        default:
                            mask = 21;
                            break;
                    }
                    decoded = decoded + ((char) (mask ^ (char) Integer.parseInt(encoded.substring(pos, pos + 5))));
                }
                ENCODED_STRINGS[i] = decoded;
            }
        }

        @Override
        protected final void onProgressUpdate(Object[] values) {
            Double[] progress = (Double[]) values;
            // The parent is passed an empty array, and the received values are forwarded only to
            // this URL's listeners.
            super.onProgressUpdate(new Double[0]);
            if (DownloadCoordinator.this.listeners.containsKey(this.url)) {
                for (Checkpoint listener : (List<Checkpoint>) DownloadCoordinator.this.listeners.get(this.url)) {
                    // Each listener gets the truncated percentage; for example, 49.9 becomes 49.
                    listener.checkLevel(progress[0].intValue());
                }
            }
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Failure paths leave succeeded false and report through failDownload or retryOrFail
            // from the background thread, so nothing more happens here.
            if (this.succeeded) {
                Deferred deferred = (Deferred) DownloadCoordinator.this.entries.get(this.url);
                if (deferred != null) {
                    // Removing the entry before completing it means a later download() of the same
                    // URL starts a new task.
                    DownloadCoordinator.this.entries.remove(this.url);
                    deferred.setSuccess(this.target);
                }
            }
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // The return value is always null; the result travels through succeeded and the
            // Deferred, not through onPostExecute's argument.
            return downloadFile();
        }

        public DownloadTask(String url, String label, File target, byte[] key) {
            this.url = url;
            this.label = label;
            this.target = target;
            this.key = key;
        }

        private String downloadFile() {
            Timer timer = new Timer();
            // The CancelTimerTask is scheduled at 60 seconds; the timer is cancelled after the
            // read loop and again in finally, so it can only fire during a long transfer.
            timer.schedule(new CancelTimerTask(this), 60000L);
            HttpURLConnection httpURLConnection = null;
            BufferedInputStream bufferedInputStream = null;
            RandomAccessFile randomAccessFile = null;
            try {
                URL downloadUrl = new URL(this.url);
                httpURLConnection = (HttpURLConnection) downloadUrl.openConnection();
                // Encrypted downloads are written to a separate file and decrypted into the target afterwards.
                File file = this.target;
                if (this.key != null) {
                    // With a key, the bytes land in a sibling file whose name is the target name
                    // plus a suffix; the target only ever receives decrypted output.
                    file = new File(this.target.getParentFile(), this.target.getName() + ENCODED_STRINGS[1]);
                }
                long length = file.length();
                // An existing non-empty partial file adds a request property carrying its length,
                // which lets the server send only the remainder.
                if (length > 0) {
                    httpURLConnection.setRequestProperty(ENCODED_STRINGS[2], ENCODED_STRINGS[3] + length + ENCODED_STRINGS[4]);
                }
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode == 500) {
                    httpURLConnection.disconnect();
                    httpURLConnection = (HttpURLConnection) downloadUrl.openConnection();
                }
                boolean resumed;
                // A resume counts only if the server answered 206 Partial Content and bytes
                // already exist; otherwise length resets to 0 and writing starts at offset 0.
                if (responseCode != 206 || length <= 0) {
                    resumed = false;
                } else {
                    resumed = true;
                }
                if (!resumed) {
                    length = 0;
                }
                long total = (long) httpURLConnection.getContentLength();
                // 20971520 bytes is 20 × 1024 × 1024. A larger response body throws before any
                // bytes are written, and the generic catch then fails the Deferred.
                if (total > 20971520) {
                    throw new HandlerException();
                }
                if (resumed) {
                    // Content length is only the remainder on a resume. For example, 5,000,000
                    // bytes on disk plus 5,000,000 sent gives a total of 10,000,000, and the first
                    // progress value is 50.0.
                    total += length;
                }
                publishProgress(new Double[]{Double.valueOf(((double) length / ((double) total)) * 100.0d)});
                httpURLConnection.setReadTimeout(60000);
                httpURLConnection.setConnectTimeout(60000);
                bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream(), 51200);
                randomAccessFile = new RandomAccessFile(file, ENCODED_STRINGS[5]);
                if (resumed) {
                    // Seeking to the existing length appends the remainder after the bytes already
                    // on disk.
                    randomAccessFile.seek(length);
                }
                byte[] buffer = new byte[51200];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    randomAccessFile.write(buffer, 0, read);
                    length += (long) read;
                    publishProgress(new Double[]{Double.valueOf(((double) length / ((double) total)) * 100.0d)});
                    // The cancel check runs after each chunk is written. A cancelled task returns
                    // without setting succeeded, so its Deferred is not completed here.
                    if (isCancelled()) {
                        return null;
                    }
                }
                timer.cancel();
                // The timestamp is taken after the transfer, so the elapsed time reported later
                // covers only decryption and metric setup, not the network time.
                long finishedAt = System.currentTimeMillis();
                if (this.key != null) {
                    FileOutputStream fileOutputStream = null;
                    AesFileCipher aesFileCipher = null;
                    try {
                        fileOutputStream = new FileOutputStream(this.target);
                        // The cipher reads the side file with the task's key and a fresh 16-byte
                        // array. A read count of zero or less ends the loop.
                        aesFileCipher = new AesFileCipher(file, ENCODED_STRINGS[6], this.key, new byte[16], false);
                        byte[] decrypted = new byte[51200];
                        while (true) {
                            int count = aesFileCipher.read(decrypted, 51200);
                            if (count <= 0) {
                                break;
                            }
                            fileOutputStream.write(decrypted, 0, count);
                        }
                        fileOutputStream.flush();
                    } catch (SecureXmlException e) {
                        // A decryption error fails the Deferred directly and skips metrics and
                        // success.
                        DownloadCoordinator.this.failDownload(this.url, e);
                        return null;
                    } finally {
                        // The side file is deleted whether decryption succeeds or fails, so the
                        // next attempt re-downloads it from the start.
                        file.delete();
                        StreamUtil.closeQuietly(fileOutputStream);
                        StreamUtil.closeQuietly(aesFileCipher);
                    }
                }
                double elapsed = System.currentTimeMillis() - finishedAt;
                MetricsStore.MetricEvent event = DownloadCoordinator.this.metricsStore.event(ENCODED_STRINGS[7]);
                boolean encrypted = this.key != null;
                // One metric event per success records whether a key was used, elapsed seconds
                // (milliseconds / 1000), a file length and the caller's label.
                event.put(ENCODED_STRINGS[8], encrypted)
                        .put(ENCODED_STRINGS[9], elapsed / 1000.0d)
                        .put(ENCODED_STRINGS[10], file.length())
                        .put(ENCODED_STRINGS[11], this.label)
                        .send();
                this.succeeded = true;
            } catch (SocketTimeoutException e) {
                // Only socket timeouts lead to a restart. The Deferred stays pending while
                // retryOrFail starts a new task for the same URL and target.
                DownloadCoordinator.this.retryOrFail(this);
            } catch (Exception e) {
                DownloadCoordinator.this.failDownload(this.url, e);
            } finally {
                // Cleanup runs on every path, including early returns, so the timer, connection
                // and both streams are released even after cancellation or failure.
                timer.cancel();
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                StreamUtil.closeQuietly(bufferedInputStream);
                StreamUtil.closeQuietly(randomAccessFile);
            }
            return null;
        }
    }
}
