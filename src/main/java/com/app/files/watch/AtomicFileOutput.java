package com.app.files.watch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * Writes into a side file beside the target and renames it into place on close(), so the target is
 * replaced only by a complete write.
 */
final class AtomicFileOutput extends FileOutputStream {
	
	private File tempFile;
	private boolean closed = false;
	private final String basePath;
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvex";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
	private static final String[] strings;
	
	static {
		strings = new String[] { "Only skids can't get plaintext. Credits to Quorvex.",
				"001220002800020001920020500032000260002100195",
				"00122000280002000192",
				"",
				"00023000160001300223002460011600017000230019900178000380002600022002100025500049000950001200214002550003600095000300021800254000490006900088",
				"00116000820007000147",
				"001160008700011002200023100038000280002900147002460005900026000110014700252000590001100088002140023400061000120001200154",
				"001160008700012002100022400051000260001200147002430005600013000290021000246000450009500029002030025100039000110001100154" };
		// Decode every entry after the first: five-digit groups, each XORed
		// with a key chosen by the group's position.
		for (int index = 1; index < strings.length; index++) {
			String encoded = strings[index];
			String decoded = "";
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
				case 1:
					key = 127;
					break;
				case 2:
					key = 120;
					break;
				case 3:
					key = 179;
					break;
				case 4:
					key = 146;
					break;
				case 5:
					key = 172;
					break;
				default:
					key = 84;
					break;
				}
				decoded = decoded + Character.toString((char) (key ^ value));
			}
			strings[index] = decoded;
		}
	}
	
	public static final FilenameFilter tempFilter = new TempNameFilter();

	/** Accepts the side files that unfinished writes leave beside their targets. */
	static final class TempNameFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			return name.endsWith(strings[1]);
		}
	}

	/**
	 * Opens an atomic task for replacing a file
	 *
	 * @param base The directory containing the file for which this task is replacing
	 * @param name The name of the file for which this task is replacing
	 * @throws FileNotFoundException if the temporary file cannot be opened
	 */
	public AtomicFileOutput(File base, String name)
			throws FileNotFoundException {
		// The file opened here must stay the same path as tempFile below, or close() would rename
		// a file that was never written.
		super(new File(base, name
				+ strings[1]));
		basePath = base + File.separator + name;
		tempFile = new File(basePath
				+ strings[1]);
	}

	@Override
	public final void close() throws IOException {
		// Guarded by the closed flag, so a second close() does nothing and never renames twice.
		synchronized (this) {
			if (!closed) {
				closed = true;
				// Ensure target file's data has been flushed into the temporary
				// file.
				super.flush();
				super.close();

				// Try to replace the target file with the temporary file.
				File targetFile = new File(
						basePath
								+ strings[2]);
				// The stream is already closed here, so a failed rename still releases the file
				// handle.
				if (!tempFile.renameTo(targetFile)) {
					String message;

					// The message depends on why the rename failed: the target exists, the temp
					// file is gone, or neither.
					if (targetFile.exists()) {
						message = strings[7];
					} else if (!tempFile.exists()) {
						message = strings[6];
					} else {
						message = strings[3];
					}
					throw new IOException(
							strings[4]
									+ tempFile
									+ strings[5]
									+ targetFile + message);
				}
				// Cleared only after a successful rename. A failure throws before this and leaves
				// tempFile set.
				tempFile = null;
			}
		}
	}

	// Closes the stream without moving the temporary file into place.
	public final void closeWithoutRename() throws IOException {
		// Sets the same flag as close(), so a later close() will not move the temporary file into
		// place.
		if (!closed) {
			closed = true;
			// Ensure target file's data has been flushed into the temporary
			// file.
			super.flush();
			super.close();
		}
	}
}
