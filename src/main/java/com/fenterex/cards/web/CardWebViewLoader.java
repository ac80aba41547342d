package com.fenterex.cards.web;

import java.io.File;

/**
 * Size of a card WebView's AppCache directory, in bytes.
 */
public final class CardWebViewLoader {

  private CardWebViewLoader() {
  }

  /**
   * Total size of the files under dir, counted recursively. A missing directory counts as 0.
   */
  public static long getDirectorySize(final File dir) {
    long size = 0L;
    final File[] files = dir.listFiles();
    if (files == null) {
      return dir.isFile() ? dir.length() : 0L;
    }
    for (final File f : files) {
      size += f.isDirectory() ? getDirectorySize(f) : f.length();
    }
    return size;
  }

  /**
   * The AppCache's current use: the size of its directory.
   */
  public static long loadAppCache(final File appCacheDir) {
    return getDirectorySize(appCacheDir);
  }
}
