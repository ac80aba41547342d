/*
 * Decides whether the image file named by a label's text decodes to a mostly blank bitmap, and
 * caches each answer in a static map keyed by that text. The file comes from the DataStore; its
 * bounds are read first, then it is decoded at a reduced sample size and scaled to 10 by 10 before
 * BitmapUtils judges it.
 */
package kik.pikik2ghl.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;

import app.model.Label;
import app.crypto.DataStore;

public final class ImageCache {

    //caches isValidImage results
    private static HashMap resultCache = new HashMap();

    public static boolean isValidImage(final DataStore store, Label label) {

        if (label == null) {
            return false;
        }

        final String fileId = label.getText();

        if (store == null || fileId == null) {
            return false;
        }

        if (resultCache.containsKey(fileId)) {
            return (Boolean) resultCache.get(fileId);
        } else {
            File resolvedFile = store.resolveFile(fileId, false);

            if (resolvedFile != null) {
                boolean isValid = false;

                BitmapFactory.Options o = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without pixel data; -1 in
                // either means the file could not be read as an image.
                o.inJustDecodeBounds = true;

                // just find image dimensions for now
                BitmapFactory.decodeFile(resolvedFile.getAbsolutePath(), o);
                if (!o.mCancel && o.outWidth != -1 && o.outHeight != -1) {
                    // The sample size comes from CameraUtils, given the bounds and the arguments
                    // 10 and 400, so the full decode allocates a smaller bitmap.
                    o.inSampleSize = CameraUtils.calculateSampleSizeForArea(o, 10,
                            400);
                    o.inJustDecodeBounds = false;
                    o.inDither = false;

                    isValid = isMostlyBlank(BitmapFactory.decodeFile(resolvedFile.getAbsolutePath(), o));
                    resultCache.put(fileId, isValid);
                }
                return isValid;
            } else {
                return false;
            }
        }
    }

    /**
     * A null bitmap counts as not blank.
     */
    public static boolean isMostlyBlank(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        bitmap = BitmapUtils.scale(bitmap, 10, 10);
        return BitmapUtils.isMostlyBlank(bitmap);
    }
}
