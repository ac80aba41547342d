/*
 * Binds gallery cursor rows to square thumbnail tiles. newView inflates the tile, stores its child
 * views in a ViewHolder as the view's tag, then calls bindView. bindView sizes the tile and shows
 * a duration bar for videos. It then asks the GalleryWidget for the thumbnail and schedules a
 * RetryingImageLoader 200 ms later if that call returns false. Column names, the duration format
 * and the accessibility texts come from the string table built in the static block.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenterex.imageutil.ResourceNameResolver;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.util.BooleanParser;

final class GalleryCursorAdapter extends CursorAdapter {

	/**
	 * Filled when the class loads: entry 0 stays as written, and each later entry is replaced by
	 * its decoded text.
	 */
	private static final String[] STRINGS;

	/**
	 * Pixel size used for the thumbnail's width and height and for the video bar's width.
	 */
	private int itemSize;
	private int timeColumnIndex;
	GalleryWidget galleryWidget;
	/**
	 * Static, so each new adapter replaces the placeholder used by every instance.
	 */
	static Bitmap placeholderBitmap;

	//decodes the string table when the class is loaded
	static {
		STRINGS = new String[]{"Only skids can't get plaintext. Credits to Marlow.",
				"0025400111000500003500246", "0019700126000330005400227002000010000061",
				"0013200057000550010900178001450005700055",
				"00230001060006300059002420021100114000040006200243001980011000039",
				"002240009400007000240021800224000950002600024002170025400076000180002700219002280008900010000080019300232000790002200024",
				"002240009400007000240021800224000950002600024002170025400076000180002700219002280008900010000080019900233000680000700024"};
		// Starts at 1, so entry 0 is never decoded.
		for (int index = 1; index < STRINGS.length; index++) {
			String encoded = STRINGS[index];
			String decoded = "";
			// Each five-digit group becomes one char, and a trailing group of fewer than five
			// digits is skipped.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// The key depends on the group's position within each run of five groups.
				switch (pos / 5 % 5) {
					case 1:
						key = 11;
						break;
					case 2:
						key = 83;
						break;
					case 3:
						key = 87;
						break;
					case 4:
						key = 151;
						break;
					case 5:
						key = 197;
						break;
					default:
						key = 161;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ c));
			}
			STRINGS[index] = decoded;
		}
	}

	public GalleryCursorAdapter(GalleryWidget galleryWidget, Context context, Cursor c, int itemSize, int timeColumnIndex) {
		super(context, c, 0);
		this.galleryWidget = galleryWidget;
		this.itemSize = itemSize;
		this.timeColumnIndex = timeColumnIndex;
		// A 1x1 light-grey bitmap is passed to loadThumbnail as the image to show before the real
		// one.
		placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		placeholderBitmap.eraseColor(0xFFCCCCCC);
	}

	final class ViewHolder {
		ImageView thumbnail;
		View videoBar;
		RobotoTextView durationText;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final View rowView;
		rowView = inflater.inflate(R.layout.list_entry_media_tray_gallery, parent, false);

		ViewHolder holder = new ViewHolder();
		holder.thumbnail = (ImageView)rowView.findViewById(R.id.gallery_image);
		holder.videoBar = rowView.findViewById(R.id.video_bar);
		holder.durationText = (RobotoTextView)rowView.findViewById(R.id.video_duration);
		rowView.setTag(holder);

		// Binding here means a freshly created row already shows its item's data.
		bindView(rowView, context, cursor);

		return rowView;
	}


	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		// Relies on the holder that newView set as the tag, so only views made by newView can be
		// bound.
		final ViewHolder holder = (ViewHolder)view.getTag();
		holder.thumbnail.getLayoutParams().width = itemSize;
		holder.thumbnail.getLayoutParams().height = itemSize;
		holder.videoBar.getLayoutParams().width = itemSize;
		boolean isVideo = BooleanParser.parse(cursor.getString(cursor.getColumnIndexOrThrow(STRINGS[1])));
		if (isVideo) {
			ViewUtils.showViews(holder.videoBar);
			long duration = cursor.getLong(cursor.getColumnIndexOrThrow(STRINGS[2]));
			// Example: 125000 ms gives 2 min 5 s. A clip shorter than one second shows 1
			// second, not 0.
			long mins = (duration / 1000) / 60;
			long seconds = (duration / 1000) % 60;
			if (mins == 0 && seconds == 0) {
				seconds = 1;
			}
			String playTime = String.format(STRINGS[3], mins, seconds);
			holder.durationText.setText(playTime);
		} else {
			ViewUtils.hideViews(holder.videoBar);
		}

		// The column is read by the index given to the constructor, not looked up by name, and the
		// value is passed to loadThumbnail.
		long time = cursor.getLong(timeColumnIndex);

		// A false result means the thumbnail was not loaded, which triggers the delayed retry
		// below.
		if (!galleryWidget.loadThumbnail(time, STRINGS[4],
				holder.thumbnail,
				1,
				placeholderBitmap,
				isVideo ? 1L : 0L)) {

			//retry asynchronously after a short delay
			Runnable r = new RetryingImageLoader(this, time, holder, isVideo, view);
			// The retry is posted on the row view, so it runs on that view's message queue.
			view.postDelayed(r, 200);
		}

		//set accessibility description
		String accessibility_content_description = isVideo ? STRINGS[5] : STRINGS[6];

		ResourceNameResolver.setContentDescriptionSafe(view, accessibility_content_description);
	}

	/**
	 * Set size of items in gallery.
	 */
	public final void setItemSize(int dim) {
		// Only rows bound after this call get the new size.
		itemSize = dim;
	}
}
