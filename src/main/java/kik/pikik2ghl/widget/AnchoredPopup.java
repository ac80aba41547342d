package kik.pikik2ghl.widget;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.DeviceUtils;

/**
 * Popup placed centered above an anchor view and kept inside the display width; it can optionally
 * move with the anchor when it scrolls.
 */
public class AnchoredPopup extends PopupWindow {

	private static final String[] STRINGS;

	private View anchorView;
	int[] lastLocation = new int[2];
	private int shownX;
	private int shownY;
	private boolean followAnchor; //if true it updates popup location when view changes
	/**
	 * Registered only while following is on; each scroll moves the popup by as much as the
	 * anchor moved.
	 */
	private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			int[] loc = getAnchorLocation();
			shownX += loc[0] - lastLocation[0];
			shownY += loc[1] - lastLocation[1];
			lastLocation[0] = loc[0];
			lastLocation[1] = loc[1];
			AnchoredPopup.this.update(shownX, shownY, -1, -1);
		}
	};
	/**
	 * Added to the final y, so positive values move the popup down.
	 */
	private int yOffset = 0; //pixels to offset by when showing

	private final View.OnTouchListener touchListener = new DismissOnTouchListener(this);

	//decodes the string table when the class is loaded
	static {
		STRINGS = new String[]{"Only skids can't get plaintext. Credits to Marlow.",
				"00082002230021300058001940012200197002220003300129001180019600194000390012900121002120014500050001290012700216001950005400194001110014500210000590020000119002130014500060001990005900197002170005400129001050022200222000390012900115002160022300039001290010900216002120003600129001250022200195001150020900119002080021000054002040012600223001970011500213001160014500198000600021100112001450019300033002060010700212001950006300216"};
		// Entry 0 is never changed; every later entry is rebuilt in place as the class loads.
		for (int index = 1; index < STRINGS.length; index++) {
			String encoded = STRINGS[index];
			String decoded = "";
			// Each 5-digit group is one char code, XORed with a key picked by the group's index
			// mod 5. Group 7, for example, uses the key for 7 % 5 = 2.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
					case 1:
						key = 177;
						break;
					case 2:
						key = 177;
						break;
					case 3:
						key = 83;
						break;
					case 4:
						key = 161;
						break;
					case 5:
						key = 157;
						break;
					default:
						key = 27;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ c));
			}
			STRINGS[index] = decoded;
		}
	}

	public AnchoredPopup(View content) {
		super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void dismiss() {
		// Removes the scroll listener too, so a dismissed popup is not updated on later scrolls.
		super.dismiss();
		stopTracking();
	}

	public final void setYOffset(int pixels) {
		yOffset = pixels;
	}

	/**
	 * Similar to show or showAsDropDown but view is anchored
	 * to be centered on the view rather than left aligned
	 * @param anchor View to center this view on
	 * @param content_view View whose window the popup is shown in.
	 *                     If null will use anchor
	 */
	public final void showAnchored(View anchor, View content_view) {
		anchorView = anchor;
		//enable outside touch events
		if (getBackground() == null) {
			// Set only when there is no background, so one set by the caller is kept.
			setBackgroundDrawable(new BitmapDrawable());
		}

		View content_view_root = getContentView();
		DisplayMetrics metrics = content_view_root.getResources().getDisplayMetrics();
		int popup_container_width = metrics.widthPixels;
		int popup_container_height = metrics.heightPixels;


		//measure popup view to figure out where to place it
		content_view_root.measure(View.MeasureSpec.makeMeasureSpec(popup_container_width, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(popup_container_height, View.MeasureSpec.AT_MOST));
		int popup_height = content_view_root.getMeasuredHeight();
		float popup_width = content_view_root.getMeasuredWidth();

		int[] loc = new int[2];
		anchor.getLocationOnScreen(loc);
		int mAnchorX = loc[0];
		int mAnchorY = loc[1];

		//now figure out new location
		float w = anchor.getMeasuredWidth() / 2.0f;
		// Example: anchor at x=100 and 80 wide, popup 200 wide, gives 100 + 40 - 100 = 40.
		float xPos = mAnchorX + w - popup_width / 2.0f; //position centered on anchor
		//ensure it is on screen
		if (xPos + popup_width > popup_container_width) {
			xPos = popup_container_width - popup_width;
		} else if (xPos < 0) {
			xPos = 0;
		}

		//get assumed window offset
		int x_off = 0;
		int y_off = 0;
		if (content_view != null) {
			int[] windowLocation = new int[2];
			int[] screenLocation = new int[2];
			content_view.getLocationInWindow(windowLocation);
			content_view.getLocationOnScreen(screenLocation);
			// Window position minus screen position turns screen coordinates into the window's
			// frame. A view at window y 100 and screen y 150 gives y_off = -50. Both offsets stay
			// 0 when content_view is null.
			x_off = windowLocation[0] - screenLocation[0];
			y_off = windowLocation[1] - screenLocation[1];
		}

		//Calculate arrow offset
		View arrow_view = content_view_root.findViewById(R.id.indicator_arrow);
		if (arrow_view != null) {
			if (DeviceUtils.isDebuggable()) {
				// In debuggable builds the arrow must be a direct child of the content root, since
				// its margin is measured from the root's left padding.
				if (arrow_view != null && content_view_root != null && arrow_view.getParent() != content_view_root) {
					throw new IllegalArgumentException(STRINGS[1]);
				}
			}

			float arrow_width = arrow_view.getMeasuredWidth();
			// Anchor center relative to the popup's left edge, less half the arrow and the
			// padding. With center 140, xPos 40, arrow 20 and padding 8: 140 - 40 - 10 - 8 = 82.
			float arrow_pos = (mAnchorX + w - xPos) - arrow_width / 2.0f - content_view_root.getPaddingLeft();

			// Assumes the arrow's parent gives it margin layout params; any other kind fails the
			// cast.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)arrow_view.getLayoutParams();
			params.setMargins((int)arrow_pos, params.topMargin, params.rightMargin, params.bottomMargin);
			arrow_view.setLayoutParams(params);
		}


		// Subtracting the popup height puts its bottom edge on the anchor's top edge.
		shownX = (int)xPos + x_off;
		shownY = mAnchorY - popup_height + y_off + yOffset;
		showAtLocation(content_view == null ? anchor : content_view, Gravity.NO_GRAVITY,
				shownX, shownY);
		int[] loc2 = getAnchorLocation();
		lastLocation[0] = loc2[0];
		lastLocation[1] = loc2[1];
		if (followAnchor) {
			startTracking();
		}
	}

	private void startTracking() {
		// Removing first keeps the listener from being added twice.
		stopTracking();
		if (anchorView != null) {
			anchorView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		}
	}

	private void stopTracking() {
		if (anchorView != null) {
			anchorView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		}
	}

	/**
	 * Returns {0, 0} when there is no anchor.
	 */
	final int[] getAnchorLocation() {
		int[] loc = new int[2];
		if (anchorView != null) {
			anchorView.getLocationInWindow(loc);
		}
		return loc;
	}

	/**
	 * If called before showAnchored, only the flag is set, and tracking starts on the next show.
	 */
	public final void enableFollow() {
		//remove if needed
		stopTracking();

		followAnchor = true; //enable

		startTracking();
	}


}
