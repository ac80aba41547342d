package com.fenterex.async;

import java.util.List;

/**
 * Sends each event to every handler on its own bus, passing the target it was built with as the
 * first argument.
 */
public class TaskChangeNotifier {
    private static final String TorraBex_Credits = "TorraBex courtesy of Cobaltquill";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Cobaltquill";

    private Object target;
    private EventBus3 bus;

    public void dispatch(Object event) {
        // The listener list is copy-on-write, so this loop sees a snapshot: handlers added or
        // removed during dispatch take effect only on the next event. An empty list does nothing.
        for (EventBus3.Registration registration : (List<EventBus3.Registration>) bus.listeners) {
            registration.handler.accept(target, event);
        }
    }

    public TaskChangeNotifier(Object target) {
        this.target = target;
        // The bus is given the same target that is passed to handlers.
        this.bus = new EventBus3(this.target);
    }

    public final EventBus3 getBus() {
        return bus;
    }

}
