/*
 * Works like EventForwarder with the pair reversed: the event value comes first and the source's
 * current result second, so the dispatcher's consumer reads the result from the second slot.
 */
package com.fenterex.async;

import com.fenterex.imageutil.ObjectPair;

final class ResultForwarder
extends AbstractCallback {
  final Deferred source;
  final Deferred dispatcher;
  final boolean debug;

  @Override final public void onValue(Object value) {
  	if (source.isTrackingEnabled()) {
  		this.dispatcher.setSuccess(new ObjectPair(value, source.getResult()));
  	}
  }

  @Override final public void onError(Throwable error) {
    if (this.debug) {
    	if (source.isTrackingEnabled()) {
    	  this.dispatcher.setSuccess(new ObjectPair(null, source.getResult()));
    	}
    } else {
      this.dispatcher.setFailure(error);
    }
  }

  /**
   * Without debug, completion cancels the dispatcher instead of resolving it; with debug it
   * succeeds with a null first element.
   */
  @Override final public void onComplete() {
    if (this.debug) {
    	if (source.isTrackingEnabled()) {
    	  this.dispatcher.setSuccess(new ObjectPair(null, source.getResult()));
    	}
    } else {
      this.dispatcher.cancel();
    }
  }

  ResultForwarder(Deferred source, Deferred dispatcher, boolean debug) {
    super();
    this.source = source;
    this.dispatcher = dispatcher;
    this.debug = debug;
  }
}
