/*
 * Keeps files in an EncryptedStore keyed by URL and copies them in and out of plain files. If the
 * store fails to open, diskCache stays null and every method returns false or a failed Deferred
 * without touching disk. putFile streams a local file into a store entry through an Editor that is
 * either committed or aborted. putBytes copies an existing entry to the file that
 * storage.lookupName gives for the URL. When no entry exists, it hands the bytes to a
 * DownloadCoordinator and attaches a FileCacheTask to the result. The static block turns the
 * string table into its runtime text before any method reads it.
 */
package com.fenterex.cache;

import android.util.Log;

import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;
import com.common.logging.Logger2;
import com.storage.disk.EncryptedStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kik.pikik2ghl.DownloadCoordinator;
import app.crypto.Checkpoint;
import kik.app.crypto.StringStorage;

import org.shared.io.util.IoUtils;

public class DiskCache
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
  /**
   * Entries 1 to 4 are replaced in the static block and then used as log messages, a failure
   * message and a download argument.
   */
  private static final String[] ENCRYPTED_STRINGS;
  private static final String TAG;

  static
  {
    ENCRYPTED_STRINGS = new String[] { "Only skids can't get plaintext. Credits to Quillmark.",
      "0004200087001650017900126000790007000165001850010900027000760018500187000440002500076001790018500099000790007000182001910010000010",
      "00001000800018700176000440001200068001800018000105",
      "000120007400186002420010300006000780024900185001160002700011001610018100104000100007400250001910010900002000640016500189",
      "00042000870016500179001260007900064001790018100120000060007500176002520011100014000700019100185000440001000075001630017400117" };

    // Every entry after the first is a run of five-digit char codes, each XORed with a key picked by its position
    for (int index = 1; index < ENCRYPTED_STRINGS.length; index++) {
      String encoded = ENCRYPTED_STRINGS[index];
      String decoded = "";
      // The bound length() - 4 keeps substring(pos, pos + 5) in range. A 12-digit entry yields
      // groups at pos 0 and 5, and its last two digits are dropped.
      for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
        char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        // The key depends on the group's index modulo 5: group 0 uses 111, group 1 uses 37 and
        // group 4 uses 12, and group 5 wraps back to 111.
        switch (pos / 5 % 5) {
          case 1:
            key = 37;
            break;
          case 2:
            key = 215;
            break;
          case 3:
            key = 220;
            break;
          case 4:
            key = 12;
            break;
          case 5:
            key = 228;
            break;
          default:
            key = 111;
            break;
        }
        decoded = decoded + Character.toString((char) (key ^ code));
      }
      ENCRYPTED_STRINGS[index] = decoded;
    }

    TAG = DiskCache.class.getSimpleName();
  }

  /**
   * This is null when opening failed, which is why each method checks it first.
   */
  EncryptedStore diskCache;
  /**
   * Created on the first download in putBytes and reused afterwards, so checkpoint listeners build
   * up on one coordinator.
   */
  DownloadCoordinator writer;
  StringStorage storage;

  public DiskCache(File cacheDir, StringStorage storage)
  {
    this.storage = storage;

    try {
      // An IOException here is only logged, and the object is still built with no store.
      diskCache = EncryptedStore.open(cacheDir);
    } catch (IOException e) {
      Log.e(TAG, ENCRYPTED_STRINGS[1]);
    }
  }

  public final boolean contains(String url)
  {
    boolean result = false;

    if (diskCache == null) {
      return result;
    }

    try {
      // Only the snapshot's existence matters, so it is closed straight away.
      EncryptedStore.Snapshot snapshot = diskCache.openSnapshot(url);

      if (snapshot != null) {
        result = true;
      }

      if (snapshot != null)
        snapshot.close();
    }
    catch (IOException ignored)
    {
      Logger2.logError(ignored);
    }

    return result;
  }

  public final boolean remove(String url)
  {
    if (diskCache != null) {
      try {
        // True means only that remove did not throw.
        diskCache.remove(url);
        return true;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return false;
  }

  public final boolean putFile(String url, File file)
  {
    if (diskCache == null) {
      return false;
    }

    EncryptedStore.Editor editor = null;
    InputStream in = null;
    BufferedOutputStream out = null;

    try
    {
      editor = diskCache.edit(url);

      // A null editor makes the method return false without reading the file.
      if (editor == null) {
        return false;
      }

      // A 51200-byte (50 KiB) array, also used as the output stream's buffer size.
      int readSize = 51200;
      byte[] buffer = new byte[readSize];
      in = new BufferedInputStream(new FileInputStream(file));
      out = new BufferedOutputStream(editor.newOutputStream(), readSize);
      int read;
      while ((read = in.read(buffer)) != -1)
      {
        out.write(buffer, 0, read);
      }

      // Flushing before commit pushes the last buffered bytes into the editor's stream.
      out.flush();

      editor.commit();
      // Clearing the reference keeps the finally block from aborting an entry that was already
      // committed.
      editor = null;

      return true;
    } catch (IOException | OutOfMemoryError ignored) {
      Log.e(TAG, ENCRYPTED_STRINGS[4]);
      Logger2.logError(ignored);

      return false;
    } finally {
      // Called on every path that did not reach a successful commit
      if (editor != null) {
        try
        {
          editor.abort(); } catch (IOException ignored) { }
      }

      IoUtils.closeQuietly(in);
      IoUtils.closeSilently(out);
    }
  }

  public final Deferred putBytes(String url, String cacheName, byte[] bytes, Checkpoint checkpoint)
  {
    if (diskCache == null) {
      return AsyncTasks.failed(new Throwable(ENCRYPTED_STRINGS[2]));
    }

    EncryptedStore.Snapshot snapshot = null;
    BufferedInputStream in = null;
    BufferedOutputStream out = null;

    try
    {
      snapshot = diskCache.openSnapshot(url);
      InputStream snapshotStream;
      if (snapshot == null) {
        // The same lookupName target is used by both the download path and the copy path.
        File file = new File(storage.lookupName(url));

        if (this.writer == null)
        {
          this.writer = new DownloadCoordinator();
        }

        Deferred result = this.writer.download(
          cacheName,
          ENCRYPTED_STRINGS[3],
          file,
          bytes);

        if (checkpoint != null) {
          this.writer.addListener(checkpoint, cacheName);
        }

        // FileCacheTask receives this cache, the URL and the cache name for when the download
        // finishes.
        result.addListener(new FileCacheTask(this, url, cacheName));

        return result;
      }

      snapshotStream = snapshot.openInputStream();

      if (snapshotStream == null) {
        // A failure with no Throwable attached.
        return AsyncTasks.failed(null);
      }

      int readSize = 51200;
      in = new BufferedInputStream(snapshotStream, readSize);

      File file = new File(storage.lookupName(url));
      out = new BufferedOutputStream(new FileOutputStream(file));

      byte[] buffer = new byte[readSize];
      int read;
      while ((read = in.read(buffer)) != -1)
      {
        out.write(buffer, 0, read);
      }

      out.flush();

      return AsyncTasks.resolved(file);
    } catch (IOException | OutOfMemoryError ignored) {
      Logger2.logError(ignored);

      return AsyncTasks.failed(ignored);
    } finally {
      // Runs on every return, including the download branch, where snapshot is null.
      if (snapshot != null) {
        snapshot.close();
      }

      IoUtils.closeQuietly(in);
      IoUtils.closeSilently(out);
    }
  }
}
