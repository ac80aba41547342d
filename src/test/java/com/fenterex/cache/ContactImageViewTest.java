package com.fenterex.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenterex.cache2.ImageCacheManager;
import com.fenterex.imageutil.BitmapUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.TextTransform;
import app.model.Contact;
import app.model.Coordinate;

@RunWith(RobolectricTestRunner.class)
public class ContactImageViewTest {
    // A 1x1 PNG, the picture host's answer.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void contactPictureLoadsOnceThenComesFromMemoryAndDisk() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.getResponseHeaders().add("Cache-Control", "max-age=3600");
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // As the app starts its session: the memory cache, then the store whose loader the views use.
            BitmapUtils.initCaches(app);
            ImageCacheManager session = new ImageCacheManager(app, new TextTransform() {
                @Override
                public void clearCache() {
                }

                @Override
                public String transformText(String text) {
                    return text;
                }
            }, Executors.newSingleThreadExecutor());
            session.initialize();
            ImageLoader loader = session.getPrimarySource();
            Contact contact = new Contact(Coordinate.parse("anna@127.0.0.1"), "Anna", null, false, "anna",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/pic/anna");

            assertEquals(1, show(contact, loader, 1500));
            assertEquals(1, hits.get());

            // A second view of the contact gets the picture from memory at once.
            ContactImageView again = new ContactImageView(app);
            again.setImageSource(contact, loader, false);
            assertEquals(1, width(again));

            // With memory emptied, the disk cache answers; the host is not asked again.
            BitmapUtils.getBitmapCache().evictAll();
            assertEquals(1, show(contact, loader, 500));
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    private static int show(Contact contact, ImageLoader loader, int rounds) throws InterruptedException {
        ContactImageView view = new ContactImageView(RuntimeEnvironment.getApplication());
        view.setImageSource(contact, loader, false);
        for (int i = 0; i < rounds && width(view) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return width(view);
    }

    private static int width(ContactImageView view) {
        return view.getDrawable() == null ? 0 : view.getDrawable().getIntrinsicWidth();
    }
}
