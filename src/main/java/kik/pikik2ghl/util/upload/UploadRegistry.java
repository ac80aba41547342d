package kik.pikik2ghl.util.upload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for a content upload under its upload id (the content item's key), which the upload
 * state takes along when the upload is queued. Nothing in the app registers one yet, so get answers
 * null and the upload goes without it.
 */
public final class UploadRegistry {
    private static final Map<String, String> entries = new ConcurrentHashMap<String, String>();

    private UploadRegistry() {
    }

    public static String get(String uploadId) {
        return uploadId == null ? null : entries.get(uploadId);
    }
}
