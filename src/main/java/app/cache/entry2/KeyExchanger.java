package app.cache.entry2;


import app.model.Contact;
import kik.app.crypto.KeyEncoder;

/**
 * Listener that swaps state both ways between the held keyData and each credited record.
 */
final class KeyExchanger implements KeyEncoder.EventListener {

    private static final String TorraBex_Credits = "TorraBex courtesy of Holloway";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Holloway";

    final Contact keyData;
    final SessionId sessionId;

    KeyExchanger(SessionId sessionId, Contact keyData) {
        this.sessionId = sessionId;
        this.keyData = keyData;
    }

    @Override
    public final void onCredit(Contact record) {
        this.keyData.copyStateFrom(record);
        // Runs after keyData has copied the record's state, so the record is updated from keyData
        // as it stands after that copy.
        record.updateFrom(this.keyData);
    }
}
