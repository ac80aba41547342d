package com.fenterex.android;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kik.pikik2ghl.chat.KikApplication;

/** The app's own metrics (the tracker its injector builds) reach the analytics endpoint the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class MetricsFromStartTest {

    @Test
    public void anEventReachesTheAnalyticsServer() throws Exception {
        BlockingQueue<String> posted = new ArrayBlockingQueue<>(8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            posted.offer(exchange.getRequestURI() + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            byte[] ok = "1".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        server.start();
        try {
            MetricsStore metrics = KikApplication.getInstance().getInjector().getInstance(MetricsStore.class);
            metrics.setForced(true);
            metrics.event("card opened").put("host", "card.example").send();
            String got = "";
            while (!got.contains("card opened")) {
                String next = posted.poll(15, TimeUnit.SECONDS);
                assertTrue("nothing posted", next != null);
                got = next.startsWith("/track") ? new String(Base64.getDecoder().decode(next.substring(next.indexOf("data=") + 5)), "UTF-8") : "";
            }
            assertTrue(got, got.contains("card.example"));
        } finally {
            server.stop(0);
        }
    }
}
