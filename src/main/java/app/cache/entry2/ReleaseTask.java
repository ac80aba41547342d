package app.cache.entry2;

import com.fenterex.async.RequestCallback;

import app.config.xml2.XmlItem;
import app.model.Contact;
import kik.app.model.Entry;

/**
 * After the server took an admin's remove, ban or unban: the group's record changes as promote's
 * does (PacketHandler), its screens are told, and the roster is fetched again.
 */
final class ReleaseTask extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";
    final PresenceSubscriptionManager owner;

    ReleaseTask(PresenceSubscriptionManager presenceSubscriptionManager) {
        this.owner = presenceSubscriptionManager;
    }

    @Override
    public final void onValue(Object value) {
        XmlItem change = (XmlItem) value;
        Contact record = this.owner.keyEncoder.makeRecord(change.getGroup(), false);
        if (record instanceof Entry) {
            Entry group = (Entry) record;
            if (change.isEnabledAndFlagged()) {
                group.banItem(change.getMember());
            } else if (change.isDisabledUnflagged()) {
                group.unbanItem(change.getMember());
            } else {
                group.removeItem(change.getMember());
            }
            this.owner.keyEncoder.applyCredit(group, true, true);
            this.owner.deleteFile(group);
        }
        // Failures are not overridden here.
        this.owner.keyEncoder.reset();
    }
}
