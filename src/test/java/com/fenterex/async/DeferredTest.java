package com.fenterex.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeferredTest {

    @Test
    public void listenerHearsSuccessOnce() {
        final List<Object> heard = new ArrayList<>();
        Deferred deferred = new Deferred();
        deferred.addListener(new AbstractCallback() {
            @Override
            public void onValue(Object value) {
                heard.add(value);
            }
        });
        deferred.setSuccess("done");
        deferred.setFailure(new RuntimeException("late"));
        assertEquals(1, heard.size());
        assertEquals("done", heard.get(0));
        assertTrue(deferred.isRetryEnabled());
    }
}
