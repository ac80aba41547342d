package com.fenterex.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;
import com.mixpanel.android.mpmetrics.RecordingMixpanel;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.TorraBexService;
import app.crypto.DataStore;
import app.crypto.TaskScheduler;
import kik.app.crypto.ProfileManager;

/** An event built with event(name).put(k, v).send() is tracked through Mixpanel. */
@RunWith(RobolectricTestRunner.class)
public class MetricsStoreTest {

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

    @Test
    public void sentEventReachesMixpanelWithItsValues() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RecordingMixpanel mixpanel = new RecordingMixpanel(app);
        MetricsStore metrics = new MetricsStore(mixpanel, empty(TorraBexService.class), empty(TaskScheduler.class),
                empty(DataStore.class), empty(ProfileManager.class), app.getSharedPreferences("metrics", 0));
        metrics.setForced(true); // outside the 10% sample only forced events are sent
        int before = mixpanel.names.size();
        metrics.event("card opened").put("count", 3L).put("host", "card.example").send();
        assertEquals(before + 1, mixpanel.names.size());
        assertEquals("card opened", mixpanel.names.get(before));
        assertEquals(3L, mixpanel.props.get(before).getLong("count"));
        assertEquals("card.example", mixpanel.props.get(before).getString("host"));
    }
}
