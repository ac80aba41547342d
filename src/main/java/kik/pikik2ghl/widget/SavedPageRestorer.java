/*
 * Handles an async result Bundle by reading one string from it under a decoded key. It stores a
 * GalleryItemAction built from that string as the gallery's pendingCancel, then attaches the
 * string as a video. Unlike PendingPageRestorer it sends no event and does not check for a missing
 * value, so a null string is passed on unchanged. The static initializer decodes the key with its
 * own position keys.
 */
package kik.pikik2ghl.widget;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class SavedPageRestorer extends RequestCallback
{
  /**
   * Despite its name, this field holds the click listener; the listener's gallery field is the
   * widget that is updated.
   */
  final GalleryItemClickListener galleryWidget;
  final long delay;
  final int mode;
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Moonhatch";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Moonhatch.", "0002600137000640004500196000630014700067" };
  private static final String TorraBex_Credits = "TorraBex courtesy of Moonhatch";

  // Every entry after the first is a run of five-digit codes, each XOR-ed with a key chosen by its position.
  static
  {
    // Entry 0 is skipped, and entry 1 has 40 digits, so it decodes to 8 characters.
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
        // The chunk index taken modulo 5 selects one of the keys, so they cycle every five
        // characters.
        switch (pos / 5 % 5)
        {
        case 1:
          key = 225;
          break;
        case 2:
          key = 47;
          break;
        case 3:
          key = 89;
          break;
        case 4:
          key = 171;
          break;
        case 5:
          key = 175;
          break;
        default:
          key = 106;
          break;
        }
        next = cursor + 1 + 1;
        decoded = decoded + Character.toString((char)(key ^ code));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
    }
  }

  SavedPageRestorer(GalleryItemClickListener paramGalleryItemClickListener, long paramLong, int paramInt)
  {
    super();
    this.galleryWidget = paramGalleryItemClickListener;
    this.delay = paramLong;
    this.mode = paramInt;
  }

  @Override
  public final void onValue(Object paramObject)
  {
    // The cast requires a Bundle, and the string may be null when the key is absent.
    String str = ((Bundle)paramObject).getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    // Any earlier pendingCancel is overwritten, and this happens before the attach call.
    this.galleryWidget.gallery.pendingCancel = new GalleryItemAction(this, str);
    GalleryWidget.attachVideo(this.galleryWidget.gallery, str);
  }
}
