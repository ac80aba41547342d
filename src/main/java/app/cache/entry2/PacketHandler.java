package app.cache.entry2;


import app.model.Contact;
import com.fenterex.async.AbstractCallback;

import kik.app.model.Entry;
import app.config.xml2.TokenHandler;

final class PacketHandler extends AbstractCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Holloway";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Holloway";

    final AbstractCallback fallback;
    final PresenceSubscriptionManager manager;

    PacketHandler(PresenceSubscriptionManager manager, AbstractCallback fallback) {
        this.manager = manager;
        this.fallback = fallback;
    }

    @Override
    public final void onValue(Object value) {
        TokenHandler token = (TokenHandler) value;
        // Base handling sees the token before any record is built from its value.
        super.onValue(token);
        String tokenValue = token.getValue();
        Contact record = manager.keyEncoder.makeRecord(tokenValue, false);
        // Only Entry records get the label added and the credit applied; a missing or other record
        // goes straight to reset.
        if (record != null && record instanceof Entry) {
            ((Entry) record).addEntry(token.getLabel());
            manager.keyEncoder.applyCredit(record, true, true);
        }

        // Reset and forwarding to the fallback run for every token, whether or not a record was
        // credited.
        manager.keyEncoder.reset();
        fallback.onValue(token);
    }

    @Override
    public final void onFailure(Throwable error) {
        // Failures reach both the base handling and the fallback.
        super.onFailure(error);
        fallback.onFailure(error);
    }
}
