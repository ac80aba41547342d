/*
 * Base class for event callbacks; every handler is an empty no-op, so subclasses override only the
 * events they need.
 */
package com.fenterex.async;

/**
 * Callback endpoint for event chains.
 */
public abstract class AbstractCallback<T> {
    public void onResult(T result) {
    }

    public void onStart() {
    }

    public void onValue(T value) {
    }

    public void onCancel() {
    }

    public void onError(Throwable error) {
    }

    public void onFailure(Throwable throwable) {
    }

    public void onComplete() {
    }
}
