/*
 * Stores, finds and exports media files kept under several directories given to the constructor,
 * with two FileLruCache indexes that remember where each cached key was written. storeFile writes
 * bytes to a private copy and optionally a fallback copy, or to a raw directory for uncached data,
 * and findFile, hasFile, readBytes, getBitmap and getImageSize look them up again in a fixed order
 * of directories. migrateFile moves a fallback copy into the private directory and drops its
 * secondary index entry. The export methods copy data into a directory under external storage and
 * pass each written file to MediaScanner. fallbackDir, rawDir and externalDir are static, so all
 * instances share them and each constructor call replaces the first two.
 */
package com.fenterex.cache2;

import com.common.logging.Logger2;
import org.torrabex.Base64Decoder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import kik.pikik2ghl.util.FileLruCache;
import kik.pikik2ghl.widget.MediaScanner;


public final class FileCache {
   private static final org.torrabex.Logger2 decoder;
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fernhollow";
   /**
    * Entries from index 1 on are replaced in the static initializer before any method runs, while
    * entry 0 is left as written. Methods use entry 4 as the name suffix for cached keys, entry 7
    * for thumbnails, entry 3 as the separator searched for when naming exported files, and entry 2
    * as the external directory name.
    */
   private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Fernhollow.", "000530002000197001700005200047000130020300191000480002700028", "000550001600207", "00083", "00082000190021200170", "0003100024002020016300062000080008900201001720005800025000890019400164000610002500067", "00021000200019700170000520009200013002140017200063000150003100193001910011300008000220013200174000480003100017001930023700055000290001600200001680005300070", "00082000200021200249"};
   private static final String TorraBex_Credits = "TorraBex courtesy of Fernhollow";
   /**
    * Static, and assigned by every constructor, so the most recently built instance decides the
    * fallback directory for all of them; rawDir is handled the same way.
    */
   private static File fallbackDir;
   private File filesDir;
   private File privateDir;
   private File thumbDir;
   private File cacheDir;
   private static File rawDir;
   /**
    * Filled by storeFile with the private-directory file written for a cached key.
    */
   private FileLruCache primaryIndex;
   /**
    * Filled by storeFile with the fallback file for a cached key, or null when the fallback was
    * skipped; migrateFile removes the entry.
    */
   private FileLruCache secondaryIndex;
   private final Context context;
   private StorageManager helper;
   private static File externalDir;
   private final byte[] copyBuffer = new byte[16384];

   /**
    * Replaces privateDir/name, with no suffix added, by the bytes in data and sets the file's
    * modification time from timestamp read as milliseconds. data must be a byte[] or the cast
    * throws ClassCastException out of the method. A timestamp that is not a decimal long throws
    * NumberFormatException after the bytes are written and the stream is closed. On a stream error
    * it returns false and leaves any partly written file in place.
    */
   public final boolean writeTimestampedFile(String name, Object data, String timestamp) {
      ensureDirs();
      File file = new File(this.privateDir, name);
      if(file.exists()) {
         file.delete();
      }

      FileOutputStream out = null;
      try {
         out = new FileOutputStream(file);
         out.write((byte[])data);
         file.setLastModified(Long.parseLong(timestamp));
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         return false;
      } catch (IOException e) {
         e.printStackTrace();
         return false;
      } finally {
         if(out != null) {
            try {
               out.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

      return true;
   }

   /**
    * Returns an existing copy if one is found, otherwise writes data and returns the written file;
    * null data gives null. With cached set, the bytes go to privateDir and, unless skipFallback is
    * set, also to fallbackDir, both named key plus the entry-4 suffix. Without cached, only
    * rawDir/key is used.
    */
   public final File storeFile(String key, Object data, boolean cached, boolean exportCopy, boolean skipFallback) {
      this.ensureDirs();
      File primaryFile = null;
      if(data != null) {
         File secondaryFile;
         if(cached) {
            primaryFile = new File(this.privateDir, key + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
            if(primaryFile.exists()) {
               return primaryFile;
            }

            // With skipFallback, secondaryFile stays null, so only the private copy is written and
            // secondaryIndex records null for the key.
            if(!skipFallback) {
               secondaryFile = new File(fallbackDir, key + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
               if(secondaryFile.exists()) {
                  return secondaryFile;
               }
            } else {
               secondaryFile = null;
            }
         } else {
            // Uncached data has a single target in rawDir under the bare key and is neither
            // indexed nor given to helper.
            secondaryFile = new File(rawDir, key);
            if(secondaryFile.exists()) {
               return secondaryFile;
            }

            primaryFile = null;
         }

         FileOutputStream primaryOut = null;
         FileOutputStream secondaryOut = null;
         boolean failed = false;
         try {
            byte[] bytes = (byte[])data;
            if(cached) {
               // helper receives the bytes before any file is written, and that call is not undone
               // if a write below fails.
               this.helper.putBytes(bytes, key);
            }

            if(primaryFile != null) {
               primaryOut = new FileOutputStream(primaryFile);
               primaryOut.write(bytes);
            }

            if(secondaryFile != null) {
               secondaryOut = new FileOutputStream(secondaryFile);
               secondaryOut.write(bytes);
            }

            if(exportCopy && cached) {
               this.writeToExternal(key, bytes);
            }
         } catch (FileNotFoundException e) {
            e.printStackTrace();
            failed = true;
         } catch (IOException e) {
            e.printStackTrace();
            failed = true;
         } finally {
            try {
               if(primaryOut != null) {
                  primaryOut.close();
               }

               if(secondaryOut != null) {
                  secondaryOut.close();
               }
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         // Any target that already existed made the method return early, so these deletes remove
         // only files this call began writing.
         if(failed) {
            if(primaryFile != null) {
               primaryFile.delete();
            }

            if(secondaryFile != null) {
               secondaryFile.delete();
            }

            return null;
         }

         if(cached) {
            this.primaryIndex.put(key, primaryFile);
            this.secondaryIndex.put(key, secondaryFile);
         }

         // Example: storeFile("k", bytes, true, false, false) with no existing copies writes both
         // privateDir and fallbackDir files, indexes both, and returns the fallback one. With
         // skipFallback set, it returns the private one.
         if(secondaryFile != null) {
            primaryFile = secondaryFile;
         }
      }

      return primaryFile;
   }

   /**
    * Does nothing when external storage is unavailable. Write errors are only printed, and the
    * target is passed to MediaScanner even after a failed write.
    */
   final void writeToExternal(String name, byte[] data) {
      ensureExternalDir();
      if(externalDir != null) {
         File target = new File(externalDir, name + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
         FileOutputStream out = null;
         try {
            out = new FileOutputStream(target);
            out.write(data);
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if(out != null) {
               try {
                  out.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }

         MediaScanner.scanFile(this.context, target);
      }
   }

   /**
    * Streams source into externalDir under name plus the entry-4 suffix in 64 KiB chunks; read
    * returns -1 at end of file, which ends the loop.
    */
   public final void copyToExternal(String name, File source) {
      ensureExternalDir();
      if(externalDir != null) {
         File target = new File(externalDir, name + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
         byte[] buffer = new byte[65536];
         FileInputStream in = null;
         FileOutputStream out = null;
         try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);

            while(true) {
               int read = in.read(buffer);
               if(read <= 0) {
                  break;
               }

               out.write(buffer, 0, read);
            }
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if(in != null) {
               try {
                  in.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            if(out != null) {
               try {
                  out.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }

         MediaScanner.scanFile(this.context, target);
      }
   }

   /**
    * The target keeps the part of source's path from the last occurrence of entry 3 onward, that
    * string included. If entry 3 does not occur, lastIndexOf gives -1 and substring throws
    * StringIndexOutOfBoundsException.
    */
   final void exportFile(File source) {
      ensureExternalDir();
      if(externalDir != null) {
         String path = source.getPath();
         File target = new File(externalDir, path.substring(path.lastIndexOf(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3])));
         byte[] buffer = new byte[65536];
         FileInputStream in = null;
         FileOutputStream out = null;
         try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);

            while(true) {
               int read = in.read(buffer);
               if(read <= 0) {
                  break;
               }

               out.write(buffer, 0, read);
            }
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if(in != null) {
               try {
                  in.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            if(out != null) {
               try {
                  out.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }

         MediaScanner.scanFile(this.context, target);
      }
   }

   /**
    * Derives the target name the same way exportFile does, so it reports whether exportFile would
    * find its target already present. Returns false when external storage is missing.
    */
   static boolean existsInExternal(File file) {
      ensureExternalDir();
      if(externalDir == null) {
         return false;
      } else {
         String path = file.getPath();
         return (new File(externalDir, path.substring(path.lastIndexOf(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]))))
            .exists();
      }
   }

   /**
    * Recomputed on every call, so externalDir follows the current storage state. Callers must test
    * it for null right after calling, because a missing or absent storage root sets it to null.
    */
   private static void ensureExternalDir() {
      File storageRoot = Environment.getExternalStorageDirectory();
      if(storageRoot != null && storageRoot.exists()) {
         externalDir = new File(storageRoot, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
         if(!externalDir.exists()) {
            externalDir.mkdirs();
         }
      } else {
         externalDir = null;
      }
   }

   /**
    * Called before writes and lookups that build paths in these directories; the mkdirs results
    * are ignored, so a failure only shows up later when a stream cannot be opened.
    */
   private void ensureDirs() {
      if(!this.filesDir.exists()) {
         this.filesDir.mkdirs();
      }

      if(!this.privateDir.exists()) {
         this.privateDir.mkdirs();
      }

      if(!this.cacheDir.exists()) {
         this.cacheDir.mkdirs();
      }

      if(!fallbackDir.exists()) {
         fallbackDir.mkdirs();
      }

      if(!this.thumbDir.exists()) {
         this.thumbDir.mkdirs();
      }

      if(!rawDir.exists()) {
         rawDir.mkdirs();
      }

   }

   /**
    * Moves a key's fallback file into privateDir under the entry-4 suffix. The source comes from
    * secondaryIndex, or from the computed fallbackDir path when the index has no entry. If the
    * target already exists, the fallback copy is simply deleted.
    */
   final void migrateFile(String key) {
      this.ensureDirs();
      File source = (File)this.secondaryIndex.get(key);
      File target = new File(this.privateDir, key + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
      if(source == null) {
         source = new File(fallbackDir, key + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
      }

      if(source.exists()) {
         if(!target.exists()) {
            // helper is given the source while it is still at its old path.
            this.helper.putFile(source);

            try {
               // An empty target is created first; if both the rename and the copy fail, it is
               // deleted again below.
               target.createNewFile();
            } catch (IOException e) {
               // the message is built but never logged
               new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]).append(e.getMessage());
            }

            if(!source.renameTo(target)) {
               // rename failed, so copy the contents over instead
               FileInputStream in = null;
               FileOutputStream out = null;
               boolean copied = false;
               try {
                  in = new FileInputStream(source);
                  byte[] bytes = new byte[in.available()];
                  in.read(bytes);
                  out = new FileOutputStream(target);
                  out.write(bytes);
                  copied = true;
               } catch (IOException e) {
                  new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]).append(e.getMessage());
               } finally {
                  try {
                     if(in != null) {
                        in.close();
                     }

                     if(out != null) {
                        out.close();
                     }
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }

               if(copied) {
                  source.delete();
               } else {
                  target.delete();
               }
            }
         } else {
            source.delete();
         }
      }

      // Runs on every path, including when no source file existed, so the key is never left in
      // secondaryIndex after this call.
      this.secondaryIndex.remove(key);
   }

   /**
    * Copies file to external storage under a random UUID name plus the entry-4 suffix. It returns
    * true once the bytes are read, even if external storage is absent or the write fails, because
    * writeToExternal reports neither.
    */
   final boolean importWithRandomName(File file) {
      boolean imported = false;
      if(file.exists()) {
         FileInputStream in = null;

         try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int)file.length()];
            in.read(bytes);
            this.writeToExternal(UUID.randomUUID().toString(), bytes);
            imported = true;
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if(in != null) {
               try {
                  in.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }
      }

      return imported;
   }

   /**
    * Checks primaryIndex, then secondaryIndex, then the privateDir path, then the fallbackDir
    * path. A stale index entry whose file is gone skips straight to fallbackDir: if primaryIndex
    * holds a deleted file, only the fallback path is tested and the privateDir path is not.
    */
   public final boolean hasFile(String key) {
      File file = (File)this.primaryIndex.get(key);
      if(file == null) {
         file = (File)this.secondaryIndex.get(key);
      }

      if(file == null) {
         file = new File(this.privateDir, key + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
      }

      if(!file.exists()) {
         file = new File(fallbackDir, key + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
      }

      return file.exists();
   }

   /**
    * Returns null when no file is found, when BitmapFactory cannot decode it, or when decoding
    * runs out of memory, which is logged instead of thrown.
    */
   public final Object getBitmap(String key, boolean cached) {
      Bitmap bitmap = null;
      File file = this.findFile(key, cached);
      if(file != null) {
         try {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
         } catch (OutOfMemoryError e) {
            Logger2.logError(e);
         }
      }

      return bitmap;
   }

   /**
    * Only bounds are decoded, so no pixel memory is allocated. Only rawDir is searched; a missing
    * file leaves {-1, -1}, and an undecodable one leaves whatever BitmapFactory puts in outWidth
    * and outHeight.
    */
   public final int[] getImageSize(String key) {
      int[] size = new int[]{-1, -1};
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      File file = this.findFile(key, false);
      if(file != null) {
         BitmapFactory.decodeFile(file.getAbsolutePath(), options);
         size[0] = options.outWidth;
         size[1] = options.outHeight;
      }

      return size;
   }

   /**
    * A null key gives null. Cached lookup follows the same order as hasFile and adds thumbDir with
    * the entry-7 suffix as a last try. Uncached lookup checks only rawDir/key. A non-null result
    * always existed at the time of the check.
    */
   public final File findFile(String key, boolean cached) {
      File file;
      if(key == null) {
         file = null;
      } else if(cached) {
         file = (File)this.primaryIndex.get(key);
         if(file == null) {
            file = (File)this.secondaryIndex.get(key);
         }

         if(file == null) {
            file = new File(this.privateDir, key + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
         }

         if(!file.exists()) {
            file = new File(fallbackDir, key + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
         }

         if(!file.exists()) {
            file = new File(this.thumbDir, key + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
         }

         if(!file.exists()) {
            return null;
         }
      } else {
         file = new File(rawDir, key);
         if(!file.exists()) {
            return null;
         }
      }

      return file;
   }

   /**
    * Reads the rawDir file for key. The array is sized from the file length cast to int, and if
    * reading throws, that array is still returned with whatever was read.
    */
   public final byte[] readBytes(String key) {
      byte[] bytes = null;
      if(key != null) {
         File file = this.findFile(key, false);
         if(file != null) {
            bytes = new byte[(int)file.length()];
            FileInputStream in = null;

            try {
               in = new FileInputStream(file);
               in.read(bytes);
            } catch (IOException e) {
               e.printStackTrace();
            } finally {
               if(in != null) {
                  try {
                     in.close();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }
            }
         }
      }

      return bytes;
   }

   /**
    * Stores the directories and collaborators without touching the disk; directories are created
    * later by ensureDirs.
    */
   public FileCache(Context context, File filesDir, File privateDir, File thumbDir, File cacheDir, File fallbackDir, File rawDir, FileLruCache primaryIndex, FileLruCache secondaryIndex, StorageManager helper) {
      this.context = context;
      this.filesDir = filesDir;
      this.privateDir = privateDir;
      this.thumbDir = thumbDir;
      this.primaryIndex = primaryIndex;
      this.secondaryIndex = secondaryIndex;
      this.cacheDir = cacheDir;
      FileCache.fallbackDir = fallbackDir;
      FileCache.rawDir = rawDir;
      this.helper = helper;
   }

   /**
    * Only the uncached rawDir location counts here; cached copies in privateDir or fallbackDir
    * give false.
    */
   public final boolean existsLocally(String key) {
      File file = this.findFile(key, false);
      return file != null && file.exists();
   }

   static {
      // Decodes the string table in place: every five digits form one character, XORed with a key picked by its position
      for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
         String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
         String decoded = "";

         // The bound stops before a trailing group shorter than five digits, which is then
         // ignored.
         for(int pos = 0; pos < encoded.length() - 4; pos += 5) {
            char value = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
            int key;
            // The key depends on the group's position: the third group (pos 10) gives 10 / 5 % 5 =
            // 2 and uses 164, and the sixth group (pos 25) wraps back to 0 and uses the default.
            switch(pos / 5 % 5) {
            case 1:
               key = 121;
               break;
            case 2:
               key = 164;
               break;
            case 3:
               key = 205;
               break;
            case 4:
               key = 81;
               break;
            case 5:
               key = 235;
               break;
            default:
               key = 124;
            }

            decoded = decoded + Character.toString((char)(key ^ value));
         }

         TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
      }

      // Runs after the loop so that entry 1 is already decoded when it is passed in.
      decoder = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
   }
}
