/*
 * Touch listener for the gallery widget that reports an analytics event when a finger lifts,
 * attaching the folder adapter's current item count as a property. It never consumes the touch, so
 * the view's normal handling continues. The event name and property key come from a string table
 * decoded once in the static initializer.
 */
package kik.pikik2ghl.widget;

import android.view.MotionEvent;
import android.view.View;

final class GalleryTouchListener implements View.OnTouchListener {
    final GalleryWidget galleryWidget;

    GalleryTouchListener(GalleryWidget widget) {
        this.galleryWidget = widget;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 1 is MotionEvent.ACTION_UP, so one event is sent per completed gesture and none for down
        // or move events.
        if (event.getAction() == 1) {
            this.galleryWidget.analyticsTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.galleryWidget.folderAdapter.getCount()).send();
        }
        // Returning false leaves the touch unconsumed, so other handlers on the view still receive
        // it.
        return false;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    // Decodes the obfuscated strings in place; entry 0 is left untouched.
    static {
        int i;
        // Entry 0 is a fixed placeholder. Entries 1 and 2, used as the event name and property
        // key, are runs of five-digit groups.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Nightjar.", "000050008700088000460001900100001040007700050000100003900083000950004100094000110007500095000530002700032", "000050008700088000460001900100001190008300040000100010000104000830003300027"};
        for (i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String result = "";
            // Only complete five-character groups are read. Any group that is not a number throws
            // while the class is being initialized.
            for (int x = 0; x < s.length() - 4; x += 5) {
                int key;
                char keychar = (char) Integer.parseInt(s.substring(x, x + 5));
                // The key is chosen by group index mod 5: groups 0, 5 and 10 use 68, and group 1
                // uses 59.
                switch ((x / 5) % 5) {
                    case 1:
                        key = 59;
                        break;
                    case 2:
                        key = 58;
                        break;
                    case 3:
                        key = 91;
                        break;
                    case 4:
                        key = 126;
                        break;
                    case 5:
                        key = 185;
                        break;
                    default:
                        key = 68;
                        break;
                }
                // Each group becomes one character, so entry 1, at 105 digits, yields 21
                // characters.
                result = new StringBuilder(String.valueOf(result)).append(Character.toString((char) (keychar ^ key))).toString();
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = result;
        }
    }
}
