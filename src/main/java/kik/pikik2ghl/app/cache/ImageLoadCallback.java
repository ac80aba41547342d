/*
 * Connects an image request to a chat message item. A received Bitmap is encoded to PNG bytes and
 * stored on the item as a Label under a decoded key. A cancellation loads a default icon only when
 * the item has nothing under that key, then ends the load. The static block decodes the key when
 * the class is initialised.
 */
package kik.pikik2ghl.app.cache;

import kik.app.model.chat.ChatMessageItem;

import android.graphics.Bitmap;

import com.fenterex.async.RequestCallback;

import app.model.Label;
final class ImageLoadCallback
  extends RequestCallback
{
  /**
   * Owner of the load. It supplies the default icon and is told when this item's load has ended.
   */
  final CardImageHelper.ImageLoadTask loader;
  final ChatMessageItem item;
  
  ImageLoadCallback(CardImageHelper.ImageLoadTask loader, ChatMessageItem item)
  {
    this.loader = loader;
    this.item = item;
  }
  
  @Override
  public final void onCancel()
  {
    // The default icon is loaded only when the item has no entry under this key. The load is
    // completed either way.
    if (item.getAttachment(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]) == null) {
      loader.loadDefaultIcon(item);
    }
    // complete runs on every cancellation, after any default icon, so the loader always learns
    // that this item is done.
    loader.complete(item);
  }
  
  @Override
  public final void onValue(Object obj)
  {
    Bitmap bitmap = (Bitmap)obj;
    byte[] bytes = CardImageHelper.toPngBytes(bitmap);
    // Null or zero-length PNG output stores nothing, rather than an empty Label.
    if ((bytes != null) && (bytes.length > 0)) {
      // Writes under the same key that onCancel checks.
      item.putObject(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], new Label(bytes));
    }
  }

  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
  
  static
  {
    String[] array = new String[2];
    array[0] = "Only skids can't get plaintext. Credits to Halcyon.";
    array[1] = "00091001110004200047";
    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = array;
    int j = array.length;
    // Each entry is a run of five-digit char codes, each XORed with a key picked by its position
    for (int i = 1; i < j; i++)
    {
      String str = array[i];
      String string = "";
      int k = str.length() - 4;
      for (int end = 0; end < k; end += 5)
      {
        char ch = (char)Integer.parseInt(str.substring(end, end + 5));
        int key;
        switch (end / 5 % 5)
        {
        case 1:
          key = 12;
          break;
        case 2:
          // The key choice cycles every five codes. For example, the fourth code (end = 15) gives
          // 15 / 5 % 5 = 3 and is XORed with 65.
          key = 69;
          break;
        case 3:
          key = 65;
          break;
        case 4:
          key = 225;
          break;
        case 5:
          key = 88;
          break;
        default:
          key = 50;
          break;
        }
        string += Character.toString((char)(key ^ ch));
      }
      // Only entry 1 is replaced; entry 0 keeps its literal text.
      array[i] = string;
    }
  }
  
  private static final String TorraBex_Credits = "TorraBex courtesy of Halcyon";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halcyon";
}
