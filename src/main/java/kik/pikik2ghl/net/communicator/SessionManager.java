package kik.pikik2ghl.net.communicator;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.StringVault;
import app.config.xml2.MessageSink;
import app.config.xml2.TimedTask;
import app.config.xml2.XmlRequest;
import app.crypto.DataStore;
import app.crypto.SecretSource;
import app.crypto.TaskScheduler;
import app.crypto2.ClockSync;
import app.crypto2.TextUtils2;
import app.error.EncryptedReportWriter;
import app.error.ReportProvider;
import app.error.SecureXmlPullParser;
import crypto.streams.ReportSource;
import kik.app.error.Scoped;

/**
 * The chat connection: opens the socket to the server of the profile it is given (TLS for the
 * primary and secondary servers, plain otherwise), signs in with the stored credentials, writes
 * the queued requests and outbox entries, and reads the replies into their requests. Stanzas that
 * are not replies go to the stanza reader. CommunicatorService drives it through
 * ConnectionCallbacks; the rest of the app submits requests through TaskScheduler.
 *
 * Sign-in: the client opens the stream with {@code <k>} carrying {@code u} (account id) and
 * {@code p} (passkey) when an account is stored; the server answers with {@code <k ok="1"
 * ts="server time in ms">} and keeps the stream open, or {@code <k ok="0" retry="seconds">} and
 * closes it. A space is the keep-alive.
 */
public final class SessionManager implements ConnectionCallbacks, TaskScheduler {
    static final int CONNECTED = 1;
    static final int CONNECTING = 2;
    static final int DISCONNECTED = 4;

    /** Reads a stanza that is not a reply; the parser stands on its start tag. */
    public interface StanzaReader {
        void read(SecureXmlPullParser parser) throws IOException, XmlPullParserException;
    }

    /** What the writer sends besides requests. */
    final class OutboxEntry {
        final int type;
        final MessageSink packet;

        OutboxEntry(int type, MessageSink packet) {
            this.type = type;
            this.packet = packet;
        }
    }

    /** A handle to this connection for the tasks that queue on it. */
    public final class Session {
        public final SessionManager getManager() {
            return SessionManager.this;
        }
    }

    private static final Logger2 log = Base64Decoder.decode(SessionManager.class);

    final LinkedList outbox = new LinkedList();
    private final app.jobs.scheduler.TaskScheduler requests = new app.jobs.scheduler.TaskScheduler();
    private final TaskChangeNotifier active = new TaskChangeNotifier(this);
    private final TaskChangeNotifier started = new TaskChangeNotifier(this);
    private final TaskChangeNotifier lost = new TaskChangeNotifier(this);
    private final Object lock = new Object();
    private final DataStore store;
    private ReportProvider server;
    private ExecutorService executor;
    private StanzaReader stanzaReader;
    private volatile int state = DISCONNECTED;
    private volatile int queued;
    private Socket socket;
    private EncryptedReportWriter writer;

    public SessionManager(ReportProvider server, DataStore store, ExecutorService executor) {
        this.server = server;
        this.store = store;
        this.executor = executor != null ? executor : Executors.newCachedThreadPool();
    }

    /** The credentials' store: the one given, else the app session's (built after this connection). */
    private DataStore store() {
        if (this.store != null || !app.SessionManager.isRunning()) {
            return this.store;
        }
        return app.SessionManager.getInstance().getDataStore();
    }

    public final Session getSession() {
        return new Session();
    }

    public final void setStanzaReader(StanzaReader reader) {
        this.stanzaReader = reader;
    }

    /** Puts the packet in the outbox (AddEntryTask): the writer sends it first once connected. */
    public final void addToOutbox(MessageSink packet) {
        synchronized (this.lock) {
            new AddEntryTask(getSession(), packet).run();
            this.lock.notifyAll();
        }
    }

    // ---- ConnectionCallbacks

    @Override
    public final int getRetryCount() {
        return this.state;
    }

    @Override
    public final EventBus3 getListener() {
        return this.lost.getBus();
    }

    @Override
    public final boolean isConnected() {
        return this.state == CONNECTED;
    }

    @Override
    public final boolean isPending() {
        DataStore store = store();
        return this.queued > 0 || !this.outbox.isEmpty() || (store != null && StringVault.load(store) != null);
    }

    @Override
    public final void schedule(ConnectionTask task) throws ConnectionException {
        if (this.state == CONNECTED) {
            task.checkConnection();
        } else {
            task.retryLater();
        }
    }

    @Override
    public final void request(String network, final TimerListener listener, boolean longUptime) throws ConnectionException {
        synchronized (this.lock) {
            if (this.state != DISCONNECTED) {
                return;
            }
            this.state = CONNECTING;
        }
        this.executor.execute(new Runnable() {
            public void run() {
                open(listener);
            }
        });
    }

    // ---- TaskScheduler

    @Override
    public final void attachExecutor(ExecutorService executor, ReportProvider server, SecretSource signingData) {
        this.executor = executor;
        this.server = server;
    }

    @Override
    public final Deferred submitTask(TimedTask task) {
        synchronized (this.lock) {
            this.queued++;
            this.requests.submit(task);
            this.lock.notifyAll();
        }
        if (this.state == DISCONNECTED) {
            this.started.dispatch(Long.valueOf(1L));
        }
        return task.getEventBus();
    }

    @Override
    public final Deferred scheduleTask(TimedTask task, boolean pooled) {
        return submitTask(task);
    }

    @Override
    public final void cancelTask(Scoped task) {
        this.requests.removePending(String.valueOf(task));
    }

    @Override
    public final void removeTask(Scoped task) {
        this.requests.removePending(String.valueOf(task));
    }

    @Override
    public final boolean hasTask(String task) {
        return false;
    }

    @Override
    public final void scheduleCallback(StringVault vault) {
    }

    @Override
    public final EventBus3 getActive() {
        return this.active.getBus();
    }

    @Override
    public final EventBus3 getPending() {
        return this.started.getBus();
    }

    @Override
    public final EventBus3 getQueue() {
        return this.lost.getBus();
    }

    @Override
    public final EventBus3 getThreads() {
        return this.active.getBus();
    }

    @Override
    public final long getDelay() {
        return 1000L;
    }

    @Override
    public final long getTimeout() {
        return ClockSync.getServerTime();
    }

    @Override
    public final long getInterval() {
        return 120000L;
    }

    @Override
    public final boolean isRunning() {
        return this.state == CONNECTED;
    }

    @Override
    public final String getName() {
        return this.server.getCharset();
    }

    /** Connects now, when not connected. */
    @Override
    public final void start2() {
        try {
            request(null, null, false);
        } catch (ConnectionException ignored) {
        }
    }

    /** Keep-alive: a space on the stream; a dead socket fails here and is closed. */
    @Override
    public final void stop() {
        EncryptedReportWriter w = this.writer;
        if (w == null) {
            return;
        }
        try {
            synchronized (w) {
                w.appendText(" ");
                w.finish();
            }
        } catch (IOException e) {
            close(e);
        }
    }

    @Override
    public final void pause() {
        close(null);
    }

    // ---- the connection

    private void open(TimerListener listener) {
        Socket s = null;
        try {
            String host = this.server.getHostName();
            int port = this.server.getRetries();
            boolean tls = this.server.getSource() == ReportSource.PRIMARY || this.server.getSource() == ReportSource.SECONDARY;
            s = tls ? SSLSocketFactory.getDefault().createSocket() : new Socket();
            if (tls) {
                SSLParameters params = ((SSLSocket) s).getSSLParameters();
                params.setEndpointIdentificationAlgorithm("HTTPS");
                ((SSLSocket) s).setSSLParameters(params);
            }
            s.connect(new InetSocketAddress(host, port), 20000);
            EncryptedReportWriter w = new EncryptedReportWriter(new OutputStreamWriter(new BufferedOutputStream(s.getOutputStream()), "UTF-8"));
            DataStore store = store();
            StringVault vault = store != null ? StringVault.load(store) : null;
            w.writeText("k");
            if (vault != null) {
                w.writeRecord("u", vault.getKey().toString());
                w.writeRecord("p", vault.getSecret());
            }
            w.finish();

            SecureXmlPullParser parser = new SecureXmlPullParser();
            parser.setInput(new InputStreamReader(s.getInputStream(), "UTF-8"));
            if (vault != null && vault.getSecret() != null) {
                parser.setKey(TextUtils2.hexToBytes(vault.getSecret()));
            }
            parser.nextTag();
            parser.requireStartTag(null, "k");
            if (!"1".equals(parser.getAttributeValue(null, "ok"))) {
                String retry = parser.getAttributeValue(null, "retry");
                s.close();
                this.state = DISCONNECTED;
                if (listener != null) {
                    if (retry != null) {
                        listener.retryAfter(Integer.parseInt(retry));
                    } else {
                        listener.waitFor(1000L);
                    }
                }
                return;
            }
            String time = parser.getAttributeValue(null, "ts");
            if (time != null) {
                ClockSync.setServerTime(Long.parseLong(time));
            }
            synchronized (this.lock) {
                this.socket = s;
                this.writer = w;
                this.state = CONNECTED;
                this.lock.notifyAll();
            }
            final Socket current = s;
            final EncryptedReportWriter currentWriter = w;
            this.executor.execute(new Runnable() {
                public void run() {
                    writeLoop(current, currentWriter);
                }
            });
            this.active.dispatch(Boolean.TRUE);
            if (listener != null) {
                listener.startReconnect();
            }
            parser.next();
            new StanzaLoop(s, parser).run();
        } catch (Exception e) {
            log.debug("connection failed", e);
            if (s != null && s == this.socket) {
                close(e);
            } else {
                try {
                    if (s != null) {
                        s.close();
                    }
                } catch (IOException ignored) {
                }
                this.state = DISCONNECTED;
                if (listener != null) {
                    listener.waitFor(1000L);
                }
            }
        }
    }

    /** Reads the stream's stanzas: replies go to their requests, the rest to the stanza reader. */
    final class StanzaLoop extends AbstractXmlReader implements AbstractXmlReader.Callback {
        private final Socket socket;

        StanzaLoop(Socket socket, SecureXmlPullParser parser) {
            this.socket = socket;
            configure(parser, this);
        }

        @Override
        protected final void processEvent(SecureXmlPullParser parser) throws IOException, XmlPullParserException {
            String id = XmlRequest.replyId(parser);
            XmlRequest request = id == null ? null : SessionManager.this.requests.removeTimed(id);
            if (request != null) {
                try {
                    request.readFrom(parser);
                } catch (XmlPullParserException e) {
                    parser.skipUntil(3, parser.getName());
                }
            } else if (SessionManager.this.stanzaReader != null) {
                SessionManager.this.stanzaReader.read(parser);
            } else {
                parser.skipSubTree();
            }
        }

        @Override
        public final void onComplete() {
        }

        @Override
        protected final void onFinished() {
            if (this.socket == SessionManager.this.socket) {
                close(new IOException("stream ended"));
            }
        }
    }

    private void writeLoop(Socket s, EncryptedReportWriter w) {
        try {
            while (true) {
                Object next;
                synchronized (this.lock) {
                    while (true) {
                        if (s != this.socket) {
                            return;
                        }
                        if (!this.outbox.isEmpty()) {
                            next = this.outbox.removeFirst();
                            break;
                        }
                        next = this.requests.takeNext();
                        if (next != null) {
                            this.queued = Math.max(0, this.queued - 1);
                            break;
                        }
                        this.lock.wait();
                    }
                }
                // A request waits for its reply before it is written, so a quick reply finds it.
                if (next instanceof TimedTask) {
                    this.requests.cancel(((TimedTask) next).describe());
                }
                synchronized (w) {
                    if (next instanceof OutboxEntry) {
                        ((OutboxEntry) next).packet.handle(w);
                    } else {
                        ((TimedTask) next).handle(w);
                    }
                }
            }
        } catch (InterruptedException e) {
            close(null);
        } catch (IOException e) {
            close(e);
        }
    }

    private void close(Exception cause) {
        Socket s;
        synchronized (this.lock) {
            s = this.socket;
            this.socket = null;
            this.writer = null;
            this.state = DISCONNECTED;
            this.lock.notifyAll();
        }
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        this.requests.clearAll();
        this.active.dispatch(Boolean.FALSE);
        this.lost.dispatch(cause);
    }
}
