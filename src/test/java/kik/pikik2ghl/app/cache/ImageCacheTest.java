package kik.pikik2ghl.app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenterex.async.Deferred;
import com.fenterex.cache.SimpleLruBitmapCache;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private static void await(Deferred d) throws InterruptedException {
        for (int i = 0; i < 500 && !d.isTrackingEnabled(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void cardImageIsFetchedOnceThenServedFromDisk() throws Exception {
        byte[] image = {1, 2, 3, 4, 5};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Cache-Control", "max-age=3600");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/card.png";
        ImageCache cache = new ImageCache(RuntimeEnvironment.getApplication(), "cards", new SimpleLruBitmapCache(1 << 20));
        Deferred first = cache.fetchBytes(url);
        await(first);
        server.stop(0);
        assertArrayEquals(image, (byte[]) first.getResult());

        // The server is gone: the second fetch is answered from the disk cache at once.
        assertTrue(cache.isCached(url));
        Deferred second = cache.fetchBytes(url);
        assertTrue(second.isRetryEnabled());
        assertArrayEquals(image, (byte[]) second.getResult());
    }
}
