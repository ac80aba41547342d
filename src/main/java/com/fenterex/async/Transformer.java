package com.fenterex.async;

/**
 * Maps a value to another value.
 */
public interface Transformer {
    /**
     * TransformingCallback casts the result to Deferred; other types fail it.
     */
    Object transform(Object value);
}
