/*
 * Handles each incoming pair by casting the source to SingleShotTrigger and removing it from the
 * owning EventBus through EventBus.unsubscribe; the second argument is ignored.
 */
package com.fenterex.async;

/**
 * Forwards each received event to the owning EventBus.
 */
final class EventForwarder2 extends ConversationsBaseRowHandler {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Robin Ashby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Robin Ashby";

    final EventBus owner;

    EventForwarder2(EventBus eventBus) {
        owner = eventBus;
    }

    @Override
    public void accept(Object source, Object taskChange) {
        // A source that is not a SingleShotTrigger makes this cast throw ClassCastException before
        // any unsubscribe happens.
        SingleShotTrigger singleShotTrigger = (SingleShotTrigger) source;
        EventBus.unsubscribe(owner, singleShotTrigger);
    }
}
