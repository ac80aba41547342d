/*
 * Download callback that stores the delivered File in the disk cache under the key and marks it
 * for deletion at VM exit.
 */
package com.fenterex.cache;

import com.fenterex.async.RequestCallback;

import java.io.File;

final class FileCacheTask extends RequestCallback {
   final DiskCache diskCache;
   final String key;
   final String path;

   @Override
   public final void onValue(Object value) {
      // The delivered value must be a File, or a ClassCastException is thrown.
      final File f = (File)value;
      this.diskCache.putFile(this.key, f);
      f.deleteOnExit();
   }

   @Override
   public final void onCancel() {
      // A cancelled download drops the progress listeners registered under its name.
      this.diskCache.writer.removeListeners(this.path);
   }

   FileCacheTask(DiskCache diskCache, String key, String path) {
      this.diskCache = diskCache;
      this.key = key;
      this.path = path;
   }
}
