package stubs;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import app.SessionManager;
import app.error.ReportProvider;
import app.model.Coordinate;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.net.communicator.ConnectionCallbacks;

/**
 * The app's own session signed in as alice, and bob as a second client (his stanzas in bobInbox), on a
 * stand-in chat server on the app's chat port.
 */
final class AliceAndBob {
    final SessionManager session = AppContext.getApp();
    final ChatServer chat;
    final kik.pikik2ghl.net.communicator.SessionManager bob;
    /** Bob's store, which holds his credentials. */
    final app.crypto.DataStore bobStore;
    final BlockingQueue<MessagingThroughStubTest.Read> bobInbox = new ArrayBlockingQueue<>(4);

    AliceAndBob() throws Exception {
        ReportProvider server = session.getReportProvider();
        chat = AppSessionThroughStubTest.startServer(server.getRetries());
        MessagingThroughStubTest.register(server, "alice", "5f4dcc3b");
        bobStore = MessagingThroughStubTest.register(server, "bob", "a94a8fe5");
        bob = new kik.pikik2ghl.net.communicator.SessionManager(server, bobStore, null);
        bob.setStanzaReader(parser -> {
            MessagingThroughStubTest.Read m = new MessagingThroughStubTest.Read();
            m.parse(parser);
            bobInbox.offer(m);
        });
        bob.start2();
        // The app keeps alice's account and signs in with it.
        session.applyConfig(new Coordinate("alice", server.getMode(), null), "5f4dcc3b", true);
        for (int i = 0; i < 50 && !((ConnectionCallbacks) session.getTimer()).isConnected(); i++) {
            Thread.sleep(100L);
        }
        // Her roster, fetched as she signs in, is in before bob writes.
        java.lang.reflect.Field fetched = kik.app.entry2.Logger2.class.getDeclaredField("lastLoadTime");
        fetched.setAccessible(true);
        for (int i = 0; i < 50 && fetched.getLong(session.getContactStore()) == 0L; i++) {
            Thread.sleep(100L);
        }
    }

    void close() throws Exception {
        bob.pause();
        session.getTimer().pause();
        chat.close();
    }
}
