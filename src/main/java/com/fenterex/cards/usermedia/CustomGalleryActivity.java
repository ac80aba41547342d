/*
 * A photo picker screen that lists device images from the media store in a grid, lets the user
 * toggle up to maxSelect of them, and mirrors the choices in a thumbnail strip and title. The
 * cursor from onCreate feeds GalleryAdapter, whose bindView loads each cell's thumbnail through
 * thumbCache and attaches an ItemClickListener for that position. Clicks update the shared
 * selectedImages map, then the top strip, the title and the cell's check mark. removeItem does the
 * reverse for a key removed elsewhere, using viewHolders to find the visible cell. onDestroy stops
 * the loader and empties both bitmap caches.
 */
package com.fenterex.cards.usermedia;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterex.async.EventBus2;
import com.fenterex.async.PairConsumer;
import com.fenterex.cache.ResourceCache;
import com.fenterex.cache.SoftBitmapCache;
import com.fenterex.sdkutils.LazyLoadingImage;
import com.fenterex.sdkutils.WallClock;
import com.fenterex.sdkutils.notice.ValueTransform;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.KikActivityBase;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.widget.UserMediaImageThumbNailList;

/**
 * Activity that owns all selection state; the inner adapter and listener classes read and change
 * its fields directly.
 */
public class CustomGalleryActivity extends KikActivityBase {
	
	/**
	 * Index 0 is never rewritten; every later entry is replaced in place by the static block
	 * during class initialisation, so any code that runs after the class loads sees the converted
	 * text.
	 */
	private static final String ENCODED_STRINGS[] = {
	"Only skids can't get plaintext. Credits to Quillwright.",
	"00211000210003900147002000015200000000500015300218002110000100054001300022100223000020006100146",
	"00211000210003900147002000015200000000580014300218002110000100054001300022100223000020006100146",
	"0021500014000390013600223002230002500042",
	"002330000400055",
	"0023300030000580015500204",
	"0023300009000500014900200",
	"00210000120003900132002460021500009000550013200205",
	"0021700031000580013200199001940001200039001360019800216",
	"",
	"002100001200039001320024600215000090005500132002050015000041000220017800234"
	};
	
	static {
		// Each entry is a run of five-digit codes, each XORed with a key chosen by its position
		for (int i = 1; i < ENCODED_STRINGS.length; i++) {
			String encrypted = ENCODED_STRINGS[i];
			String decrypted = "";
			// The bound of length minus 4 means only complete five-digit groups are read; any
			// trailing one to four digits are ignored, and an empty entry stays empty.
			for (int x = 0; x < encrypted.length()-4; ) {
				String number = encrypted.substring(x, x+5);
				// x/5 is the group index and %5 cycles the key through five values; for example x
				// = 30 is group 6, which gives key index 1.
				final int currkey = x/5%5;
				int key;
				switch(currkey) {
					case 0:
						key = 0xB6;
						break;
					case 1:
						key = 0x6D;
						break;
					case 2:
						key = 0x53;
						break;
					case 3:
						key = 0xE1;
						break;
					case 4:
						key = 0xA9;
						break;
					case 5:
						key = 0x74;
						break;
					default:
						key = 0xB6;
						break;
				}
				// The group is parsed as a decimal int, cut to 16 bits by the char cast, then
				// XORed with the key to give one character.
				char c = (char) (key ^ (char) Integer.parseInt(number));
				x += 5;
				decrypted = decrypted + Character.toString(c);
			}
			ENCODED_STRINGS[i] = decrypted;
		}
	}
	
	/**
	 * Orders SelectedItem objects by the Long each was built with.
	 */
	final class ThumbComparator implements Comparator
	{
		
		private static final String TorraBex_Credits = "TorraBex courtesy of Quillwright";

		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillwright";

		ThumbComparator() {}

		@Override
		public final int compare(Object lhs, Object rhs) {
			// Throws ClassCastException if either argument is not a SelectedItem.
			SelectedItem left = (SelectedItem) lhs;
			SelectedItem right = (SelectedItem) rhs;
			// onClick builds items with the wall-clock time of the click as this value, so
			// ascending order here is the order in which items were selected.
			return left.getMediaId().compareTo(right.getMediaId());
		}
	}
	
	/**
	 * Value stored in selectedImages for each chosen image: its file path plus the Long given at
	 * construction.
	 */
	final class SelectedItem
	{
		private static final String TorraBex_Credits = "TorraBex courtesy of Quillwright";

		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillwright";
		
		public SelectedItem(String p, Long m) {
			path = p;
			mediaId = m;
		}
		
		private String path;
		private Long mediaId;

		public final Long getMediaId() {
			return mediaId;
		}

		public final String getPath() {
			return path;
		}
	}

    /**
     * Upper limit on selectedImages size, read from the launching intent's extras; it also sizes
     * imageCache and picks the toast wording.
     */
    private int maxSelect = 0;
    private Cursor mediaCursor = null;
    GridView galleryGrid = null;
    private View okButton = null;
    private LinearLayout bottomBar = null;
    private View bottomShadow = null;
    private UserMediaImageThumbNailList topScroll = null;
    private TextView titleView = null;
    private ThumbnailLoader mediaLoader = null;
    /**
     * Cache for grid thumbnails; its config is also handed to the top strip when an item is added.
     */
    private ResourceCache thumbCache = null;
    /**
     * Cache passed to the top strip for selected images, sized to hold maxSelect entries.
     */
    private SoftBitmapCache imageCache = null;
    private ValueTransform displayOptions = null;
    /**
     * Maps a media id (boxed long) to its SelectedItem; its size drives the title, the limit check
     * and whether the bottom bar stays visible.
     */
    HashMap selectedImages = new HashMap();
    /**
     * Holds the subscription made in onCreate so onDestroy can drop it.
     */
    private EventBus2 contentObserver = new EventBus2();
    /**
     * Read from extras with a default of 0 when the key is absent.
     */
    int initialSelected = 0;
    private Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 if the key is missing, and a limit of 0 makes every click show the
        // toast.
        maxSelect = extras.getInt(ENCODED_STRINGS[1]);
        initialSelected = extras.getInt(ENCODED_STRINGS[2], 0);

        setContentView(R.layout.activity_custom_gallery);
        
        NullSafeAdapter nullSafeAdapter = new NullSafeAdapter();

        displayOptions = new TypeCastConverter();
        
        mediaLoader = new ThumbnailLoader(nullSafeAdapter, getContentResolver(), getResources());
        // The memory class is clamped to 16..64, divided by 16 and times 25, so the last argument
        // is 25 to 100; for example a memory class of 48 gives 48 / 16 * 25 = 75, and 128 is
        // clamped to 64, giving 100.
        thumbCache = new SoftBitmapCache(mediaLoader, nullSafeAdapter, displayOptions, Math.min(Math.max(16, 
                ((ActivityManager)getSystemService(ENCODED_STRINGS[3])).getMemoryClass()), 64) / 16 * 25);
        // The same loader and helpers are shared with thumbCache, but this cache's last argument
        // is maxSelect.
        imageCache = new SoftBitmapCache(mediaLoader, nullSafeAdapter, displayOptions, maxSelect);
        
        // Find controls
        galleryGrid = (GridView) findViewById(R.id.gallery_list);
        okButton = findViewById(R.id.gallery_button_ok);
        bottomBar = (LinearLayout) findViewById(R.id.media_select_bottom);
        bottomShadow = findViewById(R.id.bottom_shadow);
        topScroll = (UserMediaImageThumbNailList) findViewById(R.id.top_scroll);
        titleView = (TextView) findViewById(R.id.title_view);

        // managedQuery ties the cursor's lifecycle to this activity; the grid adapter and every
        // click listener read rows from this one cursor.
        mediaCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
                new String[] { 
            ENCODED_STRINGS[4],
            ENCODED_STRINGS[5],
            ENCODED_STRINGS[6],
            ENCODED_STRINGS[7],
            ENCODED_STRINGS[8]},
            ENCODED_STRINGS[9], null, ENCODED_STRINGS[10]);
        
        // Portrait uses 3 columns and any other orientation 5 here, while onConfigurationChanged
        // falls back to 3 for orientations that are neither.
        int numColumns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;
        galleryGrid.setNumColumns(numColumns);

        // The adapter's constructor computes thumbSize for this column count, so it must be built
        // after numColumns is known.
        GalleryAdapter galleryAdapter = new GalleryAdapter(this, mediaCursor, numColumns);
        galleryGrid.setAdapter(galleryAdapter);
        
        // Built once and reused; with maxSelect 1 the singular text is used, otherwise the plural
        // text formatted with maxSelect.
        toast = Toast.makeText(this, maxSelect == 1 ?
                getString(R.string.toast_unable_to_select_more) : getString(R.string.toast_unable_to_select_more_plural, maxSelect), Toast.LENGTH_SHORT);

        // Display no pictures found message
        if (galleryGrid == null || galleryGrid.getCount() == 0)
        {
            ViewUtils.showViews(findViewById(R.id.gallery_empty_message));
        }
        else
        {
            ViewUtils.hideViews(findViewById(R.id.gallery_empty_message));
        }

        // Cancelled by default
        setResult(RESULT_CANCELED);
        
        // Handle done button
        okButton.setOnClickListener(new SelectionDoneListener(this));
        
        // scrollListener is a field initialiser, so it is already set when onCreate runs.
        contentObserver.register(topScroll.getLoadState(), scrollListener);
        
        updateTitle();
        
        View backButton = findViewById(R.id.back_button);
        if (backButton != null)
        {
            backButton.setOnClickListener(new CloseClickListener(this));
        }
    }
    
    /**
     * Created with a reference to this activity when the instance is built, before onCreate.
     */
    PairConsumer scrollListener = new GalleryRefreshCallback(this);
    
    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Throws ClassCastException if the grid holds an adapter that is not a BaseGalleryAdapter.
        CustomGalleryActivity.BaseGalleryAdapter adapter = (CustomGalleryActivity.BaseGalleryAdapter) galleryGrid.getAdapter();
        int count;
        if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            galleryGrid.setNumColumns(3);
            count = 3;
        } else if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            galleryGrid.setNumColumns(5);
            count = 5;
        } else {
            // For an orientation that is neither portrait nor landscape, the grid keeps its
            // current column count while thumbnails are sized for 3.
            count = 3;
        }
        // Recomputes thumbSize; notifyDataSetChanged then rebinds cells so bindView applies the
        // new size.
        adapter.setColumnCount(count);
        adapter.notifyDataSetChanged();
        galleryGrid.requestLayout();
    }
    
    /**
     * Cursor-backed grid adapter that knows the square thumbnail size for the current column count
     * and builds recyclable cells with a cached ViewHolder.
     */
    abstract class BaseGalleryAdapter extends CursorAdapter {
        
        protected final class ViewHolder {
            
            private static final String TorraBex_Credits = "TorraBex courtesy of Quillwright";

            private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillwright";

            LazyLoadingImage thumbImage;
            RelativeLayout container;
            ImageView selectedIcon;
            View selectedOverlay;
            /**
             * Key this holder was last bound to, used by bindView to drop its stale entry from
             * viewHolders.
             */
            CacheKey boundKey;
        }
        
        protected int thumbSize;
        
        /**
         * setColumnCount here is a virtual call, so a subclass override runs before the subclass's
         * own field initialisers.
         */
        public BaseGalleryAdapter(Context context, Cursor cursor, int numColumns) {
            super(context, cursor);
            setColumnCount(numColumns);
        }
        
        protected void setColumnCount(int numColumns) {
            // The width is split into numColumns squares with numColumns + 1 gaps of dpToPx(2).
            // For example, with a width of 1080, 3 columns and dpToPx(2) returning 6: (1080 - 24)
            // / 3 = 352.
            thumbSize = (getResources().getDisplayMetrics().widthPixels - KikApplication.dpToPx(2) * (numColumns + 1)) / numColumns;
        }
        
        @Override
        public boolean hasStableIds() {
            return true;
        }
        
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the grid adds the returned view itself.
            View v = inflater.inflate(R.layout.list_entry_gallery, parent, false);
            CustomGalleryActivity.BaseGalleryAdapter.ViewHolder holder = new ViewHolder();
            holder.container = (RelativeLayout) v.findViewById(R.id.thumb_container);
            holder.thumbImage = (LazyLoadingImage) v.findViewById(R.id.thumb_image);
            holder.selectedIcon = (ImageView) v.findViewById(R.id.thumb_selected);
            holder.selectedOverlay = v.findViewById(R.id.selected_overlay);
            // A null key tells bindView there is no earlier viewHolders entry to remove on first
            // bind.
            holder.boundKey = null;
            v.setTag(holder);
            return v;
        }
    }
    
    /**
     * Concrete adapter that binds thumbnails and selection marks, and keeps viewHolders so a
     * selection removed elsewhere can update a cell already on screen.
     */
    final class GalleryAdapter extends BaseGalleryAdapter {

        public GalleryAdapter(Context context, Cursor cursor, int columns) {
            super(context, cursor, columns);
            // Needed because the columnCount initialiser runs after super() returns and resets the
            // value set by the overridden setColumnCount back to 0.
            columnCount = columns;
        }
        
        /**
         * Maps each CacheKey to the holder currently showing it; entries are replaced as cells are
         * recycled.
         */
        Map viewHolders = new HashMap();

        private static final String ENCODED_STRINGS[] = {
            "Only skids can't get plaintext. Credits to Quillwright.",
            "001570000000197",
            "0017300027002000010700181001820000800213001030018000172"
        };
        
        static {
            // Same conversion as the activity's static block, with this class's own five keys.
            for (int i = 1; i < ENCODED_STRINGS.length; i++) {
                String encrypted = ENCODED_STRINGS[i];
                String decrypted = "";
                for (int x = 0; x < encrypted.length()-4; ) {
                    String number = encrypted.substring(x, x+5);
                    final int currkey = x/5%5;
                    int key;
                    switch(currkey) {
                        case 0:
                            key = 0xC2;
                            break;
                        case 1:
                            key = 0x69;
                            break;
                        case 2:
                            key = 0xA1;
                            break;
                        case 3:
                            key = 0xE;
                            break;
                        case 4:
                            key = 0xDB;
                            break;
                        case 5:
                            key = 0x54;
                            break;
                        default:
                            key = 0xC2;
                            break;
                    }
                    char c = (char) (key ^ (char) Integer.parseInt(number));
                    x += 5;
                    decrypted = decrypted + Character.toString(c);
                }
                ENCODED_STRINGS[i] = decrypted;
            }
        }
        
        /**
         * Handles a tap on one grid cell, identified by its cursor position and the holder that
         * was bound to it.
         */
        final class ItemClickListener implements View.OnClickListener {
            private int position;
            
            private CustomGalleryActivity.BaseGalleryAdapter.ViewHolder holder;
            
            public ItemClickListener(int position, CustomGalleryActivity.BaseGalleryAdapter.ViewHolder holder) {
                this.position = position;
                this.holder = holder;
            }
            
            private static final String ENCODED_STRINGS[] = {
                "Only skids can't get plaintext. Credits to Quillwright.",
                "000590000500137",
                "0001100030001320020300050000160001300153001990005100010",
                "0005900008001400021800061"
            };
            
            static {
                // Same conversion again, with this listener's own key set.
                for (int i = 1; i < ENCODED_STRINGS.length; i++) {
                    String encrypted = ENCODED_STRINGS[i];
                    String decrypted = "";
                    for (int x = 0; x < encrypted.length()-4; ) {
                        String number = encrypted.substring(x, x+5);
                        final int currkey = x/5%5;
                        int key;
                        switch(currkey) {
                            case 0:
                                key = 0x64;
                                break;
                            case 1:
                                key = 0x6C;
                                break;
                            case 2:
                                key = 0xED;
                                break;
                            case 3:
                                key = 0xAE;
                                break;
                            case 4:
                                key = 0x5C;
                                break;
                            case 5:
                                key = 0xED;
                                break;
                            default:
                                key = 0x64;
                                break;
                        }
                        char c = (char) (key ^ (char) Integer.parseInt(number));
                        x += 5;
                        decrypted = decrypted + Character.toString(c);
                    }
                    ENCODED_STRINGS[i] = decrypted;
                }
            }
            
            @Override
            public final void onClick(View v)
            {
                // Read the clicked item from the cursor
                mediaCursor.moveToPosition(position);
                
                // The media id becomes the selectedImages key, and together with a second int
                // column it forms the cache key for the top strip.
                long mediaId = mediaCursor.getLong(mediaCursor.getColumnIndexOrThrow(ENCODED_STRINGS[1]));
                CacheKey cacheKey = new CacheKey(mediaId, mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow(ENCODED_STRINGS[2])));
                String path = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(ENCODED_STRINGS[3]));
                
                // remove returns null only when the image was not selected, so one call both
                // deselects a selected image and tests for a new one; a new one is added only
                // while below maxSelect. For example with maxSelect 3 and three selected, tapping
                // a fourth image leaves the map at 3 and shows the toast, while tapping a selected
                // one drops it to 2.
                if (selectedImages.remove(mediaId) == null && selectedImages.size() < maxSelect) {
                    selectedImages.put(mediaId, 
                            new SelectedItem(path, WallClock.getWallClockMillis()));
                    // Only a newly added selection scrolls and shows the bottom bar.
                    ensureVisible(position);
                } else if (selectedImages.size() >= maxSelect) {
                    toast.show();
                }
                
                // Update the thumbs
                if (selectedImages.containsKey(mediaId)) {
                    topScroll.addItem(imageCache, thumbCache.getConfig(), displayOptions, cacheKey);
                } else {
                    topScroll.removeItem(cacheKey);
                }
                updateTitle();

                // Update selection indicator
                if (selectedImages.containsKey(mediaId)) {
                    holder.selectedIcon.setImageResource(R.xml.gallery_item_selected);
                    ViewUtils.showViews(holder.selectedOverlay);
                } else {
                    ViewUtils.hideViews(holder.selectedOverlay);
                    holder.selectedIcon.setImageResource(R.xml.gallery_check_selector);
                }
            }
        }
        
        @Override
        public final void bindView(View v, Context context, Cursor cursor)
        {
            // The tag was set in newView, so every cell reaching here carries a ViewHolder.
            CustomGalleryActivity.BaseGalleryAdapter.ViewHolder holder = (CustomGalleryActivity.BaseGalleryAdapter.ViewHolder) v.getTag();
            
            // The old entry is removed only if it still points to this holder; another cell may
            // since have been bound to the same key and must keep its entry.
            if (holder.boundKey != null && viewHolders.get(holder.boundKey) == holder) {
                viewHolders.remove(holder.boundKey);
            }
            
            ItemClickListener listener = null;
            
            final int position = cursor.getPosition();
            long thumbId = cursor.getLong(cursor.getColumnIndexOrThrow(ENCODED_STRINGS[1]));
            CacheKey cacheKey = new CacheKey(thumbId, cursor.getInt(cursor.getColumnIndexOrThrow(ENCODED_STRINGS[2])));
            holder.thumbImage.setImageSource(cacheKey, thumbCache, thumbCache.getConfig(), displayOptions);
            
            // Handle check box
            listener = new ItemClickListener(position, holder);
            holder.container.setOnClickListener(listener);
            
            // Forces each cell to a thumbSize square so rows line up with the column count.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) holder.container.getLayoutParams();
            layoutParams.width = thumbSize;
            layoutParams.height = thumbSize;
            holder.container.setLayoutParams(layoutParams);
            
            holder.boundKey = cacheKey;
            // Registers this holder so removeItem can reset its check mark while it stays visible.
            viewHolders.put(cacheKey, holder);

            // Update selection indicator
            if (selectedImages.containsKey(thumbId)) {
                holder.selectedIcon.setImageResource(R.xml.gallery_item_selected);
                ViewUtils.showViews(holder.selectedOverlay);
            } else {
                holder.selectedIcon.setImageResource(R.xml.gallery_check_selector);
                ViewUtils.hideViews(holder.selectedOverlay);
            }
        }
        
        @Override
        protected final void setColumnCount(int numColumns) {
            super.setColumnCount(numColumns);
            columnCount = numColumns;
        }
        
        /**
         * Removes one selection by key: drops it from the map, removes it from the top strip,
         * resets its cell if one is on screen, and refreshes the title.
         */
        public final void removeItem(CacheKey key) {
            if (key != null) {
                selectedImages.remove(key.getMediaId());
            }
            
            topScroll.removeItem(key);
            
            // Cells that are off screen need no update; bindView reads selectedImages when they
            // are shown again.
            if (viewHolders.containsKey(key)) {
                CustomGalleryActivity.BaseGalleryAdapter.ViewHolder holder = 
                        (CustomGalleryActivity.BaseGalleryAdapter.ViewHolder) viewHolders.get(key);
                holder.selectedIcon.setImageResource(R.xml.gallery_check_selector);
                ViewUtils.hideViews(holder.selectedOverlay);
            }
            
            updateTitle();
        }
        
        int columnCount = 0;
    }
    
    /**
     * Shows the bottom bar and, when the position lies in the grid's last row, scrolls it into
     * view now and again after 100 ms through a posted ScrollToPositionTask.
     */
    protected final void ensureVisible(int position) {
        final int itemsPerRow = ((GalleryAdapter) galleryGrid.getAdapter()).columnCount;
        
        ViewUtils.showViews(bottomBar, bottomShadow);
        int count = galleryGrid.getAdapter().getCount();
        // run is the number of items in the last row; for example 10 items in 3 columns gives
        // offset 1, so only position 9 scrolls, and 9 items gives offset 0, so positions 6 to 8
        // do.
        int offset = count % itemsPerRow;
        int run = offset == 0 ? itemsPerRow : offset;
        if (position < count - run) {
            
        } else {
            galleryGrid.smoothScrollToPosition(position);
            galleryGrid.postDelayed(new ScrollToPositionTask(this, position), 100);
        }
    }
    
    /**
     * Sets the title to the no-selection text or the singular or plural count text, and hides the
     * bottom bar once nothing is selected; the bar is shown again only by ensureVisible.
     */
    protected final void updateTitle() {
        ViewUtils.showViews(titleView);
        if (selectedImages.size() == 0) {
            titleView.setText(getString(R.string.title_select_pictures));
        } else if (selectedImages.size() == 1) {
            titleView.setText(String.format(getString(R.string.title_please_select_n_image), selectedImages.size()));
        } else {
            titleView.setText(String.format(getString(R.string.title_please_select_n_image_plural), selectedImages.size()));
        }
        
        if (selectedImages.size() <= 0) {
            ViewUtils.hideViews(bottomBar, bottomShadow);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaLoader.shutdown();
        contentObserver.clearSubscriptions();
        thumbCache.clear();
        thumbCache = null;
        imageCache.clear();
        imageCache = null;
    }
}
