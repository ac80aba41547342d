/*
 * Handles long presses on gallery grid items by reading the pressed row from the widget's shared
 * cursor and opening a preview fragment for it. Video rows open a trimming fragment and start the
 * widget's attach thread, while other rows open a local picture view and send an analytics event.
 * In both cases the Deferred returned by showFragment gets a listener built from this listener and
 * the position. The static block turns the encoded STRINGS entries into column names and event
 * keys before any long press reads them.
 */
package kik.pikik2ghl.widget;

import android.view.View;
import android.widget.AdapterView;

import com.fenterex.async.Deferred;

import kik.pikik2ghl.chat.fragment.VideoTrimmingFragment;
import kik.pikik2ghl.chat.fragment.ViewPictureFragment;
import kik.pikik2ghl.util.BooleanParser;

final class GalleryItemLongClickListener
implements AdapterView.OnItemLongClickListener {
    // encoded column names and metric keys, decoded in place at class load; index 0 is left as is
    private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Fenwick.",
            "0021000004001360005200162", "0023300021001550003300183002280001500135",
            "0022100008001340005200172001730004800155000370018100228000050015800096001400025300005001350003700167",
            "0019600014001410003700187", "001960001900201000180016600238000050013500052",
            "001960001900201000130016200245000090013200041001850023200004",
            "001960001900201000120016200227000040015400035001620025300005"};
    /**
     * Owning widget; its cursor, fragment host, analytics tracker, folder dropdown and activity
     * are all read on each long press.
     */
    final GalleryWidget galleryWidget;

    static {
        for (int index = 1; index < STRINGS.length; index++) {
            String encoded = STRINGS[index];
            StringBuilder decoded = new StringBuilder();
            // every five digits encode one character, xor-ed with a key picked by its position
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 96;
                        break;
                    case 2:
                        key = 233;
                        break;
                    case 3:
                        key = 64;
                        break;
                    case 4:
                        key = 195;
                        break;
                    case 5:
                        key = 95;
                        break;
                    default:
                        key = 141;
                        break;
                }
                decoded.append((char) (key ^ code));
            }
            // Replacing the entry in place means every later read of STRINGS sees the decoded
            // text, and the block runs once per class load.
            STRINGS[index] = decoded.toString();
        }
    }

    GalleryItemLongClickListener(GalleryWidget widget) {
        this.galleryWidget = widget;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // The cursor belongs to the widget, so this moves its current row for every other reader
        // too; the adapter position is used directly as the cursor row.
        this.galleryWidget.cursor.moveToPosition(position);
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column,
        // so a missing column ends the handler instead of reading from index -1.
        String path = this.galleryWidget.cursor.getString(this.galleryWidget.cursor.getColumnIndexOrThrow(STRINGS[1]));
        if (BooleanParser.isVideoFile(path)) {
            long duration = this.galleryWidget.cursor.getLong(this.galleryWidget.cursor.getColumnIndexOrThrow(STRINGS[2]));
            VideoTrimmingFragment.Builder builder = new VideoTrimmingFragment.Builder().setVideoPath(path).setDuration(duration);
            // The result listener is attached only after startAttachThread has run for this path,
            // duration and position.
            Deferred deferred = this.galleryWidget.showFragment(builder);
            GalleryWidget.startAttachThread(this.galleryWidget, path, duration, position, false);
            deferred.addListener(new BundleResultHandler(this, duration, position));
        } else {
            ViewPictureFragment.Builder builder = new ViewPictureFragment.Builder();
            builder.setPreviewPath(path).setPath(path).asLocalImage();
            Deferred deferred = this.galleryWidget.showFragment(builder);
            // The event carries the position, whether the selected folder equals the recent-images
            // title, whether the folder dropdown is VISIBLE (0), and whether the orientation is
            // landscape (2).
            this.galleryWidget.analyticsTracker.event(STRINGS[3]).put(STRINGS[4], position).put(STRINGS[5], GalleryFolderAdapter.getSelectedFolder().equals(GalleryWidget.recentImagesTitle)).put(STRINGS[6], this.galleryWidget._folderDropdown.getVisibility() == 0).put(STRINGS[7], this.galleryWidget.activity.getResources().getConfiguration().orientation == 2).send();
            deferred.addListener(new PendingPageRestorer(this, position));
        }
        // Returning true consumes the long press, so the AdapterView does not also deliver an item
        // click for it.
        return true;
    }

}
