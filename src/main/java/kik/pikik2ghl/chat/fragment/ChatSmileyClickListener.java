package kik.pikik2ghl.chat.fragment;

import android.view.View;

import kik.pikik2ghl.widget.SmileyPopup;

/**
 * The chat's smiley button: opens the smiley popup above it (its choice goes to the chat's
 * ChatSmileyHandler), or closes it when it shows.
 */
final class ChatSmileyClickListener implements View.OnClickListener {
    final KikChatFragment chatFragment;

    ChatSmileyClickListener(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        KikChatFragment fragment = this.chatFragment;
        if (fragment.smileyPopup != null && fragment.smileyPopup.isShowing()) {
            fragment.dismissPopups();
            return;
        }
        if (fragment.smileyPopup == null) {
            fragment.smileyPopup = new SmileyPopup(new ChatSmileyHandler(fragment), fragment.getActivity(), fragment.smileyButton, fragment.rootView);
            KikFragmentBase.getInjector().injectMembers(fragment.smileyPopup);
            fragment.smileyPopup.setCallback(new ChatFragmentSelectionReset(fragment));
        }
        if (fragment.smileyPopup.show()) {
            fragment.smileyButton.setSelected(true);
        }
    }
}
