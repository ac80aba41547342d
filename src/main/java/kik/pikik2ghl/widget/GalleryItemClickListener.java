/*
 * Handles a tap on a gallery item. It moves the gallery widget's shared cursor to the tapped row,
 * reads a file path and a duration from it, and sends the item down one of two paths. Videos that
 * are too long or too large open a trimming fragment. Smaller videos and all non-video items are
 * attached directly, after a pending-cancel listener is stored on the widget. The static block
 * must have rewritten table entries 1 and 2 before onItemClick can use them as cursor column
 * names.
 */
package kik.pikik2ghl.widget;

import android.view.View;
import android.widget.AdapterView;

import com.fenterex.async.Deferred;
import com.fenterex.sdkutils.AndroidVersion;

import java.io.File;

import kik.pikik2ghl.chat.fragment.VideoTrimmingFragment;
import kik.pikik2ghl.util.BooleanParser;
import kik.pikik2ghl.util.MediaTrackUtils;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Entries 1 and 2 are the cursor column names read in onItemClick: entry 1 gives the file path
     * and entry 2 the duration.
     */
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = new String[] {
		"Only skids can't get plaintext. Credits to Marrowby.",
    	"0008500227001260020300043",
    	"0011000242001090022200062000990023200113"
    };
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowby";
	
    final GalleryWidget gallery;
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowby";

    // Decodes the obfuscated string table in place; entry 0 is left as is.
    static {
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // Each output character comes from one five-digit decimal group. The loop stops when
            // fewer than five digits remain, so a 40-digit entry yields 8 characters and any stray
            // trailing digits are dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles with the group index modulo 5. Group 0 uses 10, group 1 uses 135,
                // and group 6 wraps back to 135.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 135;
                        break;
                    case 2:
                        key = 31;
                        break;
                    case 3:
                        key = 191;
                        break;
                    case 4:
                        key = 74;
                        break;
                    case 5:
                        key = 14;
                        break;
                    default:
                        key = 10;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }
	
    GalleryItemClickListener(GalleryWidget gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // The cursor belongs to the widget, so it must be positioned first. The getString and
        // getLong calls below then read the tapped row n.
        gallery.cursor.moveToPosition(n);
        final GalleryFolderAdapter album = gallery.folderAdapter;
        final String folderToLoad = GalleryFolderAdapter.getSelectedFolder();
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks this column,
        // so a missing column surfaces here as an exception, not as a null path.
        final String string = gallery.cursor.getString(gallery.cursor.getColumnIndexOrThrow(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
        if (BooleanParser.isVideoFile(string)) {
            final long long1 = gallery.cursor.getLong(gallery.cursor.getColumnIndexOrThrow(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
            File fileObject = new File(string);
            // Videos over the size or length limit go through the trimmer first
            if ((AndroidVersion.isSdkAtLeast(18) ? MediaTrackUtils.millisToBytes(long1) : fileObject.length()) > 15728640L || long1 > 120000L) {
            	final VideoTrimmingFragment.Builder trimmingFragBuilder = new VideoTrimmingFragment.Builder().setVideoPath(string).setDuration(long1);
            	final Deferred deferred = gallery.showFragment(trimmingFragBuilder);
            	// The attach thread is started with the same path, duration and position before
            	// the listener is added to the fragment's Deferred.
            	GalleryWidget.startAttachThread(gallery, string, long1, n, true);
            	// When the trimming fragment's Deferred completes, SavedPageRestorer receives the
            	// duration and the tapped position.
            	deferred.addListener(new SavedPageRestorer(this, long1, n));
            } else {
            	// The loader holding the path, duration and position is stored as the widget's
            	// pending cancel action before the video is attached.
            	gallery.pendingCancel = new GalleryLoader(this, string, long1, n);
            	GalleryWidget.attachVideo(gallery, string);
            }
        }
        else {
            // For images, the pending action keeps the position and the folder that was selected
            // when the tap happened.
            gallery.pendingCancel = new GalleryActionListener(this, n, folderToLoad);
            GalleryWidget.attachImage(gallery, string);
        }
    }
}
