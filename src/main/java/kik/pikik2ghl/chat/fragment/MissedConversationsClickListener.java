package kik.pikik2ghl.chat.fragment;

import android.view.View;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;

final class MissedConversationsClickListener implements View.OnClickListener {
    final KikConversationsFragment conversationsFragment;
    
    MissedConversationsClickListener(final KikConversationsFragment conversationsFragment) {
        this.conversationsFragment = conversationsFragment;
    }
    
    @Override
    public final void onClick(final View view) {
        // Opens the missed conversations screen from the activity that hosts the conversations
        // fragment.
        ChatActivityHelper.createBuilder(new MissedConversationsFragment.ConversationsFragmentBuilder(), this.conversationsFragment.getActivity()).start();
    }
}
