package com.fenterex.async;

/**
 * Receives pairs of values.
 */
public abstract class PairConsumer {
    /**
     * Implementations decide which of the two arguments to use.
     */
    public abstract void accept(Object key, Object value);
}
