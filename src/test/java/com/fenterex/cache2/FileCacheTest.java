package com.fenterex.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import kik.pikik2ghl.util.FileLruCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    private File root;
    private FileCache cache;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        root = Files.createTempDirectory("files").toFile();
        StorageManager helper = new StorageManager(root);
        helper.initDirectory("disk");
        cache = new FileCache(context, new File(root, "files"), new File(root, "private"), new File(root, "thumbs"),
                new File(root, "cache"), new File(root, "fallback"), new File(root, "raw"),
                new FileLruCache(10), new FileLruCache(5), helper);
    }

    @Test
    public void rawFilesAreStoredOnceAndReadBack() {
        File file = cache.storeFile("abc", new byte[] {1, 2, 3}, false, false, false);
        assertEquals(new File(root, "raw/abc"), file);
        assertTrue(cache.existsLocally("abc"));
        assertArrayEquals(new byte[] {1, 2, 3}, cache.readBytes("abc"));

        // An existing file is handed back as it is, not rewritten.
        cache.storeFile("abc", new byte[] {9}, false, false, false);
        assertArrayEquals(new byte[] {1, 2, 3}, cache.readBytes("abc"));

        assertFalse(cache.existsLocally("none"));
        assertNull(cache.readBytes("none"));
        assertNull(cache.storeFile("empty", null, false, false, false));
    }

    @Test
    public void cachedFilesAreFoundAndMovedIntoThePrivateFolder() {
        cache.storeFile("pic", new byte[] {5, 6}, true, false, false);
        assertTrue(cache.hasFile("pic"));
        File found = cache.findFile("pic", true);
        assertNotNull(found);
        // Cached files are not in the raw folder.
        assertFalse(cache.existsLocally("pic"));

        cache.migrateFile("pic");
        File[] kept = new File(root, "private").listFiles();
        assertEquals(1, kept.length);
        assertTrue(cache.hasFile("pic"));
        assertEquals(0, new File(root, "fallback").listFiles().length);
    }
}
