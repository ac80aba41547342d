/*
 * Builds a ChatAddress for each file in a FileStore's metadata directory and passes the list to a
 * Deferred. Each file name is split into a name and an optional extension, and FileStore.loadEntry
 * supplies the full entry; a missing entry becomes a bare ChatAddress.
 */
package app.cache;

import com.fenterex.async.Deferred;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.model.ChatAddress;

final class DirectoryScanner implements Runnable {
	final FileStore cache;
	final Deferred handler;

	@Override
	public final void run() {
		try {
			List chatAddresses = new ArrayList();
			File[] files = this.cache.metaDir.listFiles();

      // listFiles returns null when the directory is missing or unreadable, so the handler then
      // gets an empty list rather than a failure.
      if (files != null) {
        File[] array = files;
        int length = array.length;

        for (int i = 0; i < length; i++) {
          File file = array[i];
          String name = file.getName();

          // a leading '_' is not part of the stored name
          if (name.indexOf(95) == 0) {
            name = name.substring(1);
          }

          String suffix = null;

          // split at the first '.' into base name and extension
          int index = name.indexOf(46);
          String baseName;
          if (index >= 0) {
            baseName = name.substring(0, index);
            // For example, "_room.log" gives base name "room" and extension "log"; a name with no
            // dot leaves the extension null.
            suffix = name.substring(index + 1);
          } else {
            baseName = name;
          }

          String[] id = { baseName, suffix };
          String IDName = id[0];
          String IDExtension = id[1];

          try {
            ChatAddress chatAddress = FileStore.loadEntry(this.cache, IDName, IDExtension);
            // A null result is handled like a missing file, so the entry still appears in the
            // list.
            if (chatAddress == null) {
              throw new FileNotFoundException();
            }
            (chatAddresses).add(chatAddress);
          } catch (FileNotFoundException e) {
            (chatAddresses).add(new ChatAddress(IDName, IDExtension));
          }
        }
      }

			this.handler.setSuccess(chatAddresses);
		} catch (IOException e) {
			// Any other IOException fails the whole scan, and the entries gathered so far are
			// dropped.
			this.handler.setFailure(e);
		}
	}


	DirectoryScanner(FileStore cache, Deferred handler) {
		this.cache = cache;
		this.handler = handler;
	}
}
