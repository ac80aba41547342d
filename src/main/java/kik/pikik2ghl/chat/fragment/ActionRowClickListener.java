package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ActionRowClickListener implements View.OnClickListener {
    final KikChatInfoFragment fragment;
    final String jid;

    ActionRowClickListener(KikChatInfoFragment fragment, String str) {
        this.fragment = fragment;
        this.jid = str;
    }

    @Override
    public final void onClick(View v) {
        // Refreshes the stored chat info for this jid before the chat opens.
        this.fragment.chatInfoStore.event(this.jid).send();
        KikChatInfoFragment.openChat(this.fragment);
    }
}
