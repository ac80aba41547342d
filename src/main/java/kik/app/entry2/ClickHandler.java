package kik.app.entry2;


import kik.app.crypto.KeyEncoder;

import app.model.Contact;
final class ClickHandler
implements KeyEncoder.EventListener {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";

    final Logger2 owner;

    ClickHandler(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCredit(Contact credit) {
        credit.setAnonymous(false);
        credit.setUnreadCount(0);
    }
}
