package kik.pikik2ghl.widget;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.async.Deferred;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.CompatAsyncTask;
import kik.pikik2ghl.util.BooleanParser;

/**
 * Folder list adapter
 */
final class GalleryFolderAdapter extends BaseAdapter {
	/**
	 * Folder info helper
	 */
	final class FolderInfo {
		/**
		 * Folder name
		 */
		String bucketName;
		/**
		 * Files count
		 */
		int count;
		/**
		 * Value read from the data column of the folder's first row
		 */
		long latestDate;
		/**
		 * Flag read from the folder's first row
		 */
		boolean isImage;
	}

	/**
	 * List view helper
	 */
	private final class ViewHolder {
		/**
		 * Item image
		 */
		ImageView thumbnail;
		/**
		 * Item count
		 */
		TextView countView;
		/**
		 * Folder name
		 */
		TextView titleView;
	}

	/**
	 * Compares folders by number of files,
	 * defined at {@link GalleryFolderAdapter#folderInfoMap}
	 */
	final class FolderCountComparator implements Comparator {
		@Override
		public int compare(final Object inc1, final Object inc2) {
			final String folder1 = (String)inc1;
			final String folder2 = (String)inc2;
			// Both names must be keys of folderInfoMap, or the lookup yields null and reading the
			// count throws.
			final int c1 = ((FolderInfo)folderInfoMap.get(folder1)).count;
			final int c2 = ((FolderInfo)folderInfoMap.get(folder2)).count;

			// Largest folder first; counts are never negative, so the subtraction cannot overflow.
			return c2-c1;
		}
	}

	/**
	 * The folder name given to the constructor
	 */
	private final String folderName;

	/**
	 * Permanent folder->info map
	 */
	static Map folderInfoMap;
	/**
	 * Currently selected folder's name
	 */
	private static String selectedFolder;
	/**
	 * List of all folders, sorted by file count
	 */
	private static List allFolders;
	/**
	 * Currently visible folder list (all folders but folder!=selectedFolder)
	 */
	private static List visibleFolders;
	/**
	 * Light gray placeholder passed along when loading thumbnails
	 */
	private static Bitmap placeholderBitmap;

	/**
	 * Cursor column read as each folder's latestDate
	 */
	private int dataColumn;
	/**
	 * Gallery widget that supplies the media cursors
	 */
	GalleryWidget galleryWidget;

	/**
	 * Layout inflater
	 */
	private LayoutInflater inflater;

	/**
	 * Reads a flag from the cursor's current row
	 *
	 * @param cursor Current cursor to query from
	 * @return parsed flag, or false if there is no cursor
	 */
	private static boolean readFlag(Cursor cursor) {
		// Reads the cursor's current row, so callers must position the cursor first.
		if (cursor == null) {
			return false;
		}

		int indexIsImage = cursor.getColumnIndexOrThrow(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
		String is_image = cursor.getString(indexIsImage);
		boolean isImage = BooleanParser.parse(is_image);

		return isImage;
	}

	/**
	 * Adapter constructor
	 *
	 * @param mediaLink Media files pool to bind to
	 * @param layoutInflater Inflater for the list items
	 * @param inDataColumn Cursor column read as each folder's latestDate
	 * @param selected  Selected folder's name
	 */
	GalleryFolderAdapter(
			final GalleryWidget mediaLink,
			final LayoutInflater layoutInflater,
			final int inDataColumn,
			final String selected ) {

		// Set before updateFolderInfo, which reads it.
		this.folderName = selected;

        /*
         * Create a 1x1 light gray placeholder bitmap
         */
        placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        // These fields are static and shared, so each new adapter replaces the placeholder, the
        // map and the folder lists for every instance.
        placeholderBitmap.eraseColor(Color.LTGRAY);

		this.galleryWidget = mediaLink;
		this.inflater = layoutInflater;
		this.dataColumn = inDataColumn;

		// Order matters: the summary entry sums only folders already in the map, so the album
		// added next is left out of its count, and sorting and selection need the finished map.
		folderInfoMap = buildFolderMap();
		updateFolderInfo();
		loadAllImagesFolder();
		sortFolders();
		selectFolder(selected);
	}

	/**
	 * Build folder to file count map
	 *
	 * @return Folder->count map
	 */
	private Map buildFolderMap() {
		final Map folders = new HashMap();

		// list folders
		Cursor cursor = galleryWidget.queryMedia(null);

		if ( cursor != null ) {
			// Throws if the column is missing, where the background task uses getColumnIndex and
			// gets -1 instead.
			int index = cursor.getColumnIndexOrThrow(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
			for ( int i = 0; i < cursor.getCount(); i++ ) {
				cursor.moveToPosition(i);
				final String folder = cursor.getString(index);

				// Rows without a folder name are not counted anywhere.
				if ( folder != null ) {
					FolderInfo folderInfo = (FolderInfo)folders.get(folder);
					if ( folderInfo==null) {
						folderInfo = new FolderInfo();
						// this is the first time we've seen this folder, gather some info for it
						folderInfo.bucketName = folder;
						folderInfo.count = 0;
						// Date and flag come from the first row seen for the folder; later rows
						// only raise the count, so three rows give a count of 3.
						folderInfo.latestDate = cursor.getLong(dataColumn);
						folderInfo.isImage = readFlag(cursor);
					}
					folderInfo.count++;
					folders.put(folder, folderInfo);
				}
			}

			cursor.close();
		}

		return folders;
	}

	/**
	 * Adds an entry for the constructor's folder name, counting the files of all other folders
	 */
	final void updateFolderInfo() {
		FolderInfo folderInfo;

		folderInfo = new FolderInfo();
		folderInfo.bucketName = folderName;
		int count;
		count = 0;
		// Example: folders A=3 and B=5 with folderName "All" give a count of 8; a folder already
		// named like folderName is left out of the sum and its entry replaced.
		for ( FolderInfo info : (Collection<FolderInfo>)folderInfoMap.values() ) {
			if ( !info.bucketName.equals(folderName) ) {
				count += info.count;
			}
		}
		folderInfo.count = count;
		if ( folderInfo.count>0 ) {
			Cursor cursor = galleryWidget.queryMedia(null);
			if ( cursor != null ) {
				folderInfo.latestDate = cursor.getLong(dataColumn);
				cursor.close();
			}
			else {
				folderInfo.latestDate = -1;
			}
		}

		Cursor cursor = galleryWidget.queryMedia(null);
		if( cursor != null ) {
			folderInfo.isImage = cursor.moveToFirst() && readFlag(cursor);
			cursor.close();
		}
		folderInfoMap.put(folderName, folderInfo);
	}

	/**
	 * Adds an entry for the {@link GalleryWidget#videoAlbumTitle} folder
	 */
	final void loadAllImagesFolder() {
		FolderInfo folderInfo;
		Cursor cursor;

		cursor = galleryWidget.queryMedia(GalleryWidget.videoAlbumTitle);
		if ( cursor != null && cursor.getCount()>0 ) {
			cursor.moveToPosition(0);
			folderInfo = new FolderInfo();
			folderInfo.bucketName = GalleryWidget.videoAlbumTitle;
			folderInfo.count = cursor.getCount();
			folderInfo.latestDate = cursor.getLong(dataColumn);
			// This entry is always flagged as an image, whatever its rows hold.
			folderInfo.isImage = true;
			folderInfoMap.put(GalleryWidget.videoAlbumTitle, folderInfo);
			cursor.close();
		}
		else if ( cursor != null ) {
			cursor.close();
		}
	}

	/**
	 * Sorts folders by number of files they contain
	 */
	final void sortFolders() {
		// sort folders
		allFolders = new ArrayList(folderInfoMap.keySet());
		Collections.sort(allFolders, new FolderCountComparator());
	}

	/**
	 * @return Currently selected folder's name
	 */
	public static String getSelectedFolder() {
		return selectedFolder;
	}

	@Override
	public int getCount() {
		return visibleFolders.size();
	}

	@Override
	public Object getItem( final int position ) {
		return visibleFolders.get(position);
	}

	@Override
	public long getItemId( final int position ) {
		// Positions double as IDs, so an ID can point to another folder after selectFolder.
		return position;
	}

	/**
	 * Load folder records
	 */
	public void loadFolders() {
		// The listener gets the freshly built map once the task finishes.
		final Deferred deferred = new Deferred();
		deferred.addListener(new AdapterDataUpdater(this));
		new LoadFoldersTask(deferred).executeCompat(new Void[0]);
	}

	/**
	 * Selects folder to remove from the dropdown
	 *
	 * @param folderName Folder's name
	 */
	public void selectFolder( final String folderName ) {
		selectedFolder = folderName;
		// Copied so allFolders keeps every name; remove(Object) drops the one equal entry, or
		// nothing if the name is absent.
		visibleFolders = new ArrayList(allFolders);
		visibleFolders.remove(folderName);
		notifyDataSetChanged();
	}

	/**
	 * Folder loader
	 */
	final class LoadFoldersTask extends CompatAsyncTask {
		/**
		 * Callback object
		 */
		Deferred callback;

		/**
		 * Deferred constructor
		 *
		 * @param deferred Callback
		 */
		LoadFoldersTask( final Deferred deferred ) {
			super();
			callback = deferred;
		}

		@Override
		protected Object doInBackground( final Object[] params ) {
			String[] folders;

			final Map folderInfo = new HashMap();
			// list folders
			{
				// The set holds each folder name once, so every folder is queried a single time.
				final Set names = new HashSet();
				final Cursor cursor = galleryWidget.queryMedia(null);

				if ( cursor != null ) {
					final int index = cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
					for ( int i = 0; i < cursor.getCount(); i++ ) {
						cursor.moveToPosition(i);
						final String folder = cursor.getString(index);
						if ( folder != null ) {
							names.add(folder);
						}
					}
					cursor.close();
				}

				folders = (String[])names.toArray(new String[0]);
			}

			for ( final String folder : folders ) {
				Cursor cursor;
				cursor = galleryWidget.queryMedia(folder);

				if( cursor != null ) {
					// Empty folders are left out; this map goes to the callback and does not
					// change folderInfoMap.
					if ( cursor.getCount()>0 ) {
						final FolderInfo info = new FolderInfo();
						info.bucketName = folder;
						info.latestDate = cursor.getLong(dataColumn);
						info.count = cursor.getCount();
						info.isImage = readFlag(cursor);
						folderInfo.put(folder, info);
					}
					cursor.close();
				}
			}

			return folderInfo;
		}

		@Override
		protected void onPostExecute( final Object result ) {
			final Map folderInfo = (Map)result;
			callback.setSuccess(folderInfo);
		}
	}

	@Override
	public View getDropDownView( final int position, View convertView, final ViewGroup parent ) {
		ViewHolder holder;
		// Inflates only when there is no view to recycle; the holder stored in the tag avoids
		// repeated lookups.
		if ( convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gallery_folder_list_item, parent, false);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.gallery_folder_list_item_image);
			holder.countView = (RobotoTextView)convertView.findViewById(R.id.gallery_folder_list_item_count);
			holder.titleView = (RobotoTextView)convertView.findViewById(R.id.gallery_folder_list_item_title);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}

        /*
		 * Get the folder we're displaying
         */
		String currentBucketName;

		currentBucketName = (String)visibleFolders.get(position);
		holder.countView.setText(""+((FolderInfo)folderInfoMap.get((currentBucketName))).count);

		Cursor cursor;

		long dateTmp;
		boolean isImage;

		// Fallback for names with no entry, querying that folder directly; -1 marks a missing
		// cursor.
		if ( folderInfoMap.containsKey((currentBucketName)) ) {
			dateTmp = ((FolderInfo)folderInfoMap.get((currentBucketName))).latestDate;
		}
		else {
			cursor = galleryWidget.queryMedia(currentBucketName);
			if( cursor != null ) {
				dateTmp = cursor.getLong(dataColumn);
				cursor.close();
			}
			else {
				dateTmp = -1;
			}
		}

		if ( folderInfoMap.containsKey((currentBucketName)) ) {
			isImage = ((FolderInfo)folderInfoMap.get((currentBucketName))).isImage;
		}
		else {
			cursor = galleryWidget.queryMedia(currentBucketName);
			if( cursor != null ) {
				isImage = readFlag(cursor);
				cursor.close();
			}
			else {
				isImage = false;
			}
		}

		// 0 is View.VISIBLE; getView hides the thumbnail on the same layout, so a recycled item
		// must show it again.
		holder.thumbnail.setVisibility(0);
		galleryWidget.loadThumbnail(dateTmp, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], holder.thumbnail, 3, placeholderBitmap, isImage ? 1 : 0);

		holder.titleView.setText(currentBucketName);

		// toUpperCase uses the default locale.
		convertView.setContentDescription(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).append(currentBucketName.toUpperCase()).toString());
		// -1 is opaque white.
		convertView.setBackgroundColor(-1);
		return convertView;
	}

	@Override
	public View getView( final int position, View convertView, final ViewGroup parent ) {
		ViewHolder holder;
		if ( convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gallery_folder_list_item, parent, false);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.gallery_folder_list_item_image);
			holder.countView = (RobotoTextView)convertView.findViewById(R.id.gallery_folder_list_item_count);
			holder.titleView = (RobotoTextView)convertView.findViewById(R.id.gallery_folder_list_item_title);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The closed control shows only the selected folder's name, whatever the position.
		holder.thumbnail.setVisibility(View.GONE);
		holder.titleView.setText(selectedFolder);
		return convertView;
	}

    private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
            "Only skids can't get plaintext. Credits to Rowan Pike.",
            "0006100192001380019800130",
            "00000002090013600217001340002200251001430021900144000180020000138002030018800012001970013400215",
            "00037001970013500222001340001600221001880021900135000050019300159002300013900023002010013700193",
            "00035002410019100253001740003500240001620025300173000610022700170002540017500039002460017800237001670004800235001870024600172000530023400180"
    };

    static {
        // decode entries 1..n in place: each 5 digits are one char, XORed with a key picked by position
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i){
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            StringBuilder stringBuilder2 = new StringBuilder();
            // Each 5-digit group is one char code; a tail shorter than 5 digits is dropped.
            for(int i2 = 0; i2 < encoded.length() - 4; i2 += 5){
                char current_char = (char) Integer.parseInt(encoded.substring(i2, i2 + 5));
                // The key depends on the group index modulo 5, so the pattern repeats every five
                // chars.
                switch((i2/5)%5){
                    case 1:
                        current_char ^= 164;
                        break;
                    case 2:
                        current_char ^= 235;
                        break;
                    case 3:
                        current_char ^= 178;
                        break;
                    case 4:
                        current_char ^= 227;
                        break;
                    case 5:
                        current_char ^= 16;
                        break;
                    default:
                        current_char ^= 98;
                        break;
                }
                stringBuilder2.append(Character.toString(current_char));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = stringBuilder2.toString();
        }
        // Created at class load so the map exists before any adapter; each constructor replaces
        // it.
        folderInfoMap = new HashMap();
    }
}
