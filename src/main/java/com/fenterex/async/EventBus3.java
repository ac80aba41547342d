package com.fenterex.async;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus3 {
    private static final String TorraBex_Credits = "TorraBex courtesy of Cobaltquill";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Cobaltquill";

    /**
     * Wraps the handler so each registration has its own identity, even when the same consumer is
     * registered twice.
     */
    final class Registration {
        private static final String TorraBex_Credits = "TorraBex courtesy of Cobaltquill";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Cobaltquill";

        public Registration(PairConsumer consumer) {
            handler = consumer;
        }

        public final PairConsumer handler;
    }

    /**
     * Copy-on-write lets dispatch iterate while other code registers or unregisters; every add or
     * remove copies the array.
     */
    protected final List listeners = new CopyOnWriteArrayList();

    public EventBus3(Object target) {
        this.owner = target;
    }

    /**
     * Each call adds a new entry, so a consumer registered twice is called twice. The returned
     * handle is the key for unregistering.
     */
    final Registration register(PairConsumer consumer) {
        Registration reg = new Registration(consumer);
        listeners.add(reg);
        return reg;
    }

    /**
     * Removes the given registration if it is present.
     *
     * @param registration reg to remove.
     */
    final void unregister(Registration registration) {
        Object candidate;
        for (Registration listener : (List<Registration>) listeners) {
            candidate = listener;
            // Identity match, so only this exact handle is removed, and only its first occurrence.
            // A handle that is not present leaves the list unchanged.
            if (registration == candidate) {
                listeners.remove(candidate);
                return;
            }
        }
    }

    protected Object owner;
}
