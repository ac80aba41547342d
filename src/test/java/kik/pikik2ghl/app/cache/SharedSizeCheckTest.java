package kik.pikik2ghl.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenterex.async.Deferred;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedSizeCheckTest {

    private static Deferred checkSize(int bytes, int limit) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(bytes));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Deferred size = new Deferred();
            Deferred verdict = new Deferred();
            size.addListener(new SizeLimitObserver(limit, verdict));
            new HeaderFetchTask("http://127.0.0.1:" + server.getAddress().getPort() + "/shared.jpg", size)
                    .doInBackground(new Object[0]);
            assertEquals(Long.valueOf(bytes), size.getResult());
            return verdict;
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void sharedUrlUnderTheLimitPasses() throws Exception {
        Deferred verdict = checkSize(1000, 5000);
        assertTrue(verdict.isRetryEnabled());
    }

    @Test
    public void sharedUrlOverTheLimitFails() throws Exception {
        Deferred verdict = checkSize(9000, 5000);
        assertTrue(verdict.isVerbose());
    }
}
