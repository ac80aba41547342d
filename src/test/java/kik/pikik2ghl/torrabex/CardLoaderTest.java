package kik.pikik2ghl.torrabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.cache.TorraBexCore;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.Message;
import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.Transformer;
import com.fenterex.serial.message.codec.SerialEnvelope;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A card's stored settings: the geolocation grant, the user-data consent and the sign-in key pair. */
@RunWith(RobolectricTestRunner.class)
public class CardLoaderTest {

    /** Keeps each envelope as its protostuff bytes, as a persistent store does. */
    static final class BytesStore implements TorraBexCore {
        final Map<String, byte[]> rows = new HashMap<>();

        Object read(String key) {
            byte[] bytes = rows.get(key);
            if (bytes == null) return null;
            SerialEnvelope envelope = new SerialEnvelope();
            GraphIOUtil.mergeFrom(bytes, envelope, envelope.cachedSchema());
            return envelope;
        }

        @Override
        public Deferred scanWithCallback(String ns, String key, Class owner, Transformer handler, Long max) {
            Message next = (Message) handler.transform(read(key));
            rows.put(key, GraphIOUtil.toByteArray(next, next.cachedSchema(), LinkedBuffer.allocate(256)));
            return AsyncTasks.resolved(next);
        }

        @Override
        public Deferred findMethod(String ns, String key, Class owner) {
            return AsyncTasks.resolved(read(key));
        }

        public Deferred ensureReady() { return null; }
        public Deferred bindField(String a, String b, Message m) { return null; }
        public Deferred fetchTypedWithKey(String a, String b, Message m, Long l) { return null; }
        public Deferred removeAll(List entries) { return null; }
        public Deferred findMember(String name, Class owner) { return null; }
        public Deferred lookupField(String name, Class type) { return null; }
        public Deferred removeItems(List filter, Long max) { return null; }
    }

    private static final String PAGE = "https://card.example/index.html";

    @Test
    public void grantsAreStoredPerCardAndReadBack() {
        CardLoader loader = new CardLoader(new BytesStore());
        assertEquals(false, loader.loadCardFiltered(PAGE).getResult());
        assertEquals(false, loader.loadCardMatching(PAGE).getResult());

        // The geolocation prompt's "allow" writes the grant; the next prompt reads it.
        loader.loadCardCached(PAGE);
        assertEquals(true, loader.loadCardFiltered("https://card.example/other.html").getResult());
        assertEquals(false, loader.loadCardMatching(PAGE).getResult());

        // Accepting the permissions screen stores the user-data consent beside it.
        loader.loadCardSession(PAGE);
        assertEquals(true, loader.loadCardMatching(PAGE).getResult());
        assertEquals(true, loader.loadCardFiltered(PAGE).getResult());
        assertEquals(false, loader.loadCardFiltered("https://other.example/").getResult());

        // The card reset drops every setting.
        loader.loadCardAsync(PAGE);
        assertEquals(false, loader.loadCardFiltered(PAGE).getResult());
    }

    @Test
    public void signInKeyPairIsStoredPerCard() {
        CardLoader loader = new CardLoader(new BytesStore());
        assertNull(loader.loadCardDefault(PAGE).getResult());
        byte[] pub = {1, 2, 3};
        byte[] priv = {9, 8};
        loader.loadCardWithKey(pub, priv, PAGE);
        // AuthPlugin reads the public key through loadCardDefault and signs with loadCard's bytes.
        assertArrayEquals(pub, (byte[]) loader.loadCardDefault(PAGE).getResult());
        assertArrayEquals(priv, (byte[]) loader.loadCard(PAGE).getResult());
        // The geolocation grant leaves the key pair in place.
        loader.loadCardCached(PAGE);
        assertArrayEquals(priv, (byte[]) loader.loadCard(PAGE).getResult());
    }
}
