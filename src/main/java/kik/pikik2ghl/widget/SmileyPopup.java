/*
 * Shows a smiley picker popup above an anchor view and passes the chosen smiley to a
 * ChatMessageHandler as a Message carrying a data Bundle. In landscape, show() builds a single
 * horizontal strip; otherwise it builds a grid with at most three visible rows. It sizes and
 * places the PopupWindow from the container's measured width and the anchor's window position.
 * selectSmiley() fills the pending Message, sends it, obtains a fresh one and dismisses.
 * Long-pressing a smiley opens a nested tray of alternates, and onTouch hit-tests touches against
 * that tray's views. show() returns false while isActive is false: dismiss() clears the flag and
 * reactivate() sets it again.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.android.torrabex.Envelope;
import com.fenterex.android.torrabex.SmileyManager;
import com.fenterex.cache.SmileyImageView;

import java.util.ArrayList;
import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.ChatMessageHandler;

public final class SmileyPopup implements View.OnTouchListener {

	/**
	 * Second-level popup that holds the alternates of one long-pressed smiley. It keeps the list
	 * of its item views so the outer class's onTouch can hit-test them and clear their highlight.
	 * It is a non-static inner class, so showAlternates creates it through an existing SmileyPopup
	 * instance.
	 */
	private final class SmileyTrayPopup extends AnchoredPopup
	{
		private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

		/**
		 * Two-slot scratch buffer that every findViewAt call reuses for screen positions instead
		 * of allocating one per touch event.
		 */
		int[] location;
		private List views;

		public SmileyTrayPopup(View content) {
			super(content);
			this.location = new int[2];
		}
		
		/**
		 * Returns the first listed view whose on-screen rectangle contains the event's raw
		 * coordinates, or null when no list is set or nothing is hit. Raw coordinates are used
		 * because getLocationOnScreen is also screen-relative. Example: a 60x60 view at (100,500)
		 * covers x 100..159 and y 500..559, because Rect treats right and bottom as exclusive, so
		 * a touch at raw (130,520) returns it.
		 */
		public final View findViewAt(MotionEvent event) {
			if (views != null) {
				getContentView().getLocationOnScreen(this.location);

				for(final View view : (List<View>) views) {
					if (view != null) {
						// An exception from one view is swallowed, so the scan still goes on to
						// the remaining views.
						try {
							view.getLocationOnScreen(this.location);
							Rect rect = new Rect(this.location[0], this.location[1], this.location[0] + view.getWidth(), this.location[1] + view.getHeight());

							if (rect.contains((int)event.getRawX(), (int)event.getRawY())) {
								return view;
							}
						} catch(final Exception e) {}
					}
				}
				return null;
			}

			return null;
		}

		/**
		 * Deselects every non-null item. onTouch calls this before each hit test, so only the view
		 * under the finger can end up highlighted.
		 */
		public final void clearSelections() {
			if (views != null) {
				for(final View view : (List<View>) views) {
					if (view != null) {
						view.setSelected(false);
					}
				}
			}
		}

		public final void setViews(List views) {
			this.views = views;
		}
	}

	/**
	 * Tag for the plus button of the alternate tray, carrying the sender text of the long-pressed
	 * smiley. selectSmiley tells it apart from an Envelope tag by instanceof.
	 */
	private static final class SmileyTag {
		private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

		public final String text;
		public SmileyTag(String t) {
			text = t;
		}
	}
	
	Context context;
	/**
	 * Injected, not set by the constructor, so injection must happen before selectSmiley or
	 * showAlternates log events.
	 */
	@Inject
	MetricsStore tracker;

	/**
	 * Non-null only after a portrait show(); landscape sets it to null, which is why the static
	 * helpers check it before use.
	 */
	SmileyAdapter smileyAdapter;
	/**
	 * At most one alternate tray is kept; showAlternates dismisses the previous one before
	 * replacing it.
	 */
	SmileyTrayPopup trayPopup;
	private ChatMessageHandler handler;
	/**
	 * Pending Message aimed at the handler; sendAndReset swaps in a new one after each send so the
	 * queued one is not reused.
	 */
	private Message message;
	private PopupWindow popupWindow;
	private View containerView;
	
	/**
	 * In landscape, the number of strip cells including the plus cell; in portrait, the adapter's
	 * item count. Both the row math and the column math read it.
	 */
	private int smileyCount;
	int cellWidth;
	int cellHeight;
	private int orientation;
	
	View anchorView;
	
	boolean isActive;
	LayoutInflater inflater;

	@Inject
	SmileyManager smileyManager;
	/**
	 * Anchor window position recorded right after the popup is shown; it is package-visible so the
	 * listener classes can read it.
	 */
	int lastLocation[] = new int[2];
	private View popupContentView;
	/**
	 * Set in show() when more than three rows would be needed; it switches padding and side margin
	 * to the 8dp expanded values.
	 */
	private boolean isMultiRow = false;
	
	/**
	 * Every listener gets this instance and calls back into its package-visible fields and static
	 * helpers.
	 */
	private ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollChangeListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

	private View.OnClickListener clickListener = new ToggleClickListener(this);

	/**
	 * Click listener for tray items (alternates and the tray's plus button).
	 */
	View.OnClickListener alternateClickListener = new ControlsClickListener(this);

	/**
	 * Picks the outgoing Bundle by the view's tag. A SmileyTag sends the wrapped sender text under
	 * table key 3. An Envelope sends its label under key 4, the key getSmileyKey returns. Any
	 * other tag sends under key 3 a value chosen by DeviceUtils.isDebuggable. Each branch logs a
	 * tracker event before sending.
	 */
	final void selectSmiley(View view, boolean actuallyTapped) {
		if(view != null) {
			final View imageView = view.findViewById(R.id.smiley_image_popup);
			if (imageView != null && imageView instanceof SmileyImageView) {
				if (((SmileyImageView) imageView).isPending()) {
					// Smileys that have not finished loading cannot be sent.
					return;
				}
			}

			final Bundle bundle;
			final Object tag = view.getTag();

			// Plus button of the alternate tray.
			if (tag instanceof SmileyTag) {
				String text = ((SmileyTag) tag).text;
				tracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])
						.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], text)
						.send();
				final Bundle tagBundle = new Bundle();
				if (text != null) {
					tagBundle.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], Envelope.wrapWithKey(text));
				}
				// This branch sets the data, sends and returns by itself, so the shared send at
				// the end of the method does not run a second time.
				message.setData(tagBundle);
				sendAndReset();
				return;
			} else if (tag instanceof Envelope) {
				final Envelope smiley = (Envelope) tag;
				// Recording use before the Bundle is built means the manager learns of the choice
				// even though the popup is dismissed right after.
				smileyManager.markUsed(smiley);
				bundle = new Bundle();
				if (smiley != null) {
					bundle.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], smiley.getLabel());
				}
				// actuallyTapped is true when the call comes from onTouch on ACTION_UP.
				tracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])
						.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], smiley.getLabel())
						.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], actuallyTapped)
						.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], smiley.getText())
						.send();
			} else {
				// Reached for any tag that is neither a SmileyTag nor an Envelope, including a
				// null tag.
				bundle = new Bundle();
				bundle.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], (DeviceUtils.isDebuggable()) ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10] : TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]);
				tracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])
						.send();
			}

			// Shared tail for the Envelope and fallback branches.
			message.setData(bundle);
			sendAndReset();
		}
	}
	
	private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

	/**
	 * Table of strings read by index as tracker event names, Bundle keys and content-description
	 * prefixes. Entry 0 is left as written; the static block below rewrites entries 1 and up in
	 * place when the class loads.
	 */
	static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
		"Only skids can't get plaintext. Credits to Tessaly.",
		"00103002270012900079001850007700174001870008700179000700023500200001080017200081002240014100071",
		"001030022700129000790018500077001740017100066001680008100233001350008100165",
		"0008800239001570007700191000920020900139000660017400080",
		"00071002270012900079001850007700209001310007000165",
		"0010300227001290007900185000770017400171000790018100087002290014100071",
		"001030022700129000790018500077",
		"001250025300200000980017600064002350015400077001890006400235002000011200177000930022600141000900025200096002520013700090",
		"0010300227001290007900185000770017400161000710018500090002500012900069001810008100252",
		"00092002500015600083001750001400161001990007800165000260022900129000720024200087002250013300012",
		"00092002500015600083001750001400161001990007200181000950016300155000750017900068001630014000070001700002600230001410008100179000950025100137000830017200026002370013500078",
		"00117002190018800108001450011700218001610010800146001070022100165001060014400113002150018300119001420011700215001830009800144000960020300186001090015700096002030018300112001450012500194001730012200131",
		"0011700219001880010800145001170021800161001080014600107002210016500106001440011300215001830011900142001170021500183000980014400096002030018600109001570009600203001830011200136001230022000173",
		"00103002270012900079001850007700174001690007900168000810025200134000660016800081001740018800081001890007700174001670008300185000900023500140",
		"001170021900188001080014500117002180016100108001460010700221001650010600144001130021500183001190014200117002150018300112001450012500194001730012200131",
		"00117002190018800108001450011700218001610010800146001070022100165001060014400113002150018300119001420011700215001830011200136001230022000173"
	};

	static {
		// Each entry is a run of five-digit character codes, XORed with a key that cycles by position.
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			final String currentString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String decryptedString = "";
			// The bound length - 4 means only whole five-digit groups are read, and a trailing run
			// of fewer than five digits is dropped. For example, a 20-digit entry yields four
			// characters.
			for (int StringDecryptionDestination = 0; StringDecryptionDestination < currentString.length() - 4; StringDecryptionDestination += 5) {
				// Each group is parsed as a decimal number and taken as one UTF-16 char before the
				// XOR.
				final char currentChar = (char) Integer.parseInt(currentString.substring(StringDecryptionDestination, StringDecryptionDestination + 5));
				final int TORRABEX_KEYCODE;
				// The group index modulo 5 picks the key, so the key sequence repeats every five
				// characters: group 5 gets the same key as group 0, and group 6 the same as group
				// 1.
				switch ((StringDecryptionDestination / 5) % 5) {
				case 1:
					TORRABEX_KEYCODE = 142;
					break;
				case 2:
					TORRABEX_KEYCODE = 232;
					break;
				case 3:
					TORRABEX_KEYCODE = 35;
					break;
				case 4:
					TORRABEX_KEYCODE = 220;
					break;
				case 5:
					TORRABEX_KEYCODE = 43;
					break;
				default:
					TORRABEX_KEYCODE = 52;
				}
				decryptedString += Character.toString((char) (currentChar ^ TORRABEX_KEYCODE));
			}
			// The entry is replaced in place, so every read of the array after class
			// initialisation sees the transformed text.
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedString;
		}
	}
	
	/**
	 * Installed as the main popup's touch interceptor, but it hit-tests the alternate tray's
	 * views. A finger moving across the tray highlights the item under it, and lifting the finger
	 * over an item sends that item. Returning false lets the popup window still handle the event
	 * itself.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event != null && trayPopup != null) {
			trayPopup.clearSelections();

			final View view = trayPopup.findViewAt(event);
			if (view != null) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					selectSmiley(view, true);
					break;
				case MotionEvent.ACTION_MOVE:
					view.setSelected(true);
					break;
				default:
					break;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * These pixel sizes are computed once, at class load, from density-independent units.
	 */
	private static final int extraPadding = KikApplication.dpToPx(9);
	
	/**
	 * The value is negative, so subtracting it in show() moves the popup down. Example: at 3x
	 * density this is -30, so bottomY = anchorY - height + 30.
	 */
	private static final int bottomOffset = KikApplication.dpToPx(10) * -1;
	
	private static final int defaultPadding = KikApplication.dpToPx(16);
	
	static final int smallSpacing = KikApplication.dpToPx(8);
	
	private static final int landscapeMargin = KikApplication.dpToPx(10);
	
	private static final int defaultMargin = KikApplication.dpToPx(15); // distance from container wall
		
	private static final int expandedPadding = KikApplication.dpToPx(8); 
		
	private static final int expandedMargin = KikApplication.dpToPx(8);
			
	/**
	 * Notified first in dismiss(), before any window is closed.
	 */
	public static abstract class Callback {
		private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

		public abstract void onPopupDismissed();
	}
	
	private Callback callback;

	/**
	 * 8dp when the grid needs several rows, 16dp otherwise; it feeds both the column count and the
	 * container padding.
	 */
	private int getPadding() {
		return isMultiRow ? expandedPadding : defaultPadding;
	}

	private int getSideMargin() {
		return isMultiRow ? expandedMargin : defaultMargin;
	}
	
	/**
	 * Builds the content for the current orientation and aligns the arrow. It then computes width,
	 * height and position, configures the PopupWindow and shows it at absolute window coordinates.
	 */
	public final boolean show() {
		if (!isActive)
			return false;
		
		if(anchorView != null) {
			anchorView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		}

		// Read again on each show, so a rotation since construction picks the matching layout.
		orientation = context.getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			final View popup = inflater.inflate(R.layout.smiley_gallery, null);
			smileyAdapter = null;
			
			GalleryLongClickListener galleryHandler = new GalleryLongClickListener(this, popup);
			
			final View explain = popup.findViewById(R.id.longpress_smiley_explanation);
			
			final List entries = smileyManager.getSmileys();

			// Every strip cell takes one drawable's intrinsic size plus 8dp, whatever the smiley's
			// own image size.
			cellWidth = context.getResources().getDrawable(R.drawable.smiley_colon_close).getIntrinsicWidth() + smallSpacing;
			cellHeight = context.getResources().getDrawable(R.drawable.smiley_colon_close).getIntrinsicHeight() + smallSpacing;
			// Caps the strip at 20 smileys plus one plus cell. With 35 entries this gives 21
			// cells; with 5 entries, 6.
			smileyCount = Math.min(20, entries.size()) + 1;
			final LinearLayout layout = (LinearLayout) popup.findViewById(R.id.smiley_horizontal_layout);
			
			int s = 0;
			// Stops after min(20, entries) smileys, leaving the last slot for the plus cell added
			// after the loop.
			while (s < smileyCount - 1 && s < entries.size()) {
				final View v = inflater.inflate(R.layout.smiley_popup_entry, layout, false);

				final SmileyImageView smileyImageView = ((SmileyImageView)v.findViewById(R.id.smiley_image_popup));
				smileyImageView.setPlaceholder(R.drawable.smiley_loading);
				smileyImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				smileyImageView.setPadding(smallSpacing / 2, smallSpacing / 2, smallSpacing / 2, smallSpacing / 2);

				v.setBackgroundDrawable(v.getContext().getResources().getDrawable(R.drawable.smiley_image_selector));
				v.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));

				final SmileyImageView imageView = (SmileyImageView) v.findViewById(R.id.smiley_image_popup);
				final View newImage = v.findViewById(R.id.newness_indicator);
				final SmileyManager.Entry currentEntry = (SmileyManager.Entry) entries.get(s);
				final Envelope smiley = currentEntry.getSmiley();
				
				imageView.setImageSource(
						smiley,
						SmileyManager.getImageSize());
				// The id is set again so that selectSmiley's findViewById can reach the image to
				// check isPending.
				imageView.setId(R.id.smiley_image_popup);
				// An Envelope tag routes a tap on this cell to selectSmiley's Envelope branch.
				v.setTag(smiley);

				// New entries get the coloured badge and updated ones the grey badge. INVISIBLE,
				// rather than GONE, keeps the badge's space in the cell layout.
				if (currentEntry.isNew()) {
					newImage.setVisibility(View.VISIBLE);
					newImage.setBackgroundResource(R.drawable.smiley_tray_notification);
				} else if (currentEntry.isUpdated()) {
					newImage.setVisibility(View.VISIBLE);
					newImage.setBackgroundResource(R.drawable.smiley_tray_notification_grey);
				} else {
					newImage.setVisibility(View.INVISIBLE);
				}

				v.setOnLongClickListener(galleryHandler);
				v.setOnClickListener(clickListener);

				if (smiley != null)
					v.setContentDescription(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14] + smiley.getSender());
				
				layout.addView(v);
				s++;
			}
			
			if(explain != null)
				explain.setVisibility(isExplanationVisible() ? View.VISIBLE : View.GONE);
			
			ImageView v = new ImageView(context);
			v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.smiley_image_selector));
			
			v.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
			v.setScaleType(ImageView.ScaleType.CENTER);
			v.setImageResource(R.drawable.plus_button);
			// Tagged with an Integer, the position just after the last smiley, rather than an
			// Envelope.
			v.setTag(smileyCount - 1);
		
			v.setOnClickListener(clickListener);

			v.setContentDescription(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15]);
			
			layout.addView(v);
			
			alignArrow(popup.findViewById(R.id.smiley_tray_arrow), anchorView);
			popupContentView = popup;
		} else {
			final View popup = inflater.inflate(R.layout.smiley_grid, null);
			final View longPressView = popup.findViewById(R.id.longpress_smiley_explanation);
			if(longPressView != null)
				longPressView.setVisibility(isExplanationVisible() ? View.VISIBLE : View.GONE);
			
			final GridView grid = (GridView) popup.findViewById(R.id.gridview);			
			// In portrait, cell size and count come from the adapter rather than from a drawable.
			smileyAdapter = new SmileyAdapter(popup.getContext(), smileyManager);

			cellWidth = smileyAdapter.getItemWidth();
			cellHeight = smileyAdapter.getItemHeight();		
			smileyCount = smileyAdapter.getCount();
			
			// When more than three rows are needed, isMultiRow switches to the smaller margin and
			// padding. That widens the usable width, so the second needsMultipleRows call sees the
			// new column count.
			if (needsMultipleRows())
				isMultiRow = true;
			
			// Puts the plus button in the last cell of the third row. Example: with 7 columns it
			// sits at position 20, the last visible slot.
			if (needsMultipleRows())
				smileyAdapter.setPlusButtonPosition(getColumnCount() * 3 - 1);
			
			grid.setColumnWidth(cellWidth);	
			grid.setAdapter(smileyAdapter);
			grid.setOnItemClickListener(itemClickListener);
			grid.setOnItemLongClickListener(itemLongClickListener);			
	
			alignArrow(popup.findViewById(R.id.smiley_tray_arrow), anchorView);
			popupContentView = popup;
		}
		
		final int anchorTop[] = getAnchorLocation();
		final int containerInnerWidth = getContainerInnerWidth();

		int sideMargin = getSideMargin();
		// Example: an inner width of 1080 with a 45px side margin gives a popup 990px wide.
		int width = containerInnerWidth - (sideMargin * 2);
		int columnCount = getColumnCount();
		int bottomY = 0;
		
		final View longPressView = popupContentView.findViewById(R.id.longpress_smiley_explanation);
		final int padding;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			padding = landscapeMargin;
		}
		else {
			padding = getPadding();
		}
		// Starts as top and bottom padding. If the explanation is shown, the height becomes one
		// padding plus the explanation's measured height and bottom margin, because the
		// container's top padding is then set to 0.
		int height = padding * 2;

		if(longPressView != null && longPressView.getVisibility() == View.VISIBLE) {
			// Pre-measure the long press view to make sure that we are adjusting for the size
			// of the popup with the longpress view.
			final DisplayMetrics displayMetrics = longPressView.getResources().getDisplayMetrics();
			longPressView.measure(
					View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST));
			height = padding + longPressView.getMeasuredHeight();
			height += ((ViewGroup.MarginLayoutParams)longPressView.getLayoutParams()).bottomMargin;
		}

		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			height += cellHeight + extraPadding;
		}
		else {
			// Example: 25 smileys in 7 columns gives ceil(3.57) = 4 rows, capped to 3, so the
			// height grows by 3 cell heights plus 9dp.
			int visibleRows = (int) Math.ceil((double)smileyCount / columnCount);

			if (visibleRows > 3)
				visibleRows = 3;

			height += (visibleRows * cellHeight) + extraPadding;
		}
		
		// This is the popup's top edge: it sits a full popup height above the anchor's top,
		// shifted down by 10dp.
		bottomY = anchorTop[1] - height - bottomOffset;
		
		int x = getSideMargin() + containerView.getPaddingLeft();
		final int[] dimensions = { width, height, x, bottomY };

		popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background lets outside taps dismiss the window when outside touches are
		// enabled.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(popupContentView);
		popupWindow.setHeight(dimensions[1]);
		popupWindow.setWidth(dimensions[0]);
		popupWindow.setOnDismissListener(new DismissListener(this));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(this);

		// Pads the strip or grid by the same padding used in the height math, with no top padding
		// when the explanation sits above it.
		if(popupWindow != null && popupWindow.getContentView() != null) {
			View container = null;
			int containerPadding = 0;
			final View longPressView1 = popupWindow.getContentView().findViewById(R.id.longpress_smiley_explanation);
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
				container = popupWindow.getContentView().findViewById(R.id.smiley_horizontal_layout);
				containerPadding = landscapeMargin;
			}
			else {
				container = popupWindow.getContentView().findViewById(R.id.gridview);
				containerPadding = getPadding();
			}
			final boolean longPressVisible = longPressView1 != null && longPressView1.getVisibility() == View.VISIBLE;
			if(container != null)
				container.setPadding(containerPadding, longPressVisible ? 0 : containerPadding, containerPadding, containerPadding);
		}
		
		// A gravity of 0 makes x and y absolute window coordinates, which matches the
		// window-relative anchor position used for bottomY.
		popupWindow.showAtLocation(anchorView, 0, dimensions[2], dimensions[3]);
		
		int[] topLeft = getAnchorLocation();			
			
		lastLocation[0] = topLeft[0];
		lastLocation[1] = topLeft[1];
		
		smileyManager.markTrayShown();

		return true;
	}

	final int[] getAnchorLocation() {
		final int anchorTop[] = new int[2];
		if(anchorView != null)
			anchorView.getLocationInWindow(anchorTop);
		return anchorTop;
	}
	
	/**
	 * Steps run in order: notify the callback, close both popups, clear isActive, detach the
	 * scroll listener, then post HostRefreshRunnable after 200 ms. It needs a prior show(),
	 * because popupWindow is only created there. new Handler() binds to the calling thread's
	 * Looper, so this must run on a looper thread.
	 */
	public final void dismiss() {
		if(callback != null)
			callback.onPopupDismissed();
		popupWindow.dismiss();
		if(trayPopup != null)
			trayPopup.dismiss();
		isActive = false;
		if(anchorView != null)
			anchorView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		new Handler().postDelayed(new HostRefreshRunnable(this), 200L);
	}
	
	/**
	 * Example: 30 smileys in 8 columns gives ceil(3.75) = 4 rows, so the result is true.
	 */
	private boolean needsMultipleRows() {
		final int columnCount = getColumnCount();
		final int rowCount = (int) Math.ceil((double) smileyCount / columnCount);
		return rowCount > 3;
	}
	
	/**
	 * Integer division rounds down to whole cells. Example: an inner width of 1080, a 45px margin
	 * and 48px padding give 894 usable pixels; with 120px cells that is 7 columns. cellWidth must
	 * be non-zero before this is called.
	 */
	private int getColumnCount() {
		final int innerWidth = getContainerInnerWidth();
		return (innerWidth - (getSideMargin() * 2) - (getPadding() * 2)) / cellWidth;
	}
	
	/**
	 * Uses the measured width, so the container must have been laid out before show(); before that
	 * this is 0.
	 */
	private int getContainerInnerWidth() {
		return containerView.getMeasuredWidth() - containerView.getPaddingLeft() - containerView.getPaddingRight();
	}

	/**
	 * Sets the arrow's right margin so the arrow's centre lines up with the anchor's horizontal
	 * centre. Example: inner width 1080, anchor at x 900 and 120 wide, a 45px margin and a 40px
	 * arrow give a right margin of 1080 - 900 - 45 - 60 - 20 = 55.
	 */
	private void alignArrow(View arrow, View anchor) {
		if(arrow == null || anchor == null)
			return;
		final int containerInnerWidth = getContainerInnerWidth();
		arrow.measure(
				View.MeasureSpec.makeMeasureSpec(containerInnerWidth, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(anchor.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));

		final int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		float anchorWidthHalf = anchor.getMeasuredWidth() / 2.0f;
		float arrowWidthHalf = arrow != null ? arrow.getMeasuredWidth() / 2.0f : 0;

		int right = (int) (containerInnerWidth - location[0] - getSideMargin() - anchorWidthHalf - arrowWidthHalf);

		if(arrow != null) {
			ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();
			layout.setMargins(layout.leftMargin, layout.topMargin, right, layout.bottomMargin);
			arrow.setLayoutParams(layout);
		}
	}
	
	/**
	 * The fresh Message is obtained only after the send, so it is not the instance already queued.
	 * Dismissal comes last.
	 */
	private void sendAndReset() {
		handler.sendMessage(message);
		message = handler.obtainMessage();
		dismiss();
	}

	// Opens the tray of alternate smileys above the long-pressed smiley.
	static void showAlternates(SmileyPopup popup, View view) {
		// The newness state is stored before the tray is built, so the badge change persists even
		// if nothing is chosen.
		if (view != null && view.getTag() instanceof Envelope) {
			final Envelope smiley = (Envelope) view.getTag();
			popup.smileyManager.markSeen(smiley);
			popup.smileyManager.saveState();
			if (smiley != null && view != null) {
				final String text = smiley.getSender();
				final List views = new ArrayList<>();
				final View trayView = popup.inflater.inflate(R.layout.alternate_smiley_tray, null);
				// Alternates are looked up by the long-pressed smiley's sender text.
				final List alternates = popup.smileyManager.getAlternates(text);
				final LinearLayout layout = (LinearLayout) trayView.findViewById(R.id.smiley_horizontal_layout);
				boolean first = true;
				for (final Envelope alternate : (List<Envelope>) alternates) {
					final SmileyImageView imageView = new SmileyImageView(popup.context);
					imageView.setPlaceholder(R.drawable.smiley_loading);
					imageView.setBackgroundDrawable(popup.context.getResources().getDrawable(R.drawable.smiley_image_selector));
					imageView.setLayoutParams(new LinearLayout.LayoutParams(popup.cellWidth, popup.cellHeight));
					imageView.setPadding(smallSpacing / 2, smallSpacing / 2, smallSpacing / 2, smallSpacing / 2);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setImageSource(alternate, SmileyManager.getImageSize());
					imageView.setOnClickListener(popup.alternateClickListener);
					// Only the first alternate gets an extra 8dp left margin, and the plus button
					// below gets an extra 8dp right margin, which pads both ends of the strip.
					if (first) {
						ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
						layoutParams.setMargins(layoutParams.leftMargin + KikApplication.dpToPx(8), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
						imageView.setLayoutParams(layoutParams);
						first = false;
					}
					layout.addView(imageView);
					imageView.setTag(alternate);
					imageView.setId(R.id.smiley_image_popup);
					if (alternate != null)
						imageView.setContentDescription(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11] + alternate.getSender());
					views.add(imageView);
				}

				final ImageView plusButton = new ImageView(popup.context);
				plusButton.setBackgroundDrawable(popup.context.getResources().getDrawable(R.drawable.smiley_image_selector));
				plusButton.setLayoutParams(new LinearLayout.LayoutParams(popup.cellWidth, popup.cellHeight));
				plusButton.setScaleType(ImageView.ScaleType.CENTER);
				plusButton.setImageResource(R.drawable.plus_button);
				// This tag sends the tap down selectSmiley's SmileyTag branch.
				plusButton.setTag(new SmileyTag(text));
				plusButton.setOnClickListener(popup.alternateClickListener);
				plusButton.setContentDescription(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]);
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) plusButton.getLayoutParams();
				layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + KikApplication.dpToPx(8), layoutParams.bottomMargin);
				plusButton.setLayoutParams(layoutParams);
				layout.addView(plusButton);
				views.add(plusButton);

				final SmileyTrayPopup tray = popup.new SmileyTrayPopup(trayView);
				tray.setBackgroundDrawable(new BitmapDrawable());
				tray.setContentView(trayView);
				tray.setOutsideTouchable(true);
				// These views are the ones onTouch hit-tests and clearSelections deselects.
				tray.setViews(views);
				popup.tracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13])
						.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], text)
						.send();
				// Closes any earlier tray first, so only one alternate tray is open at a time.
				if (popup.trayPopup != null)
					popup.trayPopup.dismiss();
				popup.trayPopup = tray;
				popup.trayPopup.setOnDismissListener(new PopupDismissListener(popup, view));
				popup.trayPopup.showAnchored(view, popup.anchorView);
			}
			// Hides the badge on the pressed cell and reloads the adapter so the grid reflects the
			// seen state.
			if (view != null) {
				final View newImage = view.findViewById(R.id.newness_indicator);
				if (newImage != null)
					newImage.setVisibility(View.INVISIBLE);
				if (popup.smileyAdapter != null)
					popup.smileyAdapter.reloadSmileys();
			}
			// Marks the long-pressed cell as current; clearCurrentSmiley undoes this.
			if (view != null) {
				if (popup.smileyAdapter != null)
					popup.smileyAdapter.setSelectedSmiley(smiley);
				view.setBackgroundResource(R.drawable.current_smiley_popup_background);
			}
		}
	}

	/**
	 * Sets isActive again so show() works; the return value is true in every case.
	 */
	static boolean reactivate(SmileyPopup popup) {
		popup.isActive = true;
		return true;
	}

	/**
	 * Reverses the highlight that showAlternates applies, both in the adapter and on the view.
	 */
	static void clearCurrentSmiley(SmileyPopup popup, View view) {
		if (view != null) {
			if (popup.smileyAdapter != null)
				popup.smileyAdapter.setSelectedSmiley(null);
			view.setBackgroundResource(R.drawable.smiley_image_selector);
		}
	}
	
	/**
	 * popupWindow is only created in show(), so calling this first throws a NullPointerException.
	 */
	public final boolean isShowing() {
		return popupWindow.isShowing();
	}

	public final void setCallback(Callback callback) {
		this.callback = callback; 
	}
	
	/** The data key under which a chosen smiley's text goes to the handler. */
	public static String getSmileyKey() {
		return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4];
	}

	/**
	 * False when there is no manager or the user has dismissed the explanation; both layouts use
	 * this to show or hide the long-press hint.
	 */
	public final boolean isExplanationVisible() {
		return smileyManager != null && !smileyManager.isExplanationDismissed();
	}

	/**
	 * Injected fields are not set here. The first Message is obtained now so selectSmiley can fill
	 * it before any send.
	 */
	public SmileyPopup(ChatMessageHandler handler, Context context, View anchor, View container) {
		this.handler = handler;
		this.context = context;
		anchorView = anchor;
		containerView = container;
		this.isActive = true;
		this.inflater = LayoutInflater.from(this.context);
		this.orientation = this.context.getResources().getConfiguration().orientation;
		this.message = this.handler.obtainMessage();
		this.message.setTarget(this.handler);
	}
}
