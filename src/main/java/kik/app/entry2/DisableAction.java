package kik.app.entry2;

import kik.app.crypto.KeyEncoder;
import app.model.Contact;

/**
 * Callback that marks each credited contact as outside the contact list.
 */
final class DisableAction implements KeyEncoder.EventListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";
    final RequestSender target;

    DisableAction(RequestSender requestSender) {
        this.target = requestSender;
    }

    @Override
    public final void onCredit(Contact contact) {
        // Changes only this flag on the contact passed in.
        contact.setInContacts(false);
    }
}
