package kik.pikik2ghl.util;

/**
 * Paths of gallery media.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** True for an item the gallery lists by a web address (kept online by another app), not by a file. */
    public static boolean isRemoteMedia(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
