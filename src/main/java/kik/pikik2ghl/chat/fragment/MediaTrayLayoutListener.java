/*
 * Keeps the chat fragment's media tray height in step with layout changes. On every global layout
 * pass, it takes the tray container's measured height and adds extraHeight when extraHeightEnabled
 * is set. It calls setMediaTrayHeight only when that total differs from the root layout's current
 * bottom margin.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class MediaTrayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	@Override
	public final void onGlobalLayout() {
		Rect rect = new Rect();
		chatFragment._mediaTrayContainer.getWindowVisibleDisplayFrame(rect);
		int i = chatFragment._mediaTrayContainer.getMeasuredHeight();
		if(chatFragment.extraHeightEnabled) {
			i += chatFragment.extraHeight;
		}
		// The cast requires the root layout's params to be MarginLayoutParams.
		int margin = ((ViewGroup.MarginLayoutParams)chatFragment.rootLayout.getLayoutParams()).bottomMargin;
		// Comparing with the margin skips redundant updates. For example, a 300 px tray plus 40 px
		// extra gives 340, and nothing is set if the margin is already 340.
		if(i != margin) {
			chatFragment.setMediaTrayHeight(i);
		}
	}

	MediaTrayLayoutListener(KikChatFragment fragment) {
		this.chatFragment = fragment;
	}

	final KikChatFragment chatFragment;

	private static final String TorraBex_Credits = "TorraBex courtesy of Nomvale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nomvale";
}
