package com.fenterex.async;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    private static final class Recorder extends PairConsumer<Object, Object> {
        final List<String> heard = new ArrayList<>();

        @Override
        public void accept(Object key, Object value) {
            heard.add(key + ":" + value);
        }
    }

    @Test
    public void registerDispatchUnsubscribeAndClear() {
        TaskChangeNotifier source = new TaskChangeNotifier("src");
        EventBus2 subscriptions = new EventBus2();
        Recorder direct = subscriptions.register(source.getBus(), new Recorder());
        Recorder mapped = new Recorder();
        PairConsumer<Object, Integer> forwarder = subscriptions.registerTransformed(source.getBus(), mapped,
                new Transformer<Object, Integer>() {
                    public Integer transform(Object value) {
                        return ((String) value).length();
                    }
                });
        TaskChangeNotifier downstream = new TaskChangeNotifier("down");
        Recorder relayed = subscriptions.register(
                subscriptions.attach(source.getBus(), downstream), new Recorder());

        source.dispatch("abc");
        assertEquals("[src:abc]", direct.heard.toString());
        assertEquals("[src:3]", mapped.heard.toString());
        assertEquals("[down:abc]", relayed.heard.toString());

        subscriptions.unsubscribe(source.getBus(), forwarder);
        source.dispatch("de");
        assertEquals("[src:abc, src:de]", direct.heard.toString());
        assertEquals(1, mapped.heard.size());

        subscriptions.clearSubscriptions();
        source.dispatch("f");
        downstream.dispatch("g");
        assertEquals(2, direct.heard.size());
        assertEquals(2, relayed.heard.size());
    }
}
