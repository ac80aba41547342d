/*
 * Handles selection in the gallery's folder dropdown. The first callback after firstLoad is set
 * only clears that flag. Each later selection switches the GalleryWidget to the chosen folder and
 * sends an analytics event. The event carries the adapter's item count, whether the folder is
 * recentImagesTitle, and the folder name. Losing the selection falls back to recentImagesTitle.
 * The event name and keys come from a string table that the static initializer decodes once when
 * the class loads, before any callback can use it.
 */
package kik.pikik2ghl.widget;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * The widget whose firstLoad flag, folder adapter and tracker the callbacks read; it is set
     * once in the constructor.
     */
    final GalleryWidget gallery;

    @Override
    public void onItemSelected(AdapterView<?> parent, View itemView, int itemPosition, long itemId) {
        // While firstLoad is set, the callback goes to clearFirstLoad, so it neither changes
        // folder nor logs an event.
        if (gallery.firstLoad ) {
            GalleryWidget.clearFirstLoad(gallery);
        } else {
            // The adapter item is cast to String, so the adapter must hold folder names; the event
            // step calls equals on this value, so it must not be null.
            String selectedFolder = (String)gallery.folderAdapter.getItem(itemPosition);
            // The folder change runs before the event is built, so an exception inside
            // changeFolder means no event is sent for that selection.
            gallery.changeFolder(selectedFolder);
            gallery.analyticsTracker.event(TorraBex_Encrypted_Strings[1])
                    .put(TorraBex_Encrypted_Strings[2], gallery.folderAdapter.getCount())
                            .put(TorraBex_Encrypted_Strings[3], selectedFolder.equals(GalleryWidget.recentImagesTitle))
                            .put(TorraBex_Encrypted_Strings[4], selectedFolder)
                            .send();
        }
    }

    GalleryItemSelectedListener(GalleryWidget parent) {
        this.gallery = parent;
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When the dropdown reports no selection, the widget shows the recent-images folder again;
        // no analytics event is sent on this path.
        gallery.changeFolder(GalleryWidget.recentImagesTitle);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
    /**
     * Entry 0 is plain text and is never decoded; entries 1 to 4 are the event name and its three
     * keys, in the order the event uses them.
     */
    private static final String[] TorraBex_Encrypted_Strings = {
            "Only skids can't get plaintext. Credits to Nimbrel.",
            "0008600059002390025500122000550000400250002270009900116000630023200238",
            "000860005900239002550012200055000270022800249000990005500004002280024000114",
            "000940003600173002160011400116000500022700254",
            "00086000590023900255001220005500025002360023100114"
    };

    // Decodes the string table in place: every 5 digits hold one XOR-masked character.
    static {
        // Starting at 1 leaves entry 0 unchanged.
        for (int index = 1; index < TorraBex_Encrypted_Strings.length; index++) {
            String encoded = TorraBex_Encrypted_Strings[index];
            String decoded = "";
            // The bound length - 4 stops before any trailing group shorter than 5 digits; entry 1
            // has 70 digits, so offsets 0 to 65 yield 14 characters.
            for (int offset = 0; offset < encoded.length() - 4; offset += 5) {
                char value = (char) Integer.parseInt(encoded.substring(offset, offset + 5));
                int key;
                // offset / 5 is the character's index and % 5 cycles it through 0 to 4; index 0
                // takes the default key, and index 6 (offset 30) gives 6 % 5 = 1, key 87.
                switch (offset / 5 % 5) {
                    case 1:
                        key = 87;
                        break;
                    case 2:
                        key = 141;
                        break;
                    case 3:
                        key = 138;
                        break;
                    case 4:
                        key = 23;
                        break;
                    case 5:
                        key = 55;
                        break;
                    default:
                        key = 23;
                        break;
                }
                // XOR with the same key undoes the masking, and each character is appended to a
                // new string.
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            // The entry is overwritten in place, so the array holds decoded text only after class
            // initialization has finished.
            TorraBex_Encrypted_Strings[index] = decoded;
        }
    }
}
