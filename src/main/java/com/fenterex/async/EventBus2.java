package com.fenterex.async;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A mutable, managed collection of Subscriptions to other EventBus objects
 */
public final class EventBus2 {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Robin Ashby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Robin Ashby";

    /**
     * CopyOnWriteArrayList lets clearSubscriptions iterate over a snapshot without a lock, while
     * register adds entries concurrently.
     */
    private final List subscriptions = new CopyOnWriteArrayList();

    /**
     * Removes a subscription from this collection by unregistering from the underlying bus
     */
    public void unsubscribe(EventBus3 source, PairConsumer consumer) {
        // The lock serializes concurrent unsubscribe calls, so two callers cannot both find and
        // remove the same entry.
        synchronized (subscriptions) {
            for (int i = 0; i < subscriptions.size(); i++) {
                EventBus2.Subscription subscription = (EventBus2.Subscription) subscriptions.get(i);
                // Matching compares both the bus and the consumer by reference. Only the first
                // match is removed, so a consumer registered twice on one bus needs two calls. If
                // nothing matches, nothing happens.
                if (subscription.target == source && subscription.listener == consumer) {
                    source.unregister(subscription.token);
                    subscriptions.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Removes all subscriptions from their underlying buses and empties this collection.
     */
    public void clearSubscriptions() {
        // Each subscription is unregistered on its own bus, using its own token, before it is
        // removed from the list.
        Iterator iterator = subscriptions.iterator();
        for (; iterator.hasNext(); ) {
            EventBus2.Subscription subscription = (EventBus2.Subscription) iterator.next();
            subscription.target.unregister(subscription.token);
            subscriptions.remove(subscription);
        }
    }

    /**
     * Registers a forwarder to consumer on the upstream EventBus and returns consumer's EventBus object.
     */
    public EventBus3 attach(EventBus3 upstream, TaskChangeNotifier consumer) {
        // The new forwarder is what gets registered and tracked, and it is not returned, so only
        // clearSubscriptions can remove it.
        register(upstream, new ForwardingPairConsumer(this, consumer));
        return consumer.getBus();
    }

    /**
     * Registers consumer from upstream and retains the bus + registration data in this collection, returning consumer
     */
    public <T extends PairConsumer> T register(EventBus3 bus, T consumer) {
        // The registration token is kept because unregistering later needs it.
        EventBus3.Registration result = bus.register(consumer);
        subscriptions.add(new EventBus2.Subscription(bus, consumer, result));
        return consumer;
    }

    /**
     * Creates a new consumer for data of BT transformed through 'transformer' to an object of type TExtern
     * and registers it on source, returning the new consumer.
     */
    public <BT, TExtern> PairConsumer<Object, TExtern> registerTransformed(EventBus3 source, PairConsumer<Object, BT> pairConsumer, Transformer<BT, TExtern> transformer) {
        // The returned handler is the registered forwarder. Pass it, not pairConsumer, to
        // unsubscribe.
        PairForwarder pairConsumerTransformer = new PairForwarder(this, pairConsumer, transformer);
        return register(source, pairConsumerTransformer);
    }


    /**
     * Represents the coupling between the consumer and the event bus it's subscribed to.
     */
    private static final class Subscription {
        private static final String TorraBex_Credits = "TorraBex courtesy of Robin Ashby";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Robin Ashby";

        public final EventBus3 target;

        public final PairConsumer listener;

        private final EventBus3.Registration token;

        public Subscription(EventBus3 target, PairConsumer listener, EventBus3.Registration token) {
            this.target = target;
            this.listener = listener;
            this.token = token;
        }
    }
}
