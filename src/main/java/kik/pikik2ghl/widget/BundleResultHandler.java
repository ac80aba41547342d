/*
 * Receives the asynchronous Bundle result of a gallery long-click request and reads one string
 * from it under a key decoded in the static initializer. It hands that string to the gallery
 * widget: it first stores an ImageLoadCallback built from it as the widget's pendingCancel, then
 * passes it to GalleryWidget.attachVideo.
 */
package kik.pikik2ghl.widget;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class BundleResultHandler extends RequestCallback<Object> {
    final GalleryItemLongClickListener listener;
    final long itemId;
    final int position;

    BundleResultHandler(GalleryItemLongClickListener listener, long j, int i) {
        this.listener = listener;
        this.itemId = j;
        this.position = i;
    }

    @Override
    public final void onValue(Object result) {
        // The cast expects the callback value to be a Bundle, and any other type throws
        // ClassCastException. Bundle.getString returns null when the key is absent, and that null
        // is passed on unchanged to both following calls.
        String key = ((Bundle) result).getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        // pendingCancel is set before attachVideo runs, so the widget already holds the new
        // callback during that call.
        this.listener.galleryWidget.pendingCancel = new ImageLoadCallback(this, key);
        GalleryWidget.attachVideo(this.listener.galleryWidget, key);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    // Decodes the obfuscated strings in place; entry 0 is left untouched.
    static {
        int i;
        // Entry 0 is a fixed placeholder. Only entries from index 1 on are stored as runs of
        // five-digit decimal groups.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Nightjar.", "0015700215000390017400223001840020500036"};
        for (i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String result = "";
            // Each pass consumes one five-character group. The bound s.length() - 4 drops any
            // trailing group shorter than five characters, and a group that is not a number throws
            // during class initialization.
            for (int x = 0; x < s.length() - 4; x += 5) {
                int key;
                char keychar = (char) Integer.parseInt(s.substring(x, x + 5));
                // The key cycles by group index mod 5: group 0 uses 237 through the default
                // branch, group 1 uses 191, and group 6 wraps back to 191.
                switch ((x / 5) % 5) {
                    case 1:
                        key = 191;
                        break;
                    case 2:
                        key = 72;
                        break;
                    case 3:
                        key = 218;
                        break;
                    case 4:
                        key = 176;
                        break;
                    case 5:
                        key = 164;
                        break;
                    default:
                        key = 237;
                        break;
                }
                // XOR with the key yields one character per group, so a 40-digit entry becomes 8
                // characters.
                result = new StringBuilder(String.valueOf(result)).append(Character.toString((char) (keychar ^ key))).toString();
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = result;
        }
    }
}
