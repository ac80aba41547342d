/*
 * Provides static bitmap helpers: a downscaled two-pass box blur, a translucent white tint, a
 * shrink to a 400-pixel longest side, matrix scaling and a check for mostly blank images.
 * stackBlur scales the source, copies its pixels into int buffers borrowed from the shared
 * intPool, runs blurPixels over the rows and then over the transposed result, and builds a new
 * ARGB_8888 bitmap. blur and shrinkToFit delegate to stackBlur and scale. The static initializer
 * rewrites the string table and then sets debug, the pool and log, so they are ready before any
 * method runs.
 */
package kik.pikik2ghl.util;

import org.torrabex.Base64Decoder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;

import com.common.logging.Logger2;


public final class BitmapUtils {
    /**
     * Read once at class load from DeviceUtils; when set, stackBlur builds its size and timing
     * strings.
     */
    private static final boolean debug;
    private static int poolSize;
    /**
     * Shared by stackBlur and isMostlyBlank for pixel arrays, created with poolSize 2048 in the
     * static initializer.
     */
    private static final IntArrayPool intPool;

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    private static final org.torrabex.Logger2 log;
    /**
     * Methods read entries 2 to 13 by index for warning and debug text, entry 1 builds log, and
     * the static initializer leaves entry 0 alone.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quillfox."
            , "0000800189002220000800066000580012900222000120007900057"
            , "0004100166002070000400087000470015000198000160008100056001770020600039000740006200185002030002100025001060018600223000090007900106001820019500017000780004300164"
            , "00103002440019500011000830006300160001380000700074000620018500203000210002500106"
            , "001060017200138"
            , "00103002440020300003000870004700166001380002300070000570018900208000000002500106"
            , "000400018700210000390007900063001660013000076000250010600189001960002100086000620023800138"
            , "0010300244002030000300087000470016600138000070007900063001660014400069"
            , "0004100166002070000400087000470015000198000160008100056001770020600039000740006200185002030002100011000990024400206000100007700047002440013000000000790004300164002170000000071001060023300138"
            , "001060018500217000000006400099"
            , "000400018400223000230000300012001810019500009000700004600244002210001200087000340023800138"
            , "000300016600211000120007700045002440022200010000030004000184002230002300003000430024400200000120008700039001810021800069000840003500160001940006900074000360016200203000090007400046002440019400000000740004500188002220009500003"
            , "0010600187002160006900084000350017600222000130002500106"
            , "000450017700222000500007500035001600020700049000740003600160002070000100097000350016000199000040008300112002440019600016000790003800244002000001200087000390018100218"
    };

    /**
     * Returns a new blurred bitmap about 1/subscale the size of sentBitmap, or null when the input
     * is null, recycled or scales to an empty size, or when the blur throws; a zero subscale
     * throws ArithmeticException at the division.
     */
    public static Bitmap stackBlur(Bitmap sentBitmap, int subscale) {
        long start = SystemClock.uptimeMillis();

        if(sentBitmap == null) {
            log.warn(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            return null;
        }

        if(sentBitmap.isRecycled()) {
            return null;
        }

        int imgWidth = sentBitmap.getWidth();
        int imgHeight = sentBitmap.getHeight();
        if(debug) {
            new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).append(sentBitmap.getWidth())
                    .append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).append(sentBitmap.getHeight());
        }

        // Example: a 100x60 source with subscale 4 gives 25x15, which already meets the 12-pixel
        // minimum.
        int outWidth = imgWidth / subscale;
        int outHeight = imgHeight / subscale;

        int minSide = Math.min(outWidth, outHeight);
        // Sides under 12 are scaled up together, keeping the aspect ratio, so that blurPixels,
        // which reads four pixels ahead of each row start, has enough pixels per row. Example:
        // 40x20 with subscale 4 gives 10x5, factor 2.4, output 24x12.
        if(minSide < 12) {
            float factor = 12.0F / minSide;
            outWidth = (int)(factor * outWidth);
            outHeight = (int)(factor * outHeight);
        }

        // A zero side makes the factor infinite: 10x0 gives outWidth (int)Infinity =
        // Integer.MAX_VALUE and outHeight (int)NaN = 0, so this branch returns null instead of
        // allocating.
        if(outWidth <= 0 || outHeight <= 0) {
            Logger2.logMessage(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11])
            .append(sentBitmap.getHeight()).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12])
            .append(sentBitmap.getWidth()).toString());
            return null;
        }else {
            Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, outWidth, outHeight, true);
            if(debug) {
                new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]).append(bitmap.getWidth())
                        .append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).append(bitmap.getHeight());
            }

            Bitmap returnBitmap;
            try {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                if(debug) {
                    new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]).append(w)
                            .append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).append(h);
                }

                // pix receives the scaled pixels and temp takes the first pass's transposed
                // output.
                int[] pix = intPool.getBuffer(w * h);
                int[] temp = intPool.getBuffer(w * h);
                bitmap.getPixels(pix, 0, w, 0, 0, w, h);
                // The first pass blurs each row of the w x h image and writes it transposed, so
                // temp is an h x w image whose rows are the original columns. The second pass,
                // with the sizes swapped, blurs those and transposes the result back into pix in
                // the original layout.
                blurPixels(pix, temp, w, h);
                blurPixels(temp, pix, h, w);
                returnBitmap = Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
                intPool.returnBuffer(pix);
                intPool.returnBuffer(temp);
                // The scaled intermediate is recycled once its pixels have been copied into
                // returnBitmap.
                bitmap.recycle();
            }catch(Exception e) {
                new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]).append(e.getMessage());
                returnBitmap = null;
            }

            if(debug) {
                new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]).append(returnBitmap.getWidth())
                        .append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).append(returnBitmap.getHeight());
            }

            long end = SystemClock.uptimeMillis();
            if(debug) {
                new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8])
                .append(end - start).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]);
            }

            return returnBitmap;
        }
    }

    // Box blur along each row; the result is written transposed into buffer.
    private static void blurPixels(int[] pix, int[] buffer, int w, int h) {
        // Each output pixel is the mean of eight row pixels, x-3 to x+4, kept as running sums a, b
        // and c of red, green and blue; positions past either row end are reflected back into the
        // row.
        for(int srcI = 0, destI = 0; srcI < h; ++srcI) {
            // destI stays 0, so row srcI starts at output index srcI and each following pixel
            // steps h further: pixel (x, srcI) lands at x*h + srcI, its transposed place. Example
            // with h 3: (2, 1) goes to 7.
            int destIBase = destI + srcI;
            int a, b, c;
            a = b = c = 0;
            int outerOffset1 = srcI * w;
            int outerLimit = srcI * w + w;

            for(int innerE = outerOffset1; innerE < outerLimit; ++innerE) {
                int p;
                int innerB;
                // The first pixel seeds the window reflected about the row start, p3 p2 p1 p0 p1
                // p2 p3 p4, so the shift doubles p1 to p3 while p0 and p4 count once, eight
                // weights in all.
                if(innerE == outerOffset1) {
                    p = pix[innerE];
                    a += (p & 16711680) >> 16;
                    b += (p & '\uff00') >> 8;
                    c += (p & 255);

                    for(int innerA = 1; innerA <= 4; ++innerA) {
                        p = pix[outerOffset1 + innerA];
                        innerB = innerA == 4 ? 0 : 1;
                        a += (p & 16711680) >> 16 << innerB;
                        b += (p & '\uff00') >> 8 << innerB;
                        c += ((p & 255)) << innerB;
                    }
                }else {
                    // An entering pixel x+4 past the row end is reflected without repeating the
                    // edge: with the row ending at L, index L maps to L-2.
                    if(innerE + 4 >= outerLimit) {
                        innerB = outerLimit - 2 - (innerE + 4 - outerLimit);
                    }else {
                        innerB = innerE + 4;
                    }

                    if(innerB < 0) {
                        innerB = 0;
                    }

                    if(innerB >= pix.length) {
                        innerB = pix.length - 1;
                    }
                    p = pix[innerB];
                    a += (p & 16711680) >> 16;
                    b += (p & '\uff00') >> 8;
                    c += ((p & 255));

                    // A leaving pixel x-4 before the row start is reflected about the start:
                    // start-1 maps to start+1, matching the doubled p1 that the seed counted for
                    // that position.
                    if(innerE - 4 < outerOffset1) {
                        innerB = outerOffset1 + 4 - (innerE - outerOffset1);
                    }else {
                        innerB = innerE - 4;
                    }

                    p = pix[innerB];
                    a -= (p & 16711680) >> 16;
                    b -= (p & '\uff00') >> 8;
                    c -= ((p & 255));
                }

                // Each sum covers eight values of at most 255, so shifting right by 3 gives the
                // mean; alpha is forced opaque, dropping any transparency in the source.
                int color = 0xFF000000 | (a >> 3) << 16 | (b >> 3) << 8 | (c >> 3);
                buffer[destIBase] = color;
                destIBase += h;
            }
        }
    }

    /**
     * Returns a mutable copy with translucent white (alpha 0xD6 of 0xFF) painted over the whole
     * canvas, leaving the argument unchanged; a null argument logs a warning and returns null.
     */
    public static Bitmap tint(Bitmap bitmap) {
        if(bitmap == null) {
            log.warn(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13]);
            return null;
        }else {
            Bitmap copied = bitmap.copy(bitmap.getConfig(), true);
            Canvas canvas = new Canvas(copied);
            final Paint paint = new Paint();
            paint.setColor(0xD6FFFFFF);
            canvas.drawPaint(paint);
            return copied;
        }
    }

    /**
     * Scales the image so the longer side is 400, keeping the aspect ratio: 800x600 gives 400x300
     * and 300x1000 gives 120x400. Images already within 400 come back as the same object, not a
     * copy.
     */
    public static Bitmap shrinkToFit(Bitmap bitmap) {
        if(bitmap == null) {
            return null;
        }else {
            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();
            int maxSide = Math.max(imgWidth, imgHeight);
            int maxPixels = 400;
            int newWidth = imgWidth;
            int newHeight = imgHeight;
            if(maxSide > maxPixels) {
                if(maxSide == imgWidth) {
                    newWidth = maxPixels;
                    newHeight = (int)((float)maxPixels / (float)imgWidth * imgHeight);
                }else {
                    newWidth = (int)((float)imgWidth * ((float)maxPixels / (float)imgHeight));
                    newHeight = maxPixels;
                }

                return scale(bitmap, newWidth, newHeight);
            }else {
                return bitmap;
            }
        }
    }

    /**
     * Builds a new bitmap through a scale matrix with filtering off, so pixels are sampled without
     * interpolation; 800 wide to 400 gives a ratio of 0.5.
     */
    public static Bitmap scale(Bitmap bitmap, int newWidth, int newHeight) {
        if(bitmap == null) {
            return null;
        }else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float)newWidth / width, (float)newHeight / height);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            return resizedBitmap;
        }
    }

    /**
     * Counts pixels that are nearly transparent (alpha under 5) or near white (each channel above
     * 224) and returns true once they exceed half the buffer length. A null bitmap, or exactly
     * half blank, gives false.
     */
    public static boolean isMostlyBlank(Bitmap bitmap) {
        if(bitmap == null) {
            return false;
        }else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixles = intPool.getBuffer(width * height);
            bitmap.getPixels(pixles, 0, width, 0, 0, width, height);
            int nBlankish = 0;

            for(int i = 0; i < pixles.length; ++i) {
                int color = pixles[i];
                // Masking after the shift yields alpha as 0..255 even though the int is negative
                // for alpha 128 and up.
                int a = (color >> 24) & 255;
                if(a < 5) {
                    ++nBlankish;
                }else {
                    int r = (color & 16711680) >> 16;
                    int g = (color & '\uff00') >> 8;
                    int b = color & 255;
                    if(r > 224 && g > 224 && b > 224) {
                        ++nBlankish;
                    }
                }

                if(nBlankish > pixles.length / 2) {
                    return true;
                }

                // Stops once even an all-blank remainder could not pass half. Example with 100
                // pixels: at i 60 with 0 blank, 40 < 50 returns false.
                if(pixles.length - i + nBlankish < pixles.length / 2) {
                    return false;
                }
            }

            return false;
        }
    }

    /**
     * Blurs at a quarter of each side, so a 400x300 bitmap yields a 100x75 result.
     */
    public static Bitmap blur(Bitmap bitmap) {
        return stackBlur(bitmap, 4);
    }

    static {
        // Decode the numeric string table in place; entry 0 stays as it is.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String plainText = "";
            // Each five-digit group becomes one character XORed with a key that repeats every five
            // characters; the s.length() - 4 bound leaves out a trailing group shorter than five
            // digits.
            for (int i1 = 0; i1 < s.length() - 4; i1 += 5) {
                char ch = (char) Integer.parseInt(s.substring(i1, i1 + 5));
                int key1;
                switch ((i1 / 5) % 5) {
                    case 1:
                        key1 = 212;
                        break;
                    case 2:
                        key1 = 170;
                        break;
                    case 3:
                        key1 = 101;
                        break;
                    case 4:
                        key1 = 35;
                        break;
                    case 5:
                        key1 = 91;
                        break;
                    default:
                        key1 = 74;
                        break;
                }
                plainText += Character.toString((char) (ch ^ key1));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = plainText;
        }
        // These assignments follow the loop, so log is built from entry 1 only after that entry
        // has been rewritten.
        debug = DeviceUtils.isDebuggable();
        poolSize = 2048;
        intPool = new IntArrayPool(poolSize);
        log = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
}
