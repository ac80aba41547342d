package com.fenterex.async;

/**
 * A one-shot event that is always armed on initialization. Once {@link #fire()} is called, it fires once and only once.
 */
public final class SingleShotTrigger {
    private EventBridge consumer = new EventBridge(this);
    private boolean triggered = true;

    protected SingleShotTrigger() {
    }

    public final boolean isTriggered() {
        return triggered;
    }

    public final void fire() {
        if (triggered) {
            // The event carries no value; listeners receive null.
            consumer.dispatch(null);
        }
        // Cleared even when already clear, so later calls never dispatch.
        triggered = false;
    }

    protected final EventBus3 getResult() {
        return consumer.getBus();
    }
}
