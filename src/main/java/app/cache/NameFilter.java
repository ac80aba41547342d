/*
 * Accepts a file only when its name exactly equals the expected name; neither the directory nor
 * the stored FileStore is consulted.
 */
package app.cache;

import java.io.File;
import java.io.FilenameFilter;

final class NameFilter implements FilenameFilter {
	final FileStore  cache;
	final String     expectedName;

	NameFilter(FileStore cache, String expectedName) {
		this.cache = cache;
		this.expectedName = expectedName;
	}

	@Override public final boolean accept(File directory, String name) {
		return name.equals(this.expectedName);
	}
}
