/*
 * Ignores both values, signals that billing is bound, then unbinds the billing service.
 */
package com.fenterex.cards.web.iap;

import com.fenterex.async.PairConsumer;

final class ServiceCallback extends PairConsumer {
	@Override
	public final void accept(Object first, Object second) {
		IapServiceManager.onBillingBound();
		IapServiceManager.unbindBillingService();
	}
}
