package com.fenterex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Contact;
import app.model.Coordinate;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    // A 1x1 PNG, the picture host's answer.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private RequestQueue queue;
    private DiskBasedCache disk;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            int status = exchange.getRequestURI().getPath().startsWith("/pic") ? 200 : 404;
            exchange.getResponseHeaders().add("Cache-Control", "max-age=3600");
            exchange.sendResponseHeaders(status, status == 200 ? PNG.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) {
                    out.write(PNG);
                }
            }
        });
        server.start();
        File dir = Files.createTempDirectory("imgcache").toFile();
        disk = new DiskBasedCache(dir, 1 << 20);
        queue = new RequestQueue(disk, new BasicNetwork(new HurlStack()));
        queue.start();
    }

    @After
    public void tearDown() {
        queue.stop();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static final class Heard implements ImageLoader.Listener {
        Bitmap bitmap;
        boolean immediate;
        VolleyError error;
        int calls;

        @Override
        public void onResponse(ImageLoader.Result result, boolean isImmediate) {
            calls++;
            if (result.getBitmap() != null) {
                bitmap = result.getBitmap();
                immediate = isImmediate;
            }
        }

        @Override
        public void onError(VolleyError error) {
            this.error = error;
        }
    }

    private void awaitAnswer(Heard heard) throws InterruptedException {
        for (int i = 0; i < 500 && heard.bitmap == null && heard.error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void loadsFromNetworkThenMemoryThenDisk() throws Exception {
        ImageLoader loader = new ImageLoader(queue, new SimpleLruBitmapCache(1 << 20), null);
        loader.begin();

        Heard first = new Heard();
        loader.get(ImageRequest2.create(url("/pic.png"), 0, 0), first, 0, 0, false);
        assertNull(first.bitmap);
        awaitAnswer(first);
        assertNotNull(first.bitmap);
        assertEquals(false, first.immediate);
        assertEquals(1, hits.get());

        // The memory cache answers at once.
        Heard second = new Heard();
        loader.get(ImageRequest2.create(url("/pic.png"), 0, 0), second, 0, 0, false);
        assertTrue(second.immediate);
        assertNotNull(second.bitmap);

        // A new loader with an empty memory cache reads the disk cache when asked for it at once.
        ImageLoader fresh = new ImageLoader(queue, new SimpleLruBitmapCache(1 << 20), null);
        fresh.begin();
        Heard third = new Heard();
        fresh.load(ImageRequest2.create(url("/pic.png"), 0, 0), third, true);
        assertTrue(third.immediate);
        assertNotNull(third.bitmap);
        assertEquals(1, hits.get());
    }

    @Test
    public void missingPictureReportsError() throws Exception {
        ImageLoader loader = new ImageLoader(queue, new SimpleLruBitmapCache(1 << 20), null);
        loader.begin();
        Heard heard = new Heard();
        loader.get(ImageRequest2.create(url("/none.png"), 0, 0), heard, 0, 0, false);
        awaitAnswer(heard);
        assertNotNull(heard.error);
        assertNull(heard.bitmap);
    }

    @Test
    public void contactPictureShowsInImageViewAndIsCachedInMemory() throws Exception {
        ImageLoader loader = new ImageLoader(queue, new SimpleLruBitmapCache(1 << 20), null);
        loader.begin();
        // The contact's picture address is the base its record holds.
        Contact contact = new Contact(new Coordinate("anna", "example.org", null), "Anna", null, false, "anna",
                url("/pic/anna"));

        ProfileImageView view = new ProfileImageView(RuntimeEnvironment.getApplication());
        view.bindImage(contact, loader);
        for (int i = 0; i < 500 && shownWidth(view) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The 1x1 picture is shown (the fallback has no size).
        assertEquals(1, shownWidth(view));
        assertTrue(hits.get() >= 1);
        int fetched = hits.get();

        // A second view of the same contact gets the picture from memory, without the host.
        ProfileImageView again = new ProfileImageView(RuntimeEnvironment.getApplication());
        again.bindImage(contact, loader);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownWidth(again));
        assertEquals(fetched, hits.get());
    }

    private static int shownWidth(ProfileImageView view) {
        return view.getDrawable() == null ? 0 : view.getDrawable().getIntrinsicWidth();
    }
}
