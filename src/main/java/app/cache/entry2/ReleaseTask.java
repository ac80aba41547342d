package app.cache.entry2;

import com.fenterex.async.RequestCallback;

/**
 * Callback whose only effect on success is resetting the owner's API.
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
        // The value is ignored; failures are not overridden here.
        this.owner.keyEncoder.reset();
    }
}
