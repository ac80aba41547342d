package com.fenterex.async;

/**
 * Receives pairs of values.
 */
public abstract class PairConsumer<K, V> {
    /**
     * Implementations decide which of the two arguments to use.
     */
    public abstract void accept(K key, V value);
}
