/*
 * Async transformer step that turns an XmlFlagReader result into a Boolean by returning its
 * default payload.
 */
package app.cache.entry2;

import com.fenterex.async.Transformer;

import app.config.xml2.XmlFlagReader;

final class FlagTransformer implements Transformer {

    final PresenceSubscriptionManager manager;

    FlagTransformer(PresenceSubscriptionManager endpointDeviceManager) {
        this.manager = endpointDeviceManager;
    }

    @Override
    public final Object transform(Object obj) {
        XmlFlagReader messageConsumer = (XmlFlagReader) obj;
        // A payload that is not a Boolean throws ClassCastException here, while null passes
        // through unchanged.
        return (Boolean) messageConsumer.createDefaultPayload();
    }
}
