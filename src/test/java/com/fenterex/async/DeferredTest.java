package com.fenterex.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeferredTest {

    /** Records which hooks a Deferred calls. */
    static final class Recorder extends AbstractCallback<Object> {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onValue(Object value) {
            heard.add("value:" + value);
        }

        @Override
        public void onError(Throwable error) {
            heard.add("error:" + error.getMessage());
        }

        @Override
        public void onComplete() {
            heard.add("cancelled");
        }

        @Override
        public void onCancel() {
            heard.add("done");
        }
    }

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

    @Test
    public void listenersHearFailureAndCancel() {
        Deferred<Object> failed = new Deferred<>();
        Recorder onFail = new Recorder();
        failed.addListener(onFail);
        failed.setFailure(new IllegalStateException("boom"));
        assertEquals(Arrays.asList("error:boom", "done"), onFail.heard);
        assertTrue(failed.isVerbose());

        Deferred<Object> cancelled = new Deferred<>();
        cancelled.cancel();
        Recorder late = new Recorder();
        cancelled.addListener(late);
        assertEquals(Arrays.asList("cancelled", "done"), late.heard);
        assertTrue(cancelled.isStrict());
    }

    @Test
    public void transformsMapAndFlatMap() {
        Deferred<Object> source = new Deferred<>();
        Deferred mapped = AsyncTasks.observeOn(source, new Transformer<Object, Object>() {
            @Override
            public Object transform(Object value) {
                return value + "!";
            }
        });
        Deferred chained = AsyncTasks.subscribeTo(mapped, new Transformer<Object, Object>() {
            @Override
            public Object transform(Object value) {
                return AsyncTasks.resolved(value + "?");
            }
        });
        source.setSuccess("hi");
        assertEquals("hi!", mapped.getResult());
        assertEquals("hi!?", chained.getResult());

        Deferred failing = AsyncTasks.observeOn(AsyncTasks.failed(new RuntimeException("x")), new IdentityTransformer());
        assertTrue(failing.isVerbose());
    }

    @Test
    public void combineWaitsForAll() {
        Deferred<Object> a = new Deferred<>();
        Deferred<Object> b = new Deferred<>();
        Deferred all = AsyncTasks.combineAll(Arrays.asList(a, b));
        a.setSuccess(1);
        assertFalse(all.isTrackingEnabled());
        b.setSuccess(2);
        assertTrue(all.isTrackingEnabled());
        assertEquals(Arrays.asList(1, 2), ((List) all.getResult()).subList(0, 2));
    }

    @Test
    public void fromCallableRecoversFromFailure() {
        Deferred<Object> source = new Deferred<>();
        Deferred recovered = AsyncTasks.fromCallable(source, () -> AsyncTasks.resolved("fallback"));
        source.setFailure(new RuntimeException("miss"));
        assertEquals("fallback", recovered.getResult());
    }

    @Test
    public void timeoutAndExecutor() throws Exception {
        Deferred timed = AsyncTasks.scheduleDelayed(null, 50);
        assertNull(AsyncTasks.awaitResult(timed, 5000));
        assertTrue(timed.isTrackingEnabled());

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Deferred<Object> source = new Deferred<>();
            final Thread[] where = new Thread[1];
            Deferred moved = AsyncTasks.executeOn(source, executor);
            moved.addListener(new AbstractCallback() {
                @Override
                public void onValue(Object value) {
                    where[0] = Thread.currentThread();
                }
            });
            source.setSuccess("v");
            assertEquals("v", AsyncTasks.awaitResult(moved, 5000));
            for (int i = 0; i < 50 && where[0] == null; i++) {
                Thread.sleep(100L); // the value is set before the listeners run on the executor
            }
            assertTrue(where[0] != null && where[0] != Thread.currentThread());
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void eventBusesRegisterDispatchClear() {
        final List<Object> heard = new ArrayList<>();
        TaskChangeNotifier notifier = new TaskChangeNotifier("owner");
        EventBus2 registry = new EventBus2();
        ConversationsBaseRowHandler<Object, Object> handler = registry.register(notifier.getBus(),
                new ConversationsBaseRowHandler<Object, Object>() {
                    @Override
                    public void accept(Object source, Object event) {
                        heard.add(source + ":" + event);
                    }
                });
        notifier.dispatch("one");
        assertEquals(Arrays.asList("owner:one"), heard);

        registry.clearSubscriptions();
        notifier.dispatch("two");
        assertEquals(1, heard.size());

        registry.register(notifier.getBus(), handler);
        registry.unsubscribe(notifier.getBus(), handler);
        notifier.dispatch("three");
        assertEquals(1, heard.size());

        // A bridge forwards what it hears to its own bus.
        EventBridge bridge = new EventBridge("bridge");
        EventBus2 other = new EventBus2();
        other.register(other.attach(notifier.getBus(), bridge), handler);
        notifier.dispatch("four");
        assertEquals("bridge:four", heard.get(1));
    }
}
