/*
 * Runnable that loads one gallery thumbnail into a view holder's image view and, if the gallery
 * widget's load call returns false, posts itself again on a view after 200 ms. It reads the
 * gallery widget and the shared placeholder bitmap through its GalleryCursorAdapter, and passes
 * along a string decoded from a static table when the class loads.
 */
package kik.pikik2ghl.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class RetryingImageLoader implements Runnable {
    /**
     * Index 0 stays as written; index 1 onward is replaced by decoded text in the static block,
     * and index 1 is passed to loadThumbnail on every run.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something;

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Corvane.", "00122002250019700215000000007900249002540021000001000900022900221"};
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
        // Decodes every entry after the first from five-digit groups XORed with a rotating key.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            // Each five-digit group becomes one char: its integer value XOR a key chosen by the
            // group's index mod 5, so group 6 uses 6 % 5 = 1, key 128.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 128;
                        break;
                    case 2:
                        key = 169;
                        break;
                    case 3:
                        key = 187;
                        break;
                    case 4:
                        key = 101;
                        break;
                    case 5:
                        key = 154;
                        break;
                    default:
                        key = 61;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }

    /**
     * Supplies galleryWidget, which is read afresh on each run, so a change to host.galleryWidget
     * between retries is picked up.
     */
    final GalleryCursorAdapter host;
    final boolean animate;
    final long imageId;
    final GalleryCursorAdapter.ViewHolder target;
    /**
     * View whose message queue carries the retry; postDelayed on it runs this same object again,
     * with the same image id and target.
     */
    final View retryView;

    RetryingImageLoader(GalleryCursorAdapter host, long imageId, GalleryCursorAdapter.ViewHolder target, boolean animate, View retryView) {
        this.host = host;
        this.imageId = imageId;
        this.target = target;
        this.animate = animate;
        this.retryView = retryView;
    }

    @Override
    public final void run() {
        GalleryWidget widget = host.galleryWidget;
        ImageView view = target.thumbnail;
        Bitmap bitmap = GalleryCursorAdapter.placeholderBitmap;
        // animate becomes 1L or 0L for the last argument, and 1 is passed as a fixed int; only a
        // false return schedules a retry.
        if (!widget.loadThumbnail(imageId, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], view, 1, bitmap, animate ? 1L : 0L)) {
            // The same Runnable is reposted, so retries continue every 200 ms with no counter
            // until loadThumbnail returns true.
            retryView.postDelayed(this, 200L);
        }
    }
}
