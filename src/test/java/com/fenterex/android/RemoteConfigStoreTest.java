package com.fenterex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenterex.async.Deferred;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The app's remote A/B config is fetched over HTTP from a local server and its variant assigned. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigStoreTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The table entries the code itself decodes, read at run time. */
    private static String[] table(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        return (String[]) f.get(null);
    }

    @Test
    public void fetchesConfigAndAssignsTheServedVariant() throws Exception {
        String[] store = table(RemoteConfigStore.class, "ENCRYPTED_STRINGS");
        String[] reply = table(JsonResponseListener.class, "TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather");
        String experiment = store[4];
        String variant = RemoteConfigStore.ConfigKeys.firstGroup[RemoteConfigStore.ConfigKeys.firstGroup.length - 1];
        JSONObject body = new JSONObject()
                .put(reply[1], 1.0)
                .put(reply[2], new JSONArray().put(new JSONObject()
                        .put(store[9], experiment)
                        .put(store[10], new JSONArray()
                                // two weighted variants are needed for a pick; the first one's range is empty
                                .put(new JSONObject().put(store[9], RemoteConfigStore.ConfigKeys.firstGroup[0]).put(store[8], 1e-12))
                                .put(new JSONObject().put(store[9], variant).put(store[8], 1.0)))));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();

        // the app's own tracker, as its injector builds it
        RemoteConfigStore config = kik.pikik2ghl.chat.KikApplication.getInstance().getInjector().getInstance(MetricsStore.class).getRemoteConfig();
        // the config address, as the A/B tests screen sets it
        config.setUserAgent("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        Deferred result = config.requestConfig();
        for (int i = 0; i < 500 && !result.isTrackingEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(result.isRetryEnabled());
        assertEquals(variant, config.resolveValue(experiment));
    }
}
