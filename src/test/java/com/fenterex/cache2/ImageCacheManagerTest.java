package com.fenterex.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.crypto.TextTransform;
import app.model.Candidate;
import app.model.Contact;
import app.model.Coordinate;
import app.model.EntryCache;
import app.model.KeyValue;
import app.model.NamePair;
import app.model.SessionInfo;

import com.fenterex.async.EventBus2;
import com.fenterex.async.PairConsumer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {
    private ImageCacheManager store;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        store = new ImageCacheManager(context, new TextTransform() {
            @Override
            public void clearCache() {
            }

            @Override
            public String transformText(String text) {
                return text;
            }
        }, Executors.newSingleThreadExecutor());
    }

    @Test
    public void keepsAndReturnsValues() {
        assertNull(store.getString("name"));
        store.putString("name", "value");
        store.putBoolean("flag", true);
        store.putLong("time", 42L);
        store.putInteger("count", 7);
        assertEquals("value", store.getString("name"));
        assertTrue(store.getBoolean("flag"));
        assertEquals(Long.valueOf(42L), store.getLong("time"));
        assertEquals(Integer.valueOf(7), store.getInteger("count", 0));
        assertEquals(Integer.valueOf(3), store.getInteger("other", 3));

        store.putKeyValue(new NamePair("key", "stored"));
        assertEquals("stored", store.getKeyValue("key").getSecond());
        assertNull(store.getKeyValue("none"));

        // The pending picture is kept across a restart.
        store.getHandler().setTask(new KeyValue("chat", "/tmp/picture.jpg"));
        assertEquals("/tmp/picture.jpg", new PrefsStore(RuntimeEnvironment.getApplication()).getTask().getValue());
    }

    @Test
    public void storesContactsSessionsAndMessagesAndReadsThemBack() {
        Coordinate jid = Coordinate.parse("friend@127.0.0.1");
        assertTrue(store.hasContact(new Contact(jid, "Friend", null, false, "friend", null)));
        assertEquals("Friend", ((Contact) store.getContacts().get(jid.getKey())).getName());
        store.deleteContact(jid.getKey());
        assertFalse(store.getContacts().containsKey(jid.getKey()));

        assertFalse(store.hasSession("s1"));
        store.storeSession(new SessionInfo("s1", true, 5L, false));
        assertTrue(store.hasSession("s1"));
        assertEquals(5L, ((SessionInfo) store.getSessions().get("s1")).getTimestamp());

        Candidate sent = new Candidate("chat-1", "message-1", true, "me@127.0.0.1", 1234L, 3, true, 2, new byte[] {9});
        sent.setStarred(true);
        store.hasMessage(sent);
        EntryCache conversation = (EntryCache) store.getMessages().get("chat-1");
        Candidate read = (Candidate) conversation.getMessages().get(0);
        assertEquals("message-1", read.getBody());
        assertTrue(read.isOutgoing());
        assertEquals("me@127.0.0.1", read.getSender());
        assertEquals(1234L, read.getTimestamp());
        assertEquals(3, read.getSequence());
        assertTrue(read.isPinned());
        assertEquals(2, read.getVersion());
        assertTrue(read.isStarred());
        assertArrayEquals(new byte[] {9}, read.getPayload());
    }

    @Test
    public void announcesAContactWhosePictureChanged() throws Exception {
        BlockingQueue heard = new LinkedBlockingQueue();
        new EventBus2().register(store.getContactChangedSource(), new PairConsumer() {
            @Override
            public void accept(Object source, Object contact) {
                heard.add(contact);
            }
        });
        Contact contact = new Contact(Coordinate.parse("friend@127.0.0.1"), "Friend", null, false, "friend", null);
        store.refreshContact(contact);
        assertSame(contact, heard.poll(5, TimeUnit.SECONDS));
    }
}
