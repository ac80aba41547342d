package com.fenterex.async;

/**
 * The name most listeners extend; the same callback as {@link AbstractCallback}.
 */
public abstract class RequestCallback<T> extends AbstractCallback<T> {
}
