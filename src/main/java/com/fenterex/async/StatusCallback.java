/*
 * Translates lifecycle events into a status written onto a PageCache entry, then hands that same
 * entry to the cache's subscriber.
 */
package com.fenterex.async;

final class StatusCallback extends AbstractCallback {
	final PageCache.Entry state;
	final PageCache host;

	StatusCallback(PageCache host, PageCache.Entry state) {
		super();
		this.host = host;
		this.state = state;
	}

  @Override final public void onStart() {
  	state.size = Deferred.State.SUCCESS;
  	host.subscriber.dispatch(this.state);
  }
  
  @Override final public void onComplete() {
  	state.size = Deferred.State.CANCELLED;
  	host.subscriber.dispatch(this.state);
  }

  /**
   * The error's message text, which may be null, is stored in the entry's data field.
   */
  @Override final public void onError(Throwable error) {
  	state.size = Deferred.State.FAILURE;
  	state.data = error.getMessage();
  	host.subscriber.dispatch(state);
  }
}
