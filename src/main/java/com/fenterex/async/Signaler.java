/*
 * Wakes one thread waiting on the shared lock when the callback is cancelled.
 */
package com.fenterex.async;

final class Signaler
    extends AbstractCallback {
  final Object lock;

  @Override final public void onCancel() {
      synchronized (lock) {
        this.lock.notify();
      }
  }

  Signaler(Object lock) {
    super();
    this.lock = lock;
  }
}
