/*
 * Relays one callback's events into the dispatcher Deferred, pairing the source's current result
 * (first) with the event value (second); with debug set, errors and completion still resolve the
 * dispatcher with a null second element.
 */
package com.fenterex.async;

import com.fenterex.imageutil.ObjectPair;

final class EventForwarder
extends AbstractCallback {
  final Deferred source;
  final Deferred dispatcher;
  final boolean debug;

  @Override final public void onValue(Object value) {
  	if (source.isTrackingEnabled()) {
  		this.dispatcher.setSuccess(new ObjectPair(source.getResult(), value));
  	}
  }

  /**
   * Without debug, the error is passed on unchanged and the tracking check on the source is
   * skipped.
   */
  @Override final public void onError(Throwable error) {
    if (this.debug) {
    	if (source.isTrackingEnabled()) {
    		this.dispatcher.setSuccess(new ObjectPair(source.getResult(), null));
    	}
    } else {
    	this.dispatcher.setFailure(error);
    }
  }

  @Override final public void onComplete() {
    if (this.debug) {
    	if (source.isTrackingEnabled()) {
    		this.dispatcher.setSuccess(new ObjectPair(source.getResult(), null));
    	}
    } else {
    	this.dispatcher.cancel();
    }
  }

  EventForwarder(Deferred source, Deferred dispatcher, boolean debug) {
    super();
    this.source = source;
    this.dispatcher = dispatcher;
    this.debug = debug;
  }
}
