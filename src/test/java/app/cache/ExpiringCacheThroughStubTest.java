package app.cache;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dyuproject.protostuff.ByteString;
import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;
import com.fenterex.crypto.bundle.model.EncryptedBundle;

import kik.pikik2ghl.net.communicator.ConnectionCallbacks;
import app.SessionManager;
import app.StringVault;
import app.error.ReportProvider;
import app.model.Coordinate;
import kik.app.config.xml2.RegistrationRequest;
import kik.pikik2ghl.AppContext;
import stubs.ChatServer;

/**
 * ExpiringCache on the app's own session, against the stand-in chat server's private storage:
 * put, fetch back through an empty local store, a write held until its time runs out, remove,
 * and a value sealed by CacheWriteCallback that the server holds only encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiringCacheThroughStubTest {
    static Object await(Deferred d) throws InterruptedException {
        BlockingQueue<Object> q = new ArrayBlockingQueue<>(1);
        d.addListener(new AbstractCallback<Object>() {
            public void onValue(Object v) { q.offer(v == null ? "null" : v); }
            public void onError(Throwable e) { q.offer(e); }
        });
        Object o = q.poll(5, TimeUnit.SECONDS);
        assertNotNull("no reply", o);
        return o;
    }

    static ExpiringCache cache(SessionManager session) throws Exception {
        ExpiringCache cache = new ExpiringCache();
        cache.initialize(new FileStore(Files.createTempDirectory("cache").toFile()), session.getTimer());
        return cache;
    }

    static EncryptedBundle value(String text) {
        EncryptedBundle b = new EncryptedBundle();
        b.setCiphertext(ByteString.copyFromUtf8(text));
        return b;
    }

    @Test
    public void putFetchExpireRemoveAndEncrypt() throws Exception {
        SessionManager session = AppContext.getApp();
        ReportProvider server = session.getReportProvider();
        ChatServer chat = null;
        for (int i = 0; chat == null; i++) {
            try {
                chat = new ChatServer(server.getRetries());
            } catch (java.net.BindException e) {
                if (i == 20) {
                    throw e;
                }
                Thread.sleep(500L);
            }
        }
        try {
            AppContext.getAppComponent().request(null, null, false);
            String hash = session.getTextTransform().transformText("secret");
            StringVault.exportCredentials(new Coordinate("carol", server.getMode(), null), "carol", hash, hash, session.getDataStore());
            String passkey = StringVault.load(session.getDataStore()).getSecret();
            RegistrationRequest register = new RegistrationRequest(null, "carol@mail.test", "device", "ek", passkey, "carol",
                    "Carol", "Test", new Date(0L), null, new Hashtable());
            assertSame(register, await(session.getTimer().submitTask(register)));
            session.applyConfig(new Coordinate(register.getRequestId(), server.getMode(), null), hash, true);
            for (int i = 0; i < 100 && !((ConnectionCallbacks) session.getTimer()).isConnected(); i++) {
                Thread.sleep(100L); // signed in again with the new account before the cache goes to the server
            }

            ExpiringCache cache = cache(session);
            Object put = await(cache.bindField("notes", "k1", value("hello"))); assertFalse(String.valueOf(put), put instanceof Throwable);
            assertNotNull(chat.stored("carol", "notes", "k1"));
            Object back = await(cache(session).findMethod("notes", "k1", EncryptedBundle.class));
            assertEquals("hello", ((EncryptedBundle) back).getCiphertext().toStringUtf8());

            // With a time, the write waits in the local store and reaches the server once it runs out.
            assertTrue(await(cache.fetchTypedWithKey("notes", "k2", value("later"), 300L)) instanceof TimeoutException);
            assertNull(chat.stored("carol", "notes", "k2"));
            for (int i = 0; i < 50 && chat.stored("carol", "notes", "k2") == null; i++) {
                Thread.sleep(100L);
            }
            assertNotNull(chat.stored("carol", "notes", "k2"));

            assertFalse(await(cache.submitRequest("notes", "k1", null, null)) instanceof Throwable);
            assertNull(chat.stored("carol", "notes", "k1"));

            byte[] key = new byte[16];
            Deferred sealed = new Deferred();
            new CacheWriteCallback(cache, key, new byte[16], "notes", "k3", null, sealed).onValue("plain secret".getBytes("UTF-8"));
            assertFalse(await(sealed) instanceof Throwable);
            EncryptedBundle held = (EncryptedBundle) await(cache(session).findMethod("notes", "k3", EncryptedBundle.class));
            assertFalse(held.getCiphertext().toStringUtf8().contains("plain secret"));
            assertNotNull(held.getIv());

            // The namespace's own entry (there is none) and all its entries, asked for at once, each get their own answer.
            ExpiringCache fresh = cache(session);
            Deferred all = fresh.getMethodHandle("notes", EncryptedBundle.class);
            Deferred own = fresh.getFieldHandle("notes", EncryptedBundle.class);
            assertEquals("null", await(own));
            assertTrue(String.valueOf(await(all)), ((java.util.Map) await(all)).containsKey("k2"));
            session.getTimer().pause();
        } finally {
            chat.close();
        }
    }
}
