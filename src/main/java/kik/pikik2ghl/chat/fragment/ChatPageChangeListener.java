/*
 * Turns ViewPager callbacks for a KikChatFragment's media tray into PagerState changes and an
 * analytics event per page selection. It keeps three fragment fields in step: the drag flag 用户拖动,
 * the settling flag 滚动沉降 and the current page 当前页. A drag start sets 用户拖动, which the next
 * selection reports and then clears. A scroll marks SCROLLING once and sets 滚动沉降, and the
 * following idle state reports SETTLED and clears the flag again.
 */
package kik.pikik2ghl.chat.fragment;

import android.support.v4.view.ViewPager;

final class ChatPageChangeListener implements ViewPager.OnPageChangeListener {
	private static final String[] ENCODED_STRINGS;
	final KikChatFragment chatFragment;

	// Decodes the string table in place; entry 0 is never decoded or used.
	static {
		int index = 1;
		ENCODED_STRINGS = new String[] { "Only skids can't get plaintext. Credits to Marlow.",
				"000790000500058000510024400116000230005500103001950012500016",
				"0008500001001150002000224001170000200054", "000790000600050000530022700060000380005000037",
				"00089000280005500103001950012500016", "000850000100115000100024600100000270006200046002370012100022",
				"000850000100115000110024600114000220003200036002460010800023" };
		for (; index < ENCODED_STRINGS.length; index++) {
			String encoded = ENCODED_STRINGS[index];
			String decoded = "";
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
				case 1:
					key = 114;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 71;
					break;
				case 4:
					key = 151;
					break;
				case 5:
					key = 191;
					break;
				default:
					key = 28;
					break;
				}
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			ENCODED_STRINGS[index] = decoded;
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Offsets within 0.007 of either page edge count as resting, so jitter does not start
		// SCROLLING. For example, 0.5 triggers SCROLLING but 0.995 does not, and the flag limits
		// this to one call per scroll.
		if ((!this.chatFragment.滚动沉降) && (positionOffset < 0.993D) && (positionOffset > 0.007D)) {
			this.chatFragment.滚动沉降 = true;
			this.chatFragment.setPagerState(KikChatFragment.PagerState.SCROLLING);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		// This runs before 当前页 is reassigned below, so the event gets the previous page's title as
		// well as the newly selected one. It also records whether a drag caused the change,
		// whether the chat is expanded and whether the pager is shown.
		this.chatFragment.eventTracker.event(ENCODED_STRINGS[1]).put(ENCODED_STRINGS[2], this.chatFragment.用户拖动).put(ENCODED_STRINGS[3], this.chatFragment.mediaTrayAdapter.getTitle(this.chatFragment.当前页)).put(ENCODED_STRINGS[4], this.chatFragment.mediaTrayAdapter.getTitle(position)).put(ENCODED_STRINGS[5], this.chatFragment.chatMode == KikChatFragment.ChatMode.EXPANDED).put(ENCODED_STRINGS[6], this.chatFragment.isPagerShown()).send();

		// The flag is reset so a later programmatic selection is reported as not dragged.
		this.chatFragment.用户拖动 = false;
		this.chatFragment.onPagerPageSelected(position);
		this.chatFragment.当前页 = position;

		if (this.chatFragment.chatMode == KikChatFragment.ChatMode.EXPANDED) {
			this.chatFragment.setPagerState(KikChatFragment.PagerState.SELECTED_EXPANDED);
		} else {
			this.chatFragment.setPagerState(KikChatFragment.PagerState.SELECTED_DEFAULT);
		}

		// The second page is active only when page index 1 is selected in expanded mode; in every
		// other case it is switched off.
		if ((this.chatFragment.当前页 == 1) && (this.chatFragment.chatMode == KikChatFragment.ChatMode.EXPANDED))
			this.chatFragment.setSecondPageActive(true);
		else
			this.chatFragment.setSecondPageActive(false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// A state of 1 is ViewPager's dragging state and 0 is its idle state.
		if (state == 1)
			this.chatFragment.用户拖动 = true;
		// SETTLED is reported only if onPageScrolled entered SCROLLING first.
		if ((this.chatFragment.滚动沉降) && (state == 0)) {
			KikChatFragment.access$8300(this.chatFragment, KikChatFragment.PagerState.SETTLED);
			this.chatFragment.滚动沉降 = false;
		}
	}

	ChatPageChangeListener(KikChatFragment fragment) {
		this.chatFragment = fragment;
	}
}
