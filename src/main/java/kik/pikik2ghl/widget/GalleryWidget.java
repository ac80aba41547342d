/*
 * A dialog fragment that lists device photos and videos in a grid, with a dropdown for choosing a
 * folder. onCreate queries MediaStore through updateCursor and queryMedia into the shared cursor
 * field. onCreateView then inflates the layout, injects the views and wraps that cursor in the
 * folder and grid adapters. Grid cells get thumbnails from an LRU cache or from a BitmapWorkerTask
 * that is tied to each ImageView through an AsyncDrawable, so a recycled cell drops results that
 * belong to an earlier item. Page-state callbacks resize or hide the dropdown, and onFragmentReady
 * stores the callback that receives chosen media and re-queries for new items. The static helpers
 * are entry points for listener and task classes to attach media, log events and reset state.
 */
package kik.pikik2ghl.widget;

import com.fenterex.sdkutils.AndroidVersion;

import kik.pikik2ghl.util.ViewAnimationUtils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.SimpleLruBitmapCache;
import com.fenterex.imageutil.BitmapUtils;
import com.fenterex.torrabex.PageListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.RejectedExecutionException;

import kik.app.model.chat.ChatMessageItem;
import app.crypto.Task;
import kik.app.crypto.StringStorage;
import kik.pikik2ghl.ListAdapter2;
import kik.pikik2ghl.R;
import kik.pikik2ghl.callbacks.Lifecycle;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.app.cache.ShareHelper;
import kik.pikik2ghl.util.CompatAsyncTask;
import kik.pikik2ghl.util.KikSpinner;
import kik.pikik2ghl.util.PathUtils;
public class GalleryWidget extends KikScopedDialogFragment implements PageListener, Lifecycle {
   private static final String TorraBex_Credits = "TorraBex courtesy of Nullvane";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullvane";
   /**
    * Decoded in place by the static block below. The decoded entries supply analytics event and
    * property names, MediaStore column names, selection clauses, a sort order, content
    * descriptions and the toast title used throughout this class.
    */
   static final String[] ENCODED_STRINGS = {"Only skids can't get plaintext. Credits to Nullvane.",
         "00107001710004500168", "0002100174000500023200035001010014900056002400004100038001780005600248",
         "0001200168000570024900052", "00004001700006300233000330010100136000600024100041",
         "000120018100125002060004100038001630005100232",
         "000030018000050002410010800021001800005600234000370003200177",
         "000120018100125002090004500061001750004800245000540003200162",
         "000120018100125002080004500043001620004600255000450005300163", "",
         "00002001670004900240000410005500191001250020000062000360019100125002110006000032001680005600248",
         "000040017000063002330003300101001380005200239000560010100149000520023000041",
         "000170016900041002530003200101001500005300243000560004200181001250022300035000480016800041",
         "0001300167000460018800028000320018000048002450006300054001750005000242",
         "0003900179000620024700041000490015300057002450006300053001700006000229000190004300167000480024900108001200023000098",
         "0010100167000510024800108000330017900047002530005600044001690005100188001120012300230001090018800045000430016200125001950004000036001780006000188000000001200141000240018800107000960023200048002360012000098",
         "000260017500057", "0002600162000600023200045",
         "00039001790006200247000410004900153000570024500063000530017000060002290001900043001670004800249",
         "00033001670004100249000190003600162000570024900040", "0003300179000470025300056000440016900051",
         "0002600175000570018800008000000014900030",
         "000330017900047002530005600044001690005100188001120012300230001090018800045000430016200125001950004000036001780006000188000000001200141000240018800107000960023200048002360012000098",
         "000040014700009002110000100004001460002000211000020002600129000280020800000000000014800004001950000800023001370001300216000030001800136",
         "0000400147000090021100001000040014600020002110000200026001290002800208000000000000148000040019500028000130013700009002110001900009001430001400200"};
   /**
    * Holds only decoded entry 1. It is built after the decode loop, so it receives the decoded
    * text and not the digit string.
    */
   public static final HashSet allowedValues;

   /**
    * Row count of the media cursor at the last load. onFragmentReady compares it with a fresh
    * count to tell when new media has appeared.
    */
   private int cursorCount;
   private SimpleLruBitmapCache thumbnailCache;
   @Inject
   MetricsStore analyticsTracker;
   Activity activity;
   /**
    * Index of the entry-16 column, found once in onCreate. It stays 0 if the first query returned
    * no cursor.
    */
   private int dataColumnIndex;
   /**
    * Set in onFragmentReady. attachVideo and attachImage deliver the built chat item to it, so
    * they need onFragmentReady to have run first.
    */
   Task imageCallback;
   /**
    * The current media cursor. updateCursor replaces it and closes the old one, and onDestroy
    * closes the last one.
    */
   Cursor cursor;
   private GalleryCursorAdapter gridAdapter;
   GalleryFolderAdapter folderAdapter;
   @Inject
   StringStorage imageStore;
   /**
    * Tracks whether _noPhotosText is visible, so that onFragmentReady only changes visibility when
    * the empty state actually flips.
    */
   private boolean noPhotosShown = false;
   boolean firstLoad = true;
   /**
    * Tracks whether the dim overlay is visible, so that repeated pause or resume calls act only
    * once.
    */
   private boolean dimVisible = false;
   /**
    * Cleared by cancelLoading after it is cancelled, so a second call has nothing to cancel.
    */
   Cancellable pendingCancel = null;
   /**
    * Holds the most recent metadata or preview thread started by the static helpers.
    * clearLoaderThread sets it back to null.
    */
   Thread loaderThread = null;

   @InjectView(R.id.gallery_folder_list)
   KikSpinner _folderDropdown;
   @InjectView(R.id.gallery_grid)
   GridView _grid;
   @InjectView(R.id.no_photos_text)
   TextView _noPhotosText;
   @InjectView(R.id.gallery_dim_layout)
   View _dimBackground;
   /**
    * These listeners are created during field initialisation with a reference to this fragment,
    * and are attached to the views in onCreateView.
    */
   private AdapterView.OnItemSelectedListener folderSelectedListener = new GalleryItemSelectedListener(this);
   private AdapterView.OnItemLongClickListener gridLongClickListener = new GalleryItemLongClickListener(this);
   private AdapterView.OnItemClickListener gridClickListener = new GalleryItemClickListener(this);
   /**
    * Static, so every instance shares the value written by the most recent onCreate. queryMedia
    * and changeFolder treat this title as "all recent media" rather than as a folder name.
    */
   static String recentImagesTitle;
   public static String videoAlbumTitle;

   static {
      // Decodes the string table in place; entry 0 is left as it is.
      for (int i = 1; i < ENCODED_STRINGS.length; i++) {
         String encoded = ENCODED_STRINGS[i];
         String decoded = "";
         for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
            char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
            int key;
            switch (pos / 5 % 5) {
            case 1:
               key = 198;
               break;
            case 2:
               key = 93;
               break;
            case 3:
               key = 156;
               break;
            case 4:
               key = 76;
               break;
            case 5:
               key = 68;
               break;
            default:
               key = 69;
               break;
            }
            decoded = decoded + Character.toString((char) (key ^ value));
         }
         ENCODED_STRINGS[i] = decoded;
      }
      allowedValues = new HashSet<>(Arrays.asList(new String[]{ENCODED_STRINGS[1]}));
   }

   /**
    * Builds a chat item from the file path. A null result sends nothing. An OutOfMemoryError while
    * building becomes a toast through handleResult instead of a crash.
    */
   static void attachVideo(GalleryWidget widget, String path) {
      try {
         File file = new File(path);
         ChatMessageItem message = ShareHelper.buildGalleryItem(widget.activity, file.getPath(), false);
         if(message != null) {
            widget.imageCallback.onMessage(message);
         }
      } catch (OutOfMemoryError e) {
         widget.handleResult(ENCODED_STRINGS[9], widget.activity.getString(R.string.video_invalid_could_not_attach));
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The order matters here. activity must be set before updateCursor, because queryMedia uses
      // its content resolver. Both titles must be loaded first, because a null folder name becomes
      // recentImagesTitle.
      super.onCreate(savedInstanceState);
      this.activity = this.getActivity();
      this.thumbnailCache = BitmapUtils.getBitmapCache();
      recentImagesTitle = this.activity.getResources().getString(R.string.recent_images_title);
      videoAlbumTitle = this.activity.getResources().getString(R.string.video_album_title);
      this.updateCursor((String)null);
      if(this.cursor != null) {
         // getColumnIndexOrThrow throws IllegalArgumentException if the merged cursor lacks this
         // column.
         this.dataColumnIndex = this.cursor.getColumnIndexOrThrow(ENCODED_STRINGS[16]);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View rootView = inflater.inflate(R.layout.gallery_grid, container, false);
      // ButterKnife.inject must run before any of the annotated view fields below are used.
      ButterKnife.inject(this, rootView);
      // 8 is View.GONE. The dropdown starts hidden until onPageChanged reaches the open state.
      this._folderDropdown.setVisibility(8);
      this._folderDropdown.setContentDescription(ENCODED_STRINGS[23]);
      this.folderAdapter = new GalleryFolderAdapter(this, inflater, this.dataColumnIndex, recentImagesTitle);
      this._folderDropdown.setAdapter(this.folderAdapter);
      this._folderDropdown.setOnItemSelectedListener(this.folderSelectedListener);
      this._grid.setContentDescription(ENCODED_STRINGS[24]);
      // The column width and spacing are set before the adapter is built, which uses the same
      // thumbnail size.
      this.configureGrid();
      this.gridAdapter = new GalleryCursorAdapter(this, rootView.getContext(), this.cursor, this.getThumbnailSize(), this.dataColumnIndex);
      this._grid.setAdapter(this.gridAdapter);
      this._grid.setOnItemClickListener(this.gridClickListener);
      this._grid.setOnItemLongClickListener(this.gridLongClickListener);
      // Records the starting row count for onFragmentReady to compare against, and rewinds the
      // cursor to its first row.
      if(this.cursor != null) {
         this.cursorCount = this.cursor.getCount();
         this.cursor.moveToFirst();
      }

      // A null cursor or an empty one shows the "no photos" text (0 is View.VISIBLE). While
      // noPhotosShown is set, onPageChanged will not open the dropdown.
      if(this.cursor == null || this.cursor.getCount() == 0) {
         this._noPhotosText.setVisibility(0);
         this.noPhotosShown = true;
      }

      this._folderDropdown.setSpinnerListener(this);
      this._folderDropdown.setOnTouchListener(new GalleryTouchListener(this));
      // Logged last, because logGridShown reads folderAdapter's count and the dropdown's
      // visibility, which only exist from this point on.
      this.logGridShown();
      return rootView;
   }

   public final void cancelLoading() {
      if(this.pendingCancel != null) {
         this.pendingCancel.cancel();
         this.pendingCancel = null;
      }

   }

   /**
    * Re-queries for the given folder. If it now has no rows, the method falls back to the
    * recent-media title and reloads the folder list. It then selects that folder and hands the
    * cursor to the grid. If the query returns null, the adapters are left unchanged.
    */
   final void changeFolder(String folderName) {
      this.updateCursor(folderName);
      if(this.cursor != null) {
         if(this.cursor.getCount() == 0) {
            folderName = recentImagesTitle;
            this.folderAdapter.loadFolders();
         }

         this.folderAdapter.selectFolder(folderName);
         this.gridAdapter.swapCursor(this.cursor);
         this.gridAdapter.notifyDataSetChanged();
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if(this.cursor != null) {
         this.cursor.close();
      }

   }

   /**
    * A null or recent-media name, or the video album title, leaves the selection and its arguments
    * null, so every item is returned. Any other name becomes the single argument to the entry-14
    * selection; for example, folder "Camera" gives args ["Camera"]. The video query always runs,
    * and its selection is entry 14 plus entry 15, or entry 22 alone. Except for the video album,
    * an image query with the first four columns also runs, and both cursors (either may be null)
    * are wrapped in a ListAdapter2 keyed on entry 19. The caller owns the returned cursor.
    */
   public final Cursor queryMedia(String folderName) {
      if(folderName == null) {
         folderName = recentImagesTitle;
      }

      String query = null;
      String[] queryArgs = null;
      if(!folderName.equals(recentImagesTitle) && !folderName.equals(videoAlbumTitle)) {
         queryArgs = new String[]{folderName};
         query = ENCODED_STRINGS[14];
      }

      String videoQuery = query != null?query + ENCODED_STRINGS[15]:ENCODED_STRINGS[22];
      String[] passthroughColumns = new String[]{ENCODED_STRINGS[16], ENCODED_STRINGS[17], ENCODED_STRINGS[18], ENCODED_STRINGS[19], ENCODED_STRINGS[20]};
      // Despite its name, this value is passed as the sortOrder argument of both queries.
      String imageColumns = ENCODED_STRINGS[21];
      Cursor videoCursor = this.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, passthroughColumns, videoQuery, queryArgs, imageColumns);
      if(!videoAlbumTitle.equals(folderName)) {
         Cursor imageCursor = this.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ENCODED_STRINGS[16], ENCODED_STRINGS[17], ENCODED_STRINGS[18], ENCODED_STRINGS[19]}, query, queryArgs, imageColumns);
         if(videoCursor != null || imageCursor != null) {
            videoCursor = new ListAdapter2(new Cursor[]{videoCursor, imageCursor}, ENCODED_STRINGS[19]);
         } else {
            videoCursor = null;
         }
      }

      if(videoCursor != null) {
         videoCursor.moveToFirst();
      }

      return videoCursor;
   }

   /**
    * A negative id returns false and leaves the view untouched. On a cache hit the bitmap is shown
    * directly. Otherwise the method inspects the task already attached to the view: the same
    * positive id means that task is still loading this item and is kept, while any other id is
    * cancelled. A new task puts an AsyncDrawable holding the placeholder on the view, so later
    * calls can find the task. If the executor rejects the task, the method returns false with the
    * placeholder still showing.
    */
   public final boolean loadThumbnail(long mediaId, String path, ImageView thumbnailView, int kind, Bitmap loadingPlaceholder, long isVideo) {
      boolean validId = false;
      if(mediaId >= 0L) {
         Bitmap cachedBitmap = this.getCachedBitmap(path, mediaId);
         if(cachedBitmap != null) {
            thumbnailView.setImageBitmap(cachedBitmap);
         } else {
            BitmapWorkerTask loadTask = getBitmapTask(thumbnailView);
            boolean createNew = true;
            if(loadTask != null) {
               long taskMediaId = loadTask.mediaId;
               if(taskMediaId > 0L && taskMediaId == mediaId) {
                  createNew = false;
               } else {
                  loadTask.cancel(true);
               }
            }

            if(createNew) {
               BitmapWorkerTask worker = new BitmapWorkerTask(thumbnailView);
               thumbnailView.setImageDrawable(new GalleryWidget.AsyncDrawable(this.activity.getResources(), loadingPlaceholder, worker));
               thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);

               try {
                  // The arguments are passed in the order id, kind, video flag. doInBackground
                  // reads them back by position.
                  worker.executeCompat(new Long[]{Long.valueOf(mediaId), Long.valueOf((long)kind), Long.valueOf(isVideo)});
               } catch (RejectedExecutionException e) {
                  return validId;
               }
            }
         }

         validId = true;
         return validId;
      } else {
         return false;
      }
   }

   @Override
   public final void onPageChanged(int page) {
      if(this._folderDropdown != null) {
         switch(GalleryPageStateMap.STATE_CASES[page - 1]) {
         case 0:
         default:
            break;
         case 1:
            if(!this.noPhotosShown) {
               // Expanding grows the dropdown to 48dp, unless the empty-state text is showing.
               ViewAnimationUtils.animateToHeight(this._folderDropdown, KikApplication.dpToPx(48));
            }
            break;
         case 2:
            ViewAnimationUtils.animateToHeight(this._folderDropdown, KikApplication.dpToPx(0));
            break;
         case 3:
            // On close, the method switches back to recent media before hiding the dropdown. The
            // next open therefore starts from the full list.
            this.changeFolder(recentImagesTitle);
            this._folderDropdown.setVisibility(8);
            break;
         case 4:
            if(!this.noPhotosShown) {
               // Open sets the height to 48dp directly instead of animating it, then shows the
               // dropdown.
               ViewGroup.LayoutParams params = this._folderDropdown.getLayoutParams();
               params.height = KikApplication.dpToPx(48);
               this._folderDropdown.setVisibility(0);
            }
         }

      }
   }

   @Override
   public final void onFragmentReady(Task callback) {
      this.imageCallback = callback;
      if(this._folderDropdown != null) {
         this.logGridShown();
         this.folderAdapter.loadFolders();
         this.updateCursor((String)null);
         if(this.cursor != null) {
            int oldCount = this.cursorCount;
            this.cursorCount = this.cursor.getCount();
            this.changeFolder(GalleryFolderAdapter.getSelectedFolder());
            if(oldCount < this.cursorCount) {
               this._grid.post(new ResetGallerySelectionRunnable(this));
            }

            if(this.noPhotosShown) {
               if(this.cursor.getCount() > 0) {
                  this.noPhotosShown = false;
                  this._noPhotosText.setVisibility(8);
               }
            } else if(this.cursor.getCount() == 0) {
               this.noPhotosShown = true;
               this._noPhotosText.setVisibility(0);
               this._folderDropdown.setVisibility(8);
            }

         }
      }
   }

   /**
    * Runs on the task's worker thread. Kind 3 is MediaStore's MICRO_KIND. A bitmap is cached under
    * key, id and 0 or 1 for video, but only if it is non-null and absent under the lookup key. An
    * OutOfMemoryError yields null, which onPostExecute ignores, so the placeholder stays.
    */
   private Bitmap createThumbnail(long mediaId, long kind, String galleryKey, boolean isVideo) {
      Bitmap thumbnail = null;

      try {
         if(isVideo) {
            thumbnail = MediaStore.Video.Thumbnails.getThumbnail(this.activity.getContentResolver(), mediaId, (int)kind, this.thumbnailOptions());
         } else {
            thumbnail = MediaStore.Images.Thumbnails.getThumbnail(this.activity.getContentResolver(), mediaId, (int)kind, this.thumbnailOptions());
         }

         Long id = Long.valueOf(mediaId);
         long isVideoFlag = isVideo?1L:0L;
         if(thumbnail != null && this.getCachedBitmap(galleryKey, id) == null) {
            this.thumbnailCache.put(galleryKey + (new StringBuilder()).append(id).append(isVideoFlag).toString(), thumbnail);
         }
      } catch (OutOfMemoryError e) {
         thumbnail = null;
      }

      return thumbnail;
   }

   @Override
   public final void pause() {
      if(!this.dimVisible) {
         this.dimVisible = true;
         this._dimBackground.setVisibility(0);
      }

   }

   @Override
   public final void resume() {
      if(this.dimVisible) {
         this.dimVisible = false;
         ViewAnimationUtils.fadeOut(this._dimBackground, 150);
      }

   }

   /**
    * inSampleSize 2 halves each dimension, and RGB_565 uses 2 bytes per pixel instead of 4.
    * Together they cut the memory of each thumbnail.
    */
   private BitmapFactory.Options thumbnailOptions() {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = 2;
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      options.outWidth = options.outHeight = this.getThumbnailSize();
      return options;
   }

   /**
    * Returns null for a null view, for a drawable that is not an AsyncDrawable, or when the task
    * has already been garbage-collected through the weak reference.
    */
   private static BitmapWorkerTask getBitmapTask(ImageView imageView) {
      if(imageView != null) {
         Drawable drawable = imageView.getDrawable();
         if(drawable instanceof GalleryWidget.AsyncDrawable) {
            GalleryWidget.AsyncDrawable downloadedDrawable = (GalleryWidget.AsyncDrawable)drawable;
            return downloadedDrawable.getTaskReference();
         }
      }

      return null;
   }

   /**
    * Always returns null after clearing the field.
    */
   static Thread clearLoaderThread(GalleryWidget widget) {
      widget.loaderThread = null;
      return null;
   }

   /**
    * Sends one event carrying the item position, the folder name, whether the folder is recent
    * media, whether the item is a video, whether the dropdown is visible (0 is VISIBLE) and
    * whether the screen is landscape (orientation 2). folderName must be non-null, because equals
    * is called on it.
    */
   static void logItemSelected(GalleryWidget widget, boolean isVideo, int position, String folderName) {
      MetricsStore.MetricEvent event = widget.analyticsTracker.event(ENCODED_STRINGS[2])
            .put(ENCODED_STRINGS[3], position)
            .put(ENCODED_STRINGS[4], folderName)
            .put(ENCODED_STRINGS[5], folderName.equals(recentImagesTitle))
            .put(ENCODED_STRINGS[6], isVideo);
      boolean dropdownVisible = widget._folderDropdown.getVisibility() == 0;
      MetricsStore.MetricEvent withDropdown = event.put(ENCODED_STRINGS[7], dropdownVisible);
      boolean landscape = widget.activity.getResources().getConfiguration().orientation == 2;
      withDropdown.put(ENCODED_STRINGS[8], landscape).send();
   }

   /**
    * Needs folderAdapter and _folderDropdown to be set, so it is only called after onCreateView.
    * The constant true is sent under entry 13.
    */
   private void logGridShown() {
      MetricsStore.MetricEvent event = this.analyticsTracker.event(ENCODED_STRINGS[10])
            .put(ENCODED_STRINGS[11], this.folderAdapter.getCount())
            .put(ENCODED_STRINGS[12], this.cursorCount);
      boolean landscape = this.activity.getResources().getConfiguration().orientation == 2;
      MetricsStore.MetricEvent withOrientation = event.put(ENCODED_STRINGS[8], landscape);
      boolean dropdownVisible = this._folderDropdown.getVisibility() == 0;
      withOrientation.put(ENCODED_STRINGS[7], dropdownVisible)
            .put(ENCODED_STRINGS[13], true)
            .send();
   }

   private int getThumbnailSize() {
      DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
      float widthDp = displayMetrics.widthPixels / displayMetrics.density;
      // Fits as many cells of at least 77dp (plus 2dp spacing) as the screen allows.
      return (int)TypedValue.applyDimension(1, (float)Math.floor((widthDp + 2.0F) / Math.floor((widthDp + 2.0F) / 77.0F)) - 2.0F, displayMetrics);
   }

   /**
    * Always returns false after clearing the flag.
    */
   static boolean clearFirstLoad(GalleryWidget widget) {
      widget.firstLoad = false;
      return false;
   }

   private void configureGrid() {
      // The 2dp spacing matches the 2dp that getThumbnailSize subtracts from each cell. Because of
      // that, the columns plus the gaps fill the width.
      int spacing = (int)TypedValue.applyDimension(1, 2.0F, this.getResources().getDisplayMetrics());
      this._grid.setColumnWidth(this.getThumbnailSize());
      this._grid.setHorizontalSpacing(spacing);
      this._grid.setVerticalSpacing(spacing);
   }

   static void attachImage(GalleryWidget widget, String path) {
      try {
         boolean apiSupported;
         // Below API 18, the file content is copied into imageStore under the message key before
         // the message is delivered. From API 18, a remote media path opens GalleryImageDialog
         // instead of loading the file here.
         if(AndroidVersion.isSdkAtLeast(18) && AndroidVersion.isSdkAtLeast(18)) {
            apiSupported = true;
         } else {
            apiSupported = false;
         }

         if(apiSupported && PathUtils.isRemoteMedia(path)) {
            widget.showDialog(new GalleryImageDialog(widget));
         } else {
            ChatMessageItem message = ShareHelper.loadImageForView(widget.activity, new File(path));
            if(!apiSupported) {
               widget.imageStore.copyContentToFile(message.getKey(), path);
            }

            widget.imageCallback.onMessage(message);
         }
      } catch (OutOfMemoryError e) {
         // An OutOfMemoryError while loading the image becomes a long toast with the image-attach
         // message.
         widget.handleResult(ENCODED_STRINGS[9], widget.activity.getString(R.string.image_invalid_could_not_attach));
      }
   }

   /**
    * The old cursor is closed only when both cursors exist and differ. The adapter is given the
    * new cursor first, so the grid never reads a closed one.
    */
   private void updateCursor(String folderName) {
      Cursor previous = this.cursor;
      this.cursor = this.queryMedia(folderName);
      if(previous != null && this.cursor != null && previous != this.cursor) {
         if(this.gridAdapter != null) {
            this.gridAdapter.swapCursor(this.cursor);
         }
         previous.close();
      }
   }

   static void startAttachThread(GalleryWidget widget, String path, long mediaId, int kind, boolean isVideo) {
      // The new thread replaces the field. Any earlier thread keeps running.
      widget.loaderThread = new Thread(new GalleryMetadataTask(widget, kind, isVideo, mediaId, path));
      widget.loaderThread.start();
   }

   static void startPreviewThread(GalleryWidget widget, String path, long mediaId, boolean isVideo, int kind) {
      widget.loaderThread = new Thread(new ThumbnailLoader(widget, kind, isVideo, path, mediaId));
      widget.loaderThread.start();
   }

   /**
    * AsyncDrawable is checked before BitmapDrawable because it is a subclass of BitmapDrawable.
    * That way a cell still loading fades from its placeholder, while any other drawable fades from
    * its own bitmap or from the view's drawing cache.
    */
   static void crossFadeIn(ImageView imageView, Bitmap bitmap) {
      CrossFadeDrawable cfd = new CrossFadeDrawable(bitmap);
      Drawable existingDrawable = imageView.getDrawable();
      Bitmap initialBitmap;
      if(existingDrawable instanceof GalleryWidget.AsyncDrawable) {
         GalleryWidget.AsyncDrawable asyncDrawable = (GalleryWidget.AsyncDrawable)existingDrawable;
         initialBitmap = asyncDrawable.getPlaceholder();
      } else if(existingDrawable instanceof BitmapDrawable) {
         initialBitmap = ((BitmapDrawable)existingDrawable).getBitmap();
      } else {
         initialBitmap = imageView.getDrawingCache();
      }

      cfd.setBitmaps(initialBitmap, bitmap);
      imageView.setImageDrawable(cfd);
   }

   private Bitmap getCachedBitmap(String key, Long mediaId) {
      // The lookup key is the key string followed by the decimal id.
      return (Bitmap)this.thumbnailCache.get(key + mediaId);
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.configureGrid();
      this.gridAdapter.setItemSize(this.getThumbnailSize());
   }

   @Override
   protected final void handleResult(String title, String text) {
      Toast.makeText(this.activity, text, Toast.LENGTH_LONG).show();
   }

   /**
    * An inner class, so its background work can call createThumbnail on the owning fragment. The
    * ImageView is held weakly, so a queued task does not keep a discarded cell alive.
    */
   final class BitmapWorkerTask extends CompatAsyncTask {
      private static final String TorraBex_Credits = "TorraBex courtesy of Nullvane";
      private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullvane";
      private static final String[] ENCODED_STRINGS;
      /**
       * Stays -1 until doInBackground runs. loadThumbnail only reuses a task whose id is above 0,
       * so a task that has not started yet is cancelled and replaced.
       */
      private long mediaId = -1L;
      private final WeakReference imageViewRef;

      static {
         ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Nullvane.",
               "00199000750023000081000790024200083002210008400078002310007900254",
               "00199000750023000081000790024200083002210008400078002310007900254001050006600245000710023200078"};
         // Decodes the string table in place; entry 0 is left as it is.
         for (int i = 1; i < ENCODED_STRINGS.length; i++) {
            String encoded = ENCODED_STRINGS[i];
            String decoded = "";
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
               char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
               int key;
               switch (pos / 5 % 5) {
               case 1:
                  key = 42;
                  break;
               case 2:
                  key = 138;
                  break;
               case 3:
                  key = 61;
                  break;
               case 4:
                  key = 42;
                  break;
               case 5:
                  key = 114;
                  break;
               default:
                  key = 128;
                  break;
               }
               decoded = decoded + Character.toString((char) (key ^ value));
            }
            ENCODED_STRINGS[i] = decoded;
         }
      }

      public BitmapWorkerTask(ImageView imageView) {
         this.imageViewRef = new WeakReference(imageView);
      }

      @Override
      protected final Object doInBackground(Object[] params) {
         Long[] args = (Long[])params;
         this.mediaId = args[0].longValue();
         long kind = args[1].longValue();
         long isVideo = args[2].longValue();
         String defaultKey = ENCODED_STRINGS[1];
         // Kind 3 gets the entry-2 cache prefix, and every other kind gets entry 1.
         String key = kind == 3L ? ENCODED_STRINGS[2] : defaultKey;
         return GalleryWidget.this.createThumbnail(this.mediaId, kind, key, isVideo == 1L);
      }

      @Override
      protected final void onPostExecute(Object result) {
         Bitmap bitmap = (Bitmap)result;
         if(this.imageViewRef != null && bitmap != null) {
            ImageView imageView = (ImageView)this.imageViewRef.get();
            BitmapWorkerTask bitmapWorkerTask = GalleryWidget.getBitmapTask(imageView);
            if(this == bitmapWorkerTask && imageView != null) {
               GalleryWidget.crossFadeIn(imageView, bitmap);
            }

         }
      }
   }

   /**
    * The type of pendingCancel. cancelLoading calls cancel once and then drops the reference.
    */
   public interface Cancellable {
      String TorraBex_Credits = "TorraBex courtesy of Nullvane";
      String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullvane";

      void cancel();
   }

   /**
    * Shows the placeholder bitmap while holding a weak link to the task loading the real one.
    * getBitmapTask uses that link to match views to tasks, and crossFadeIn uses the stored
    * placeholder as the first frame of the fade.
    */
   static final class AsyncDrawable extends BitmapDrawable {
      private static final String TorraBex_Credits = "TorraBex courtesy of Nullvane";
      private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullvane";
      private final WeakReference taskReference;
      private Bitmap placeholder;

      public AsyncDrawable(Resources res, Bitmap bitmap, GalleryWidget.BitmapWorkerTask bitmapWorkerTask) {
         super(res, bitmap);
         this.taskReference = new WeakReference(bitmapWorkerTask);
         this.placeholder = bitmap;
      }

      public final GalleryWidget.BitmapWorkerTask getTaskReference() {
         return (GalleryWidget.BitmapWorkerTask)this.taskReference.get();
      }

      public final Bitmap getPlaceholder() {
         return this.placeholder;
      }
   }
}
