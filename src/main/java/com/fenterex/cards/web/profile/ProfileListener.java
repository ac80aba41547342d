package com.fenterex.cards.web.profile;

import com.fenterex.async.AbstractCallback;

import app.model.Contact;

/**
 * Ends ProfilePlugin's user lookup: the progress dialog goes away, and a found user's chat info
 * opens.
 */
final class ProfileListener extends AbstractCallback {
    final ProfilePlugin plugin;

    ProfileListener(ProfilePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onValue(Object value) {
        this.plugin.dialogFragment.showDefaultDialog();
        Contact model = (Contact) value;
        if (model != null) {
            this.plugin.showChatInfo(model);
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        this.plugin.dialogFragment.showDefaultDialog();
    }
}
