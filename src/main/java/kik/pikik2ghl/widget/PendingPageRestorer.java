/*
 * Handles an async result Bundle by reading one string from it under a decoded key. It sends an
 * analytics event whose boolean property says whether that string was present. When the string is
 * present, it stores a GalleryUpdater for the currently selected folder as the gallery widget's
 * pendingCancel, then attaches the string as an image. The static initializer decodes the string
 * table with its own position keys before onValue can run.
 */
package kik.pikik2ghl.widget;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class PendingPageRestorer extends RequestCallback
{
  /**
   * The listener whose galleryWidget holds the analytics tracker, the folder adapter and
   * pendingCancel.
   */
  final GalleryItemLongClickListener listener;
  final int position;
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Moonhatch";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Moonhatch.", "0020900018001700018700136002440000800169", "0024100018001700018700136001290004200183001700014500200000310017800239001640020500021001820017000131", "0024200031001690017000132002130003100161" };
  private static final String TorraBex_Credits = "TorraBex courtesy of Moonhatch";

  // Every entry after the first is a run of five-digit codes, each XOR-ed with a key chosen by its position.
  static
  {
    // Entry 0 is skipped. Each five-digit chunk yields one character, so a 40-digit entry decodes
    // to 8 characters.
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
    {
      String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String decoded = "";
      int next;
      for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
      {
        char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
        int cursor = pos + 1;
        int key;
        // The chunk index taken modulo 5 picks the key, so the keys cycle every five characters.
        switch (pos / 5 % 5)
        {
        case 1:
          key = 122;
          break;
        case 2:
          key = 197;
          break;
        case 3:
          key = 207;
          break;
        case 4:
          key = 231;
          break;
        case 5:
          key = 128;
          break;
        default:
          key = 161;
          break;
        }
        next = cursor + 1 + 1;
        decoded = decoded + Character.toString((char)(key ^ code));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
    }
  }

  PendingPageRestorer(GalleryItemLongClickListener paramGalleryItemLongClickListener, int paramInt)
  {
    super();
    this.listener = paramGalleryItemLongClickListener;
    this.position = paramInt;
  }

  @Override
  public final void onValue(Object paramObject)
  {
    // The cast requires the result to be a Bundle; any other type throws ClassCastException.
    String str = ((Bundle)paramObject).getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    // When the value is missing, only the false event is sent, and pendingCancel and the image are
    // left untouched.
    if (str == null)
    {
      this.listener.galleryWidget.analyticsTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], false).send();
      return;
    }
    this.listener.galleryWidget.analyticsTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], true).send();
    GalleryFolderAdapter localGalleryFolderAdapter = this.listener.galleryWidget.folderAdapter;
    // The selected folder is read through a static call and handed to GalleryUpdater together with
    // this callback.
    String folder = GalleryFolderAdapter.getSelectedFolder();
    this.listener.galleryWidget.pendingCancel = new GalleryUpdater(this, folder);
    // pendingCancel has already been replaced before the image is attached.
    GalleryWidget.attachImage(this.listener.galleryWidget, str);
  }
}
