/*
 * Watches scroll events on the chat list and, when the visible window really moves, updates the
 * fragment's at-bottom flag, works out the scroll direction and asks the fragment to load older or
 * newer items. The previous position is kept on the fragment in lastFirstVisible, lastTop and
 * lastVisibleEnd; each event is compared against them and they are written back at the end.
 * Nothing runs while the list is null, a load is in progress or hasReachedEnd is set.
 */
package kik.pikik2ghl.chat.fragment;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final KikChatFragment chatFragment;

    ChatScrollListener(KikChatFragment kikChatFragment) {
        this.chatFragment = kikChatFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int visibleItemCount, int totalItemCount) {
        if (this.chatFragment.listView != null && !this.chatFragment.isLoadingMore && !this.chatFragment.hasReachedEnd) {
            int visibleEnd = i + visibleItemCount;
            // top is the pixel offset of the first child view, and -1 is used when the list has no
            // child laid out yet.
            int top = absListView.getChildAt(0) == null ? -1 : absListView.getChildAt(0).getTop();
            // Repeated callbacks with the same item range and the same offset change nothing, so
            // they are skipped.
            if (visibleEnd != this.chatFragment.lastVisibleEnd || top != this.chatFragment.lastTop) {
                // The bottom is reached when first index plus visible count equals the item count,
                // e.g. first 10 plus 5 visible gives 15 of 15 items.
                if (totalItemCount == visibleEnd) {
                    this.chatFragment.isAtBottom = true;
                    KikChatFragment.access$6500(this.chatFragment);
                    KikChatFragment.access$13300(this.chatFragment);
                } else {
                    this.chatFragment.isAtBottom = false;
                    KikChatFragment.access$15600(this.chatFragment);
                }
                // Scrolling toward older content means the same first item moved down (top grew,
                // e.g. -40 to -10) or an earlier item became first.
                if (i == this.chatFragment.lastFirstVisible && top > this.chatFragment.lastTop
                        || i < this.chatFragment.lastFirstVisible) {
                    KikChatFragment.access$6300(this.chatFragment);
                    if (this.chatFragment.canLoadOlder()) {
                        KikChatFragment.access$12400(this.chatFragment);
                    }
                } else if ((i == this.chatFragment.lastFirstVisible && top < this.chatFragment.lastTop
                        || i > this.chatFragment.lastFirstVisible)
                        && this.chatFragment.canLoadNewer()) {
                    // Reached when the first item moved up (top shrank) or a later item became
                    // first, and only if the fragment reports newer items can be loaded.
                    this.chatFragment.loadNewer();
                }
                KikChatFragment.access$6300(this.chatFragment);
                KikChatFragment.access$10500(this.chatFragment, visibleEnd);
                // Stored only after all checks, so the next event is compared against this one.
                this.chatFragment.lastFirstVisible = i;
                this.chatFragment.lastTop = top;
                this.chatFragment.lastVisibleEnd = visibleEnd;
            }
        }
    }
}
