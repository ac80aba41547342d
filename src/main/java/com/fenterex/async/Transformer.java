package com.fenterex.async;

/**
 * Maps a value to another value.
 */
public interface Transformer<A, B> {
    /**
     * TransformingCallback casts the result to Deferred; other types fail it.
     */
    B transform(A value);
}
