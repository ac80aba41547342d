/*
 * Stateless static helpers for camera and image work. They turn display rotation into degrees,
 * work out preview and capture orientation from Camera.CameraInfo, pick preview, picture and
 * frame-rate settings from a camera's supported lists, and decode image bytes or files into
 * size-bounded Bitmaps. The size pickers share getDisplaySize to learn the screen's shorter side.
 * The decoders share one pattern: a bounds-only decode, then a sample-size calculation, then the
 * real decode. The class initializer decodes its string table before it builds the shared logger,
 * which the size pickers use when they fall back.
 */
package kik.pikik2ghl.util;

import org.torrabex.Base64Decoder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;

import com.common.logging.Logger2;

import java.util.Iterator;
import java.util.List;


public final class CameraUtils {
    public static final int[] bitrates;
    private static final org.torrabex.Logger2 logger;
    private static final String Dont_Skid_Now_Go_Learn_Something;
    private static final String TorraBex_Credits;
    private static final String[] encryptedStrings;

    static {
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
        TorraBex_Credits = "TorraBex courtesy of Quillfox";
        String[] arrstring = new String[3];
        arrstring[0] = "Only skids can't get plaintext. Credits to Quillfox.";
        arrstring[1] = "0011900122000320013700028000850007800057001330000200071";
        arrstring[2] = "0012200116001090015600028000810010900036001370002500020001040003600150000110002000118000440015200013000920005900057001320001100020001220006200156000110008700111001090015800015000640011400034";
        encryptedStrings = arrstring;
        // Each entry after the first is a run of five-digit char codes XORed with a rotating key
        for (int i = 1; i < encryptedStrings.length; ++i) {
            String string = encryptedStrings[i];
            String decoded = "";
            // j stays below length - 4, so only whole five-digit groups are read and a trailing
            // partial group is dropped; the key is chosen by the group's index modulo 5.
            for (int j = 0; j < string.length() - 4; j += 5) {
                char c = (char) Integer.parseInt(string.substring(j, j + 5));
                int n;
                int k = j / 5 % 5;
                switch (k) {
                    case 1: n = 27;
                        break;
                    case 2: n = 77;
                        break;
                    case 3: n = 236;
                        break;
                    case 4: n = 110;
                        break;
                    case 5: n = 166;
                        break;
                    default: n = 52;
                }
                decoded = decoded + Character.toString((char) (n ^ c));
            }
            // Entries are replaced in place, so every later read of encryptedStrings sees the
            // decoded text; entry 0 stays as written.
            encryptedStrings[i] = decoded;
        }
        bitrates = new int[]{1440000, 640000, 160000};
        // This must follow the decode loop, or decode would receive the raw digit string instead
        // of the decoded entry.
        logger = Base64Decoder.decode(encryptedStrings[1]);
    }

    /**
     * Maps Display rotation values 0 to 3 onto 0, 90, 180 and 270 degrees; a null activity or any
     * other value gives 0.
     */
    public static int getScreenRotationDegrees(Activity activity) {
        int n = 0;
        if (activity != null) {
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case 1: {
                    n = 90;
                    break;
                }
                case 2: {
                    n = 180;
                    break;
                }
                case 3: {
                    n = 270;
                }
            }
        }
        return n;
    }

    /**
     * Returns 2 when rotation and configuration disagree: a 0 or 180 rotation with a landscape
     * configuration (2), or a 90 or 270 rotation with a portrait one (1), which means the
     * display's natural orientation is landscape. Every other case, including a null activity,
     * returns 1.
     */
    public static int getDeviceOrientationType(Activity activity) {
        if (activity != null) {
            int n = activity.getWindowManager().getDefaultDisplay().getRotation();
            Configuration configuration = activity.getResources().getConfiguration();
            if (n == 0 && configuration.orientation == 2 || n == 2 && configuration.orientation == 2 || n == 1 && configuration.orientation == 1 || n == 3 && configuration.orientation == 1) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * Swaps 90 and 270 and returns 0, 180 or any other value unchanged.
     */
    public static int reverseRotation(int n) {
        if (n == 90) {
            n = 270;
        } else if (n == 270) {
            n = 90;
        }
        return n;
    }

    /**
     * n is the display rotation in degrees and n2 a camera id. A front camera (facing 1) is
     * mirrored, so its sum with the sensor orientation is negated: sensor 270 at display 90 gives
     * 0. A back camera subtracts: sensor 90 at display 0 gives 90. Below API 9 the sensor is taken
     * as 90.
     */
    public static int getCameraDisplayOrientation(int n, int n2) {
        if (Build.VERSION.SDK_INT >= 9) {
            int n3;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(n2, cameraInfo);
            if (cameraInfo.facing == 1) {
                int n4 = (cameraInfo.orientation + n) % 360;
                n3 = (360 - n4) % 360;
            } else {
                n3 = (cameraInfo.orientation - n + 360) % 360;
            }
            return n3;
        }
        int n5 = (90 - n + 360) % 360;
        return n5;
    }

    /**
     * d is the wanted width/height ratio, and the target height is the display's shorter side but
     * at least 1280. Among sizes within 0.1 of d, the one with the nearest height wins, and the
     * first one wins a tie. For a 1080x1920 screen and d of 16/9 the target is 1280, so 1920x1080
     * (off by 200) beats 1280x720 (off by 560).
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List list, double d) {
        if (list == null) {
            return null;
        }
        Camera.Size size = null;
        double d2 = Double.MAX_VALUE;
        Point point = CameraUtils.getDisplaySize(activity, new Point());
        int n = Math.min(point.x, point.y);
        int n2 = Math.max(n, 1280);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Camera.Size size2 = (Camera.Size)iterator.next();
            double d3 = (double)size2.width / (double)size2.height;
            if (Math.abs(d3 - d) > 0.1) continue;
            if (Math.abs(size2.height - n2) < d2) {
                size = size2;
                d2 = Math.abs(size2.height - n2);
            }
        }
        // No size matched the ratio, so the search repeats on height alone, which yields a size
        // for any non-empty list; an empty list still gives null.
        if (size == null) {
            logger.trace(encryptedStrings[2]);
            d2 = Double.MAX_VALUE;
            Iterator iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                Camera.Size size3 = (Camera.Size)iterator2.next();
                if (Math.abs(size3.height - n2) < d2) {
                    size = size3;
                    d2 = Math.abs(size3.height - n2);
                }
            }
        }
        return size;
    }

    /**
     * Keeps sizes within 0.001 of 4:3 whose longer side is at most 1280 and shorter side at least
     * 480, and picks the smallest area among them, with the later one winning equal areas. From
     * 640x480 and 1280x960 it returns 640x480. A null list or no match gives null.
     */
    public static Camera.Size getOptimal4by3Size(List list) {
        Camera.Size size = null;
        if (list != null) {
            int n = Integer.MAX_VALUE;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Camera.Size size2 = (Camera.Size)iterator.next();
                double d = (double)size2.width / (double)size2.height;
                if (Math.abs(1.3333333333333333 - d) > 0.001 || Math.max(size2.width, size2.height) > 1280 || size2.width * size2.height > n || Math.min(size2.width, size2.height) < 480) continue;
                size = size2;
                n = size2.width * size2.height;
            }
        }
        return size;
    }

    /**
     * Same search as getOptimalPreviewSize, but with a 0.001 ratio tolerance and the display's
     * shorter side as the target height, with no 1280 floor; a null activity makes the target 0,
     * so the smallest height wins.
     */
    public static Camera.Size getOptimalPictureSize(Activity activity, List list, double d) {
        if (list == null) {
            return null;
        }
        Camera.Size size = null;
        double d2 = Double.MAX_VALUE;
        Point point = CameraUtils.getDisplaySize(activity, new Point());
        int n = Math.min(point.x, point.y);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Camera.Size size2 = (Camera.Size)iterator.next();
            double d3 = (double)size2.width / (double)size2.height;
            if (Math.abs(d3 - d) > 0.001) continue;
            if (Math.abs(size2.height - n) < d2) {
                size = size2;
                d2 = Math.abs(size2.height - n);
            }
        }
        if (size == null) {
            logger.trace(encryptedStrings[2]);
            d2 = Double.MAX_VALUE;
            Iterator iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                Camera.Size size3 = (Camera.Size)iterator2.next();
                if (Math.abs(size3.height - n) < d2) {
                    size = size3;
                    d2 = Math.abs(size3.height - n);
                }
            }
        }
        return size;
    }

    /**
     * Fills and returns the given point, except that a null activity returns a new 0,0 point. API
     * 13 and later use Display.getSize; older levels use the width and height getters.
     */
    @TargetApi(value=13)
    private static Point getDisplaySize(Activity activity, Point point) {
        if (activity == null) {
            return new Point(0, 0);
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(point);
        } else {
            point.set(display.getWidth(), display.getHeight());
        }
        return point;
    }

    // Keeps the previous rotation unless the new angle moved at least 50 degrees away from it
    public static int snapRotation(int n, int n2) {
        int n3 = 1;
        if (n2 != -1) {
            int n4 = Math.abs(n - n2);
            int n5 = Math.min(n4, 360 - n4);
            if (n5 < 50) {
                n3 = 0;
            }
        }
        // An n2 of -1 means there is no previous rotation, so the angle always snaps. Snapping
        // rounds to the nearest quarter turn: n 350 gives 395/90*90 = 360, then 0. With n2 at 90,
        // n 130 is 40 away and returns 90, while n 140 is 50 away and becomes 180.
        return n3 != 0 ? (n + 45) / 90 * 90 % 360 : n2;
    }

    /**
     * n caps the decoded pixel count, and no side limit (-1) is used. An outWidth or outHeight of
     * -1, or a cancel, marks the bytes as unreadable and gives null, as does running out of
     * memory. arrby must be non-null.
     */
    public static Bitmap decodeBitmapFromBytes(byte[] arrby, int n) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(arrby, 0, arrby.length, options);
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            // For a 4000x3000 image and n of 2,000,000, sqrt(12e6 / 2e6) is about 2.45, which
            // becomes 3 and then the power of two 4, so the image decodes at 1000x750.
            options.inSampleSize = CameraUtils.calculateSampleSizeForArea(options, -1, n);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(arrby, 0, arrby.length, options);
            return bitmap;
        }
        catch (OutOfMemoryError outOfMemoryError) {
            return null;
        }
    }

    /**
     * n caps the longer side, and sampling may land up to 20% below it before a final scale fits
     * the longer side to n with the aspect kept. For n 1000 and a 3000x2000 image, sampling stops
     * at 2, because 4 would give 750, under 800; the 1500x1000 decode then scales to 1000x666.
     */
    public static Bitmap decodeScaledBitmapFromBytes(byte[] arrby, int n) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(arrby, 0, arrby.length, options);
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            options.inSampleSize = CameraUtils.calculateInSampleSize(options, n, (int)((float)n * 0.2f));
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(arrby, 0, arrby.length, options);
            if (bitmap == null) {
                return null;
            }
            int n2 = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (n2 < n) {
                return bitmap;
            }
            float f = (float)n / (float)n2;
            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, (int)((float)bitmap.getWidth() * f), (int)(f * (float)bitmap.getHeight()), true);
            return bitmap2;
        }
        catch (OutOfMemoryError outOfMemoryError) {
            Logger2.logError(outOfMemoryError);
            return null;
        }
    }

    /**
     * Same steps as decodeScaledBitmapFromBytes, but reading a file path with a fixed 400-pixel
     * cap on the longer side and an 80-pixel tolerance.
     */
    public static Bitmap decodeScaledBitmapFromFile(String string) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(string, options);
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            options.inSampleSize = CameraUtils.calculateInSampleSize(options, 400, 80);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(string, options);
            if (bitmap == null) {
                return null;
            }
            int n = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (n < 400) {
                return bitmap;
            }
            float f = 400.0f / (float)n;
            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, (int)((float)bitmap.getWidth() * f), (int)(f * (float)bitmap.getHeight()), true);
            return bitmap2;
        }
        catch (OutOfMemoryError outOfMemoryError) {
            Logger2.logError(outOfMemoryError);
            return null;
        }
    }

    // Grows the sample size until the longest side fits n, stopping before it drops below n - n2
    private static int calculateInSampleSize(BitmapFactory.Options options, int n, int n2) {
        int n3 = 1;
        if (n < 0) {
            return 1;
        }
        if (n2 < 0) {
            n2 = 0;
        }
        float f = (float)Math.max(options.outWidth, options.outHeight);
        int n4 = 1;
        // A negative n returns 1 above. Steps go 1, 2, 4, 8 and then up in eights (16, 24, 32),
        // and the loop ends once the longest side divided by the current step fits n.
        for (; f / (float)n3 > (float)n; n3 = n4) {
            if (n4 < 8) {
                n4 <<= 1;
            } else {
                n4 = (n4 / 8 + 1) * 8;
            }
            if (f / (float)n4 < (float)(n - n2)) {
                return n3;
            }
        }
        return n3;
    }

    /**
     * n is a minimum side and n2 a maximum pixel count; either may be negative to ignore it. n4 is
     * the step that brings the area under n2, and n5 is the largest step that keeps both sides at
     * least n (128 when n is unset). When n is set, the larger of n4 and n5 is used; otherwise n4
     * is used.
     */
    public static int calculateSampleSizeForArea(BitmapFactory.Options options, int n, int n2) {
        int n3 = 1;
        double d = options.outWidth;
        double d2 = options.outHeight;
        int n4 = n2 < 0 ? 1 : (int)Math.ceil(Math.sqrt(d * d2 / (double)n2));
        int n5 = n < 0 ? 128 : (int)Math.min(Math.floor(d / (double)n), Math.floor(d2 / (double)n));
        if (n5 >= n4) {
            if (n2 < 0 && n < 0) {
                n5 = 1;
            } else if (n < 0) {
                n5 = n4;
            }
        } else {
            n5 = n4;
        }
        // Steps up to 8 round up to a power of two (3 becomes 4); larger ones round up to a
        // multiple of 8 (9 becomes 16, 17 becomes 24).
        if (n5 <= 8) {
            while (n3 < n5) {
                n3 <<= 1;
            }
        } else {
            n3 = (n5 + 7) / 8 * 8;
        }
        return n3;
    }

    /**
     * n is the device orientation in degrees, and -1 means unknown, which gives 0. A front camera
     * (facing 1) subtracts n from the sensor orientation and a back camera adds it, so sensor 90
     * at 90 gives 180 for a back camera and sensor 270 at 90 gives 180 for a front one.
     */
    public static int getCaptureRotation(Camera.CameraInfo cameraInfo, int n) {
        int n2 = 0;
        if (n != -1) {
            n2 = cameraInfo.orientation;
            n2 = cameraInfo.facing == 1 ? (n2 - n + 360) % 360 : (n2 + n) % 360;
        }
        return n2;
    }

    /**
     * Ranges are {min, max} int pairs. The first pass finds the lowest minimum among ranges that
     * reach 30000 and start at or below it; the second takes the range with that minimum and the
     * highest maximum, the first one winning a tie. For {15000,30000}, {7000,30000} and
     * {7000,24000} it returns {7000,30000}. Null or empty input gives null.
     */
    public static int[] getBestFpsRange(List list) {
        int[] arrn = null;
        if (list != null && list.size() != 0) {
            int n = 400000;
            for (int[] arrn2 : (List<int[]>) list) {
                int n2 = arrn2[0];
                if (arrn2[1] < 30000 || n2 > 30000 || n2 >= n) continue;
                n = n2;
            }
            int n3 = -1;
            int n4 = 0;
            for (int i = 0; i < list.size(); ++i) {
                arrn = (int[])list.get(i);
                int n5 = arrn[0];
                int n6 = arrn[1];
                if (n5 == n && n4 < n6) {
                    n3 = i;
                    n4 = n6;
                }
            }
            arrn = n3 >= 0 ? (int[])list.get(n3) : null;
        }
        return arrn;
    }

    /**
     * Adds a quarter turn and wraps, so 270 becomes 0.
     */
    public static int rotate90(int n) {
        return (n + 90) % 360;
    }

    /**
     * Below API 9 there is no camera count call, so one camera is assumed.
     */
    @TargetApi(value=9)
    public static int getCameraCount() {
        int n;
        if (Build.VERSION.SDK_INT < 9) {
            n = 1;
        } else {
            int n2 = Camera.getNumberOfCameras();
            n = n2;
        }
        return n;
    }
}
