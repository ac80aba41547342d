package com.fenterex.async;

/**
 * The same notifier as {@link TaskChangeNotifier}, under the name its owners use.
 */
public class EventBridge extends TaskChangeNotifier {
    public EventBridge(Object target) {
        super(target);
    }
}
