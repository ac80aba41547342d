package com.fenterex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.TorraBexService;
import app.crypto.DataStore;
import app.crypto.TaskScheduler;
import kik.app.crypto.ProfileManager;

/** The remote A/B config is fetched over HTTP from a local server and its variant assigned. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigStoreTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T empty(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Class<?> r = m.getReturnType();
            if (r == EventBus3.class) {
                return new EventBus3(p);
            }
            if (r == Deferred.class) {
                return new Deferred();
            }
            return r == boolean.class ? Boolean.FALSE : r.isPrimitive() && r != void.class ? 0 : null;
        });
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

        Context app = RuntimeEnvironment.getApplication();
        MetricsStore metrics = new MetricsStore(MixpanelAPI.getInstance(app, "token"), empty(TorraBexService.class),
                empty(TaskScheduler.class), empty(DataStore.class), empty(ProfileManager.class),
                app.getSharedPreferences("metrics", 0));
        RemoteConfigStore config = metrics.getRemoteConfig();
        config.setUserAgent("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        config.setSeed("user-seed");
        Deferred result = config.requestConfig();
        for (int i = 0; i < 500 && !result.isTrackingEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(result.isRetryEnabled());
        assertEquals(variant, config.resolveValue(experiment));
    }
}
