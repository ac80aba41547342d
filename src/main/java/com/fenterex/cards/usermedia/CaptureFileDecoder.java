/*
 * Supplies a photo by starting a capture activity through the owning fragment. The activity gets a
 * freshly created file to write into, and that file is processed once the activity result arrives.
 * createCaptureFile picks a base directory by comparing the external storage state with a table
 * entry, makes sure a subfolder exists, creates a marker file there, and replaces any earlier
 * capture file with an empty one. decodeBitmap chains the activity result to a MediaFileTask that
 * receives the file and the crop flag. The static initializer must rebuild the string table before
 * any method reads it.
 */
package com.fenterex.cards.usermedia;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.cards.web.CardsWebViewFragment;
import com.fenterex.cards.web.usermedia.PhotoDecoder;

import java.io.File;
import java.io.IOException;

public final class CaptureFileDecoder implements PhotoDecoder
{
  /**
   * Starts the capture activity and hands back its result as a Deferred; it is assigned only in
   * the constructor.
   */
  private CardsWebViewFragment fragment;

  private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
  private static final String CREDIT = "TorraBex courtesy of Quillmoss";

  private static final String ENCRYPTED_STRINGS[] = {"Only skids can't get plaintext. Credits to Quillmoss.", "00251000170000800222001500024300026", "00253000230002200228001350025100014", "0018400016000180025300135002420002300028", "00226000270001600192", "00247000160002500194001410025500026000830022100135002420002300028001580013100245000100002000223001400018400055000480024100165002110003300062002410017800194000430004700245", "002490001100009001920015100226"};

  // Decodes the string table in place; entry 0 is left as it is
  static{
    for(int i = 1; i < ENCRYPTED_STRINGS.length; i++){
      char[] tmp = ENCRYPTED_STRINGS[i].toCharArray();
      String out = "";

      // Each entry is read as consecutive five-digit decimal groups, and each group is one
      // character code; the bound tmp.length - 4 skips a trailing group shorter than five digits.
      for(int j = 0; j < tmp.length - 4; j += 5){
        char s = (char)Integer.parseInt(ENCRYPTED_STRINGS[i].substring(j, j + 5));
        int key = 0;

        // The key depends on the group's position modulo 5, so group 0 takes the default key and
        // group 6 (j = 30) wraps to case 1.
        switch((j / 5) % 5){
          case 1:
            key = 126;
            break;

          case 2:
            key = 125;
            break;

          case 3:
            key = 176;
            break;

          case 4:
            key = 226;
            break;

          case 5:
            key = 27;
            break;

          default:
            key = 150;
            break;
        }

        out = out + Character.toString(((char)((int)s ^ key)));
      }

      // The entry is replaced in place, so later reads see the rebuilt text, not the digit string.
      ENCRYPTED_STRINGS[i] = out;
    }
  }

  private static File createCaptureFile()
  {
    File photoDirectory;

    // When the state matches entry 1, the external storage root is used; otherwise the file goes
    // under the download cache directory.
    if (ENCRYPTED_STRINGS[1].equals(Environment.getExternalStorageState()))
    {
      photoDirectory = new File(Environment.getExternalStorageDirectory(), ENCRYPTED_STRINGS[2]);
    }
    else
    {
      photoDirectory = new File(Environment.getDownloadCacheDirectory(), ENCRYPTED_STRINGS[2]);
    }

    // The result of mkdirs is not checked, so if it fails, the createNewFile calls below throw
    // IOExceptions that are swallowed.
    if (!photoDirectory.exists())
    {
      photoDirectory.mkdirs();
    }

    File emptyFile = new File(photoDirectory, ENCRYPTED_STRINGS[3]);

    try
    {
      emptyFile.createNewFile();

    }
    catch (IOException e)
    {
     
    }

    File photoFile = new File(photoDirectory, ENCRYPTED_STRINGS[4]);

    // Deleting and recreating means an earlier capture's contents do not stay at this path.
    if (photoFile.exists())
    {
      photoFile.delete();
    }

    try
    {
      photoFile.createNewFile();
    }
    catch (IOException e)
    {
     
    }

    // Returned even when creation failed, so the file may not exist on disk.
    return photoFile;
  }

  public CaptureFileDecoder(CardsWebViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public Deferred decodeBitmap(int maxWidth, int maxHeight, boolean crop)
  {
    final File photoFile = createCaptureFile();
    // Entry 5 becomes the intent action with no data URI, and the file's URI goes in as an extra
    // under entry 6 for the activity to write to.
    Deferred result = fragment.startActivityForResultWithCallback(new Intent(ENCRYPTED_STRINGS[5], null).putExtra(ENCRYPTED_STRINGS[6], Uri.fromFile(photoFile)));
    // When the result settles, MediaFileTask receives this decoder, the file and the crop flag,
    // and its Deferred is what the caller gets.
    return AsyncTasks.observeOn(result, new MediaFileTask(this, photoFile, crop));
  }
}
