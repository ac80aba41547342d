package app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.model.ChatAddress;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileStoreTest {

    private static Object await(Deferred d) throws InterruptedException {
        return AsyncTasks.awaitResult(d, 5000);
    }

    @Test
    public void storesReadsListsAndEmptiesEntries() throws Exception {
        File root = new File(Files.createTempDirectory("store").toFile(), "cache");
        FileStore store = new FileStore(root);
        try {
            await(store.decryptData("ns", "k1", new byte[] {1, 2, 3}));
            await(store.decryptData("ns", "k2", new byte[] {4}));

            ChatAddress one = (ChatAddress) await(store.verify("ns", "k1"));
            assertEquals("ns", one.getUser());
            assertEquals("k1", one.getDomain());
            assertArrayEquals(new byte[] {1, 2, 3}, one.getBytes());

            Map all = (Map) await(store.decode("ns"));
            assertEquals(2, all.size());
            assertArrayEquals(new byte[] {4}, ((ChatAddress) all.get("k2")).getBytes());

            // Writing no value empties the entry, which then reads back as nothing.
            await(store.decryptData("ns", "k1", null));
            assertNull(await(store.verify("ns", "k1")));

            // An unknown namespace fails.
            Deferred missing = store.decode("none");
            await(missing);
            assertTrue(missing.isVerbose());
        } finally {
            store.close();
        }
    }

    @Test
    public void aClearedStoreStillAnswers() throws Exception {
        FileStore store = new FileStore(new File(Files.createTempDirectory("store").toFile(), "cache"));
        try {
            // Clearing removes the store's folder; what is asked next must still get an answer.
            Deferred cleared = store.init();
            await(cleared);
            assertTrue(cleared.isRetryEnabled());
            Deferred names = store.getVersion();
            assertEquals(0, ((List) await(names)).size());
            Deferred missing = store.verify("k", null);
            await(missing);
            assertTrue(missing.isVerbose());
        } finally {
            store.close();
        }
    }
}
