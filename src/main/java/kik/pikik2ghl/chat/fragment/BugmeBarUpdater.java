/*
 * Sets how the chat's bugme bar and its animator are shown, from the fragment's current list
 * height and bar state. On a tall list with a photo and a resolved state, the animator plays that
 * state. On a tall list otherwise, the bar refreshes and its busy flag picks the values. A short
 * list gives both the pair (8, 2).
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.ui.bar.state.BarState;

import kik.pikik2ghl.core.helper.ChatHelper;

final class BugmeBarUpdater implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Harrowind";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harrowind";
    final KikChatFragment chatFragment;

    @Override
    public final void run() {
        // Height is read when run, so the outcome follows the list's layout at that moment.
        if (KikChatFragment.isListTall(this.chatFragment, this.chatFragment.listView.getHeight())) {
            BarState state = ChatHelper.resolveState(this.chatFragment.conversationKey, this.chatFragment.cacheKey.getCategory());
            // A missing photo or a null state both fall back to refresh, so animate never receives
            // a null state.
            if (!this.chatFragment.cacheKey.hasPhoto() || state == null) {
                this.chatFragment.bugmeBar.refresh();
                if (this.chatFragment.bugmeBar.isBusy()) {
                    // While busy only the bar changes; the animator keeps whatever offsets it last
                    // had.
                    this.chatFragment.bugmeBar.handleVisibilityChange(0, 4);
                } else {
                    this.chatFragment.bugmeBar.handleVisibilityChange(8, 8);
                    this.chatFragment.animator.setOffsets(8, 8);
                }
            } else {
                this.chatFragment.animator.animate(state, this.chatFragment.defaultStyle);
                this.chatFragment.animator.setOffsets(0, 4);
            }
            return;
        }
        this.chatFragment.bugmeBar.handleVisibilityChange(8, 2);
        this.chatFragment.animator.setOffsets(8, 2);
    }

    BugmeBarUpdater(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }
}
