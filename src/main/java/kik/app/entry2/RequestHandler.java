package kik.app.entry2;


import com.fenterex.async.AbstractCallback;

import app.model.Coordinate;
import app.config.xml2.StringDecoder;

final class RequestHandler extends AbstractCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Holloway";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Holloway";

    final Logger2 rootKey;
    final Coordinate keyStore;

    RequestHandler(Logger2 rootKey, Coordinate keyStore) {
        this.rootKey = rootKey;
        this.keyStore = keyStore;
    }

    @Override
    public final void onValue(Object value) {
        StringDecoder decoder = (StringDecoder) value;
        // The key to load comes from the decoder's context.
        String key = decoder.getContext().getKey();
        // The decoder goes to RequestBuilder so the load's result can continue with it.
        rootKey.lookupContact(key, false, new RequestBuilder(this, decoder));
    }

    @Override
    public final void onError(Throwable error) {
        // On error nothing is loaded; the failure is logged under keyStore's key (RetryTask counts
        // the attempt).
        Logger2.logger.warn(keyStore.getKey(), error);
    }
}
