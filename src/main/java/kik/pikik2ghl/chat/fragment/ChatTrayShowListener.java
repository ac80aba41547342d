/*
 * When the row handler fires, it refreshes the chat fragment's empty-list text, shows the input
 * area if it is hidden, and shows the tray at its top margin. It then pins the new-messages button
 * to the bottom of its parent.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.fenterex.async.ConversationsBaseRowHandler;

import kik.pikik2ghl.util.ViewUtils;

final class ChatTrayShowListener extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tenrec";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tenrec";

    @Override
    public final void accept(final Object o, final Object o1) {
        // Both callback arguments are ignored; only the fragment's state drives the changes.
        fragment.setupEmptyListText();
        // show the chat input field if it is hidden
        if (!fragment.isInputVisible()) {
            // The input area is shown with the tray height, so it opens with room for the tray.
            fragment.showInputArea(fragment.trayHeight);
        }
        // show the tray
        fragment.tray.setVisibility(View.VISIBLE);
        ViewUtils.setTopMargin(fragment.tray, fragment.trayMargin);

        // now align the new message button to the bottom of its parent
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                fragment._newMessagesButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        // A subject of 0 clears any ABOVE anchor, so the button follows only the bottom-of-parent
        // rule.
        layoutParams.addRule(RelativeLayout.ABOVE, 0);
        // The params are set back on the button so that the changed rules take effect at the next
        // layout.
        fragment._newMessagesButton.setLayoutParams(layoutParams);
    }


    final KikChatFragment fragment;
    ChatTrayShowListener(final KikChatFragment kikChatFragment) {
        this.fragment = kikChatFragment;
    }
}
