/*
 * Provides static image helpers for picking, decoding, scaling and saving photos, caching bitmaps,
 * building the round-cornered group avatar mosaics and the 640 by 640 share card. Save paths
 * decode or downsample a source, compress it to JPEG at quality 80 in memory and hand the bytes to
 * the app data store, returning null on any caught failure. Group avatars choose a layout table by
 * member count, paint each member through drawMemberBitmap or drawCircleBorder, then redraw part
 * of the first circle so it sits over its neighbour. Several helpers share static state: one
 * reusable Paint per role, a lazily built bounds Options object, the placeholder avatar and a
 * string table decoded once in the static initializer before any method runs.
 */
package kik.pikik2ghl.util;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.Toast;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.async.Deferred;
import com.fenterex.cache.CachedImageRequest;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.ImageRequestBuilder;
import com.fenterex.cache.ProcessedImageRequest;
import com.fenterex.imageutil.Base64;
import com.fenterex.platform.util.ExifHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.zip.Deflater;

import app.crypto2.TokenExtractor;
import app.model.Contact;
import kik.app.model.TaskInfo;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.KikFileProvider;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.KikCropActivity;


public class BitmapUtils2 {
    public static final int[] maxSizes = {1600, 1200, 800, 400};
    /**
     * Injected statically rather than per instance, so createGroupAvatar and loadProfilePicture
     * only work once injection has filled this field.
     */
    @Inject
    @Named("ContactImageLoader")
    private static ImageLoader imageLoader;
    /**
     * Keys are paths and values are SoftReferences, so an entry can outlive its bitmap once memory
     * runs low; all access synchronizes on this object.
     */
    private static BitmapCache bitmapCache = new BitmapCache();
    /**
     * Created lazily on the first decodeScaledBitmap call and reused afterwards; every bounds
     * decode overwrites its outWidth and outHeight.
     */
    private static BitmapFactory.Options boundsOptions;

    /**
     * Shared by every avatar draw: each call replaces its shader, so whatever was drawn last stays
     * attached to it.
     */
    private static final Paint bitmapPaint = new SmoothPaint();
    private static Paint borderPaint = new ClearPaint();
    private static Paint strokePaint = new OutlinePaint();
    private static Paint clearPaint = new SemiTransparentPaint();
    /**
     * Loaded on first use by createGroupAvatar and kept for the life of the process.
     */
    private static Bitmap defaultAvatar;

    /**
     * Tries three sources in turn and stops at the first non-null one: the intent data, then a
     * parcelable extra, then the action string parsed as a Uri; a null intent yields null.
     */
    public static Uri getUriFromIntent(Intent intent) {
        Uri photoUri = null;
        if (intent != null) {
            photoUri = intent.getData();
            if (photoUri == null) {
                // The extra key comes from the decoded string table, entry 6.
                photoUri = intent.getParcelableExtra(encodedStrings[6]);

                if(photoUri == null) {
                    try {
                        // A null action makes Uri.parse throw; the catch leaves photoUri null, so
                        // the method returns null instead of propagating.
                        photoUri = Uri.parse(intent.getAction());
                    } catch (Throwable e) {
                        new StringBuilder(encodedStrings[7]).append(e.toString());
                    }
                }
            }
        }
        return photoUri;
    }

    /**
     * Resolves a Uri to a local File: one scheme maps straight to its path, the other goes through
     * a content query and, when no path column value exists, a copy into the cache. photoUri must
     * be non-null, since getScheme is called on it directly; any other scheme returns null.
     */
    public static File getFileFromUri(final Uri photoUri, final Context context) {
        File file = null;

        if (encodedStrings[9].equals(photoUri.getScheme())) {
            file = new File(photoUri.getPath());
        } else if (encodedStrings[10].equals(photoUri.getScheme())) {
            Cursor cursor = null;

            try {
                ContentResolver resolver = context.getContentResolver();
                // Asks only for the single column named by table entry 11, which is why the result
                // is read with getString(0).
                cursor = resolver.query(photoUri, new String[]{encodedStrings[11]}, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);

                    if (path != null) {
                        file = new File(path);

                        // Parsing the column value lets a value that carries a scheme prefix be
                        // reduced to its path; for a plain path the parsed path is the same
                        // string, so the earlier File is simply rebuilt.
                        Uri pathUri = Uri.parse(path);
                        if (pathUri != null && pathUri.getPath() != null) {
                            file = new File(pathUri.getPath());
                        }
                    } else {
                        // It's not a file, get a stream for it.
                        file = KikFileProvider.copyToCache(context, resolver.openInputStream(photoUri));
                    }
                }
            } catch (FileNotFoundException e) {
                // Only FileNotFoundException from openInputStream is caught here; the method then
                // returns whatever file was set, which is null when the failure came before it was
                // assigned.
                e.printStackTrace();
            }
            finally {
                // Closing in finally releases the cursor even when the stream copy throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return file;
    }

    /**
     * Decodes base64 image data carried inside a string, re-encodes it as JPEG at quality 80 and
     * stores it under fileName, returning the created file or null on failure.
     */
    public static File saveEncodedImage(String encodedImageUri, String fileName, Context context) {
        try {
            ByteArrayOutputStream imageStream = new ByteArrayOutputStream(20*1024);

            // Retry a few times until the data decodes into a bitmap.
            byte[] bytes = null;
            Bitmap bitmap = null;
            Deflater compresser = new Deflater();
            int retries = 3;
            // The do-while runs the decode at most three times: retries goes 3 to 2, 2 to 1, 1 to
            // 0, and the loop also stops as soon as a bitmap decodes.
            do {
                try {
                    // Get the base 64 portion of the encoded uri (which is a uri of the base 64 data itself)
                    bytes = Base64.decode(TokenExtractor.extractGroup(encodedImageUri).getBytes());
                    // Any exception from extraction or decoding is swallowed by the catch below
                    // and only leads to another attempt.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                    // eat it. assume retry is needed
                }
            } while (--retries > 0 && bitmap == null);
            compresser.end();

            // Only a null byte array shows the toast; decoded bytes that never formed a bitmap
            // fall through to the NullPointerException handler and return null.
            if (bytes == null) {
                Toast.makeText(context, R.string.cant_retrieve_image, Toast.LENGTH_SHORT).show();
                return null;
            }

            // Now save to disk
            // Then we'll compress that file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, imageStream);
            bitmap.recycle();
            new StringBuilder(encodedStrings[12]).append(imageStream.size());
            // The three flags passed after the data differ from saveScaledImage only in the
            // fourth, which is fixed to false here.
            File file = AppContext.getApp().getDataStore().createFile(fileName, imageStream.toByteArray(), true, false, false);
            imageStream.close();

            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            com.common.logging.Logger2.logError(e);
        }
        return null;
    }

    /**
     * Saves an image to a file but scales it down first, if necessary.
     *
     * @param contentFile The "base" image file, the one that is scaled down.
     * @param fileName    The name for the new file.
     * @return A newly created file that is a scaled down version of contentFile, or null if there was a problem
     *         creating the new file.
     */
    public static File saveScaledImage(File contentFile, String fileName, boolean share, int width) {
        // Starts with a 20 KiB buffer, which grows as needed when the JPEG is larger.
        ByteArrayOutputStream imageStream = new ByteArrayOutputStream(20 * 1024);

        try {
            // Returns null when the file cannot be decoded or memory runs out while decoding.
            Bitmap bitmap = decodeScaledBitmap(contentFile, width);
            if (bitmap == null) {
                return null;
            }

            // Then we'll compress that file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, imageStream);
            bitmap.recycle();
            new StringBuilder(encodedStrings[12]).append(imageStream.size());
            // The caller's share flag is passed through as the fourth argument to createFile.
            File file = AppContext.getApp().getDataStore().createFile(fileName,
                    imageStream.toByteArray(),
                    true,
                    share,
                    false);
            imageStream.close();
            return file;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            com.common.logging.Logger2.logError(e);
        }
        return null;
    }

    /**
     * Like saveScaledImage but starts from raw bytes, with a fixed 1280 bound and the fourth
     * createFile flag set to true; null input returns null.
     */
    public static File saveImageBytes(final byte[] bytes, final String filename) {
        if (bytes == null)
            return null;

        try {
            // The scaling helper lives in CameraUtils; a null result means the bytes did not
            // decode.
            Bitmap bitmap = CameraUtils.decodeScaledBitmapFromBytes(bytes, 1280);
            ByteArrayOutputStream imageStream = new ByteArrayOutputStream(20 * 1024);
            if (bitmap == null) {
                return null;
            }

            // Then we'll compress that file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, imageStream);
            bitmap.recycle();
            byte[] jpeg = imageStream.toByteArray();
            imageStream.close();
            new StringBuilder(encodedStrings[12]).append(jpeg != null ? jpeg.length : 0);
            File file = AppContext.getApp().getDataStore().createFile(filename,
                    jpeg,
                    true,
                    true,
                    false);
            return file;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            com.common.logging.Logger2.logError(e);
        }
        return null;
    }

    /**
     * Encodes the bitmap as PNG and returns the bytes; a failure while closing the in-memory
     * stream is ignored since the bytes are already captured.
     */
    public static byte[] toPngBytes(Bitmap image) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] compressed = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
        }
        return compressed;
    }

    /**
     * Decodes a file so its longest edge equals maxWidth, applying the EXIF rotation, and returns
     * null on decode failure or OutOfMemoryError.
     */
    private static Bitmap decodeScaledBitmap(File file, int maxWidth) {

        Bitmap bitmap = null;
        float rotation = 0;
        try {
            // Rotation is read before decoding so it can be folded into the same matrix as the
            // scale.
            rotation = ExifHelper.getRotationDegrees(file.toString());

            // A bounds-only decode returns no bitmap and fills only outWidth and outHeight, so it
            // costs little memory.
            if (boundsOptions == null) {
                boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
            }
            // check the bounds of the bitmap first
            BitmapFactory.decodeFile(file.getPath(), boundsOptions);

            // Sample down when the image is larger than maxWidth
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // For a 4000 by 3000 photo and maxWidth 1280, maxDim is 4000 and the integer division
            // 4000 / 1280 gives a sample size of 3, which BitmapFactory treats as the nearest
            // lower power of two, 2.
            int maxDim = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
            if (maxDim > maxWidth) {
                // maxDim / maxWidth is already an integer division, so Math.ceil changes nothing;
                // images no larger than maxWidth keep the default sample size of 1.
                decodeOptions.inSampleSize = (int) Math.ceil(Integer.valueOf(maxDim / maxWidth));
                decodeOptions.inDither = true;
            }

            // get the scaled bitmap
            bitmap = BitmapFactory.decodeFile(file.getPath(), decodeOptions);
            if (bitmap == null) {
                return null;
            }
            int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            Matrix transform = new Matrix();

            if (rotation != 0) {
                transform.postRotate(rotation);
            }
            // Scales the sampled bitmap so its longest edge becomes maxWidth: a 2000 pixel edge
            // with maxWidth 1280 gives 0.64, while an 800 pixel edge gives 1.6, so small images
            // are enlarged.
            float scale = (float) ((float) maxWidth / (float) largest);
            transform.postScale(scale, scale);
            // Bitmap.createBitmap may return the source itself when the matrix changes nothing,
            // hence the identity check before recycling.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transform, true );
            if (rotatedBitmap != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotatedBitmap;
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Returns null both when no entry exists for path and when the soft reference has been
     * cleared.
     */
    public static Bitmap getCachedBitmap(String path) {
        synchronized (bitmapCache) {
            Bitmap bitmap = null;
            if (bitmapCache.get(path) != null) {
                bitmap = (Bitmap) ((SoftReference) bitmapCache.get(path)).get();
            }
            return bitmap;
        }
    }

    /**
     * A later call with the same path replaces the earlier entry.
     */
    public static void cacheBitmap(Bitmap bitmap, String path) {
        synchronized (bitmapCache) {
            bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
        }
    }

    /**
     * Returned by createGroupAvatar: complete stays true only if every drawn member's holder
     * reported ready.
     */
    public static final class AvatarResult {
        public Bitmap bitmap;
        public boolean complete;
    }

    /**
     * Builds a square avatar of 54 dp times sizeDpr showing up to nine members as overlapping
     * circles, with positions and circle size chosen by group size. Each member image is requested
     * with the load flag set to true, and a member whose image is missing, or who is private, gets
     * the placeholder, blurred when that member is unselected and blurDefault is set.
     */
    public static AvatarResult createGroupAvatar(ArrayList<Contact> group, int sizeDpr, final boolean blurDefault) {
        AvatarResult result = new AvatarResult();
        result.complete = true;

        //Special avatars for groups
        final int size = KikApplication.dpToPx(sizeDpr*54);
        // The stroke is added to each circle's radius when drawing its border, so the border sits
        // outside the member image.
        final int strokeWidth = KikApplication.dpToPx(sizeDpr*2);

        final NoOpCallback requestCallback = new NoOpCallback();
        final NoOpCallback2 processCallback = new NoOpCallback2();

        // Lazily loads the shared placeholder used for missing and private members.
        if (BitmapUtils2.defaultAvatar == null) {
            BitmapUtils2.defaultAvatar = KikApplication.getDrawableBitmap(R.drawable.prof_pic_placeholder);
        }

        int placeholderSize = 0;
        int avatarSize = 0;
        boolean usePlaceholderForMissing = true;
        Path clipPath = new Path();

        ArrayList<Point> avatarPositions = new ArrayList<Point>();
        // An empty group falls into the default branch, but no member is drawn there and
        // firstShader stays null, so only the ring drawn below appears.
        switch(group.size())  {
            case 1:
            case 2:
                avatarSize = KikApplication.dpToPx(sizeDpr*36);
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(36)), KikApplication.dpToPx(sizeDpr*36)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(18)), KikApplication.dpToPx(sizeDpr*18)));
                // With one to three members the first avatar is not redrawn at the end.
                usePlaceholderForMissing = false;
                break;
            case 3:
                avatarSize = KikApplication.dpToPx(sizeDpr*30);
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(15)), KikApplication.dpToPx(sizeDpr*39)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(39)), KikApplication.dpToPx(sizeDpr*39)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(26)), KikApplication.dpToPx(sizeDpr*15)));
                usePlaceholderForMissing = false;
                break;
            case 4:
                avatarSize = KikApplication.dpToPx(sizeDpr*28);
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(14)), KikApplication.dpToPx(sizeDpr*14)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(40)), KikApplication.dpToPx(sizeDpr*14)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(40)), KikApplication.dpToPx(sizeDpr*40)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(14)), KikApplication.dpToPx(sizeDpr*40)));
                // placeholderSize widens the rectangle excluded from the final redraw of the first
                // avatar; layouts without it leave the value at 0.
                placeholderSize = KikApplication.dpToPx(sizeDpr*9);
                break;
            case 5:
                avatarSize = KikApplication.dpToPx(sizeDpr*22);
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(27)), KikApplication.dpToPx(sizeDpr*11)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(11)), KikApplication.dpToPx(sizeDpr*23)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(17)), KikApplication.dpToPx(sizeDpr*42)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(37)), KikApplication.dpToPx(sizeDpr*42)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(43)), KikApplication.dpToPx(sizeDpr*23)));
                break;
            case 6:
                avatarSize = KikApplication.dpToPx(sizeDpr*20);
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(18)), KikApplication.dpToPx(sizeDpr*13)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(11)), KikApplication.dpToPx(sizeDpr*27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(18)), KikApplication.dpToPx(sizeDpr*41)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(36)), KikApplication.dpToPx(sizeDpr*41)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(43)), KikApplication.dpToPx(sizeDpr*27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(36)), KikApplication.dpToPx(sizeDpr*13)));
                placeholderSize = KikApplication.dpToPx(sizeDpr*5);
                break;
            case 7:
                avatarSize = KikApplication.dpToPx(sizeDpr*19);
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(27)), KikApplication.dpToPx(sizeDpr*11)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(14)), KikApplication.dpToPx(sizeDpr*18)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(11)), KikApplication.dpToPx(sizeDpr*32)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(19)), KikApplication.dpToPx(sizeDpr*43)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(35)), KikApplication.dpToPx(sizeDpr*43)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(43)), KikApplication.dpToPx(sizeDpr*32)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(40)), KikApplication.dpToPx(sizeDpr*18)));
                break;
            case 8:
                avatarSize = KikApplication.dpToPx(sizeDpr*17);
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(27)), KikApplication.dpToPx(sizeDpr*9)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(14)), KikApplication.dpToPx(sizeDpr*14)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(9)), KikApplication.dpToPx(sizeDpr*27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(14)), KikApplication.dpToPx(sizeDpr*40)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(27)), KikApplication.dpToPx(sizeDpr*45)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(40)), KikApplication.dpToPx(sizeDpr*40)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(45)), KikApplication.dpToPx(sizeDpr*27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(40)), KikApplication.dpToPx(sizeDpr*14)));
                break;
            // The default branch supplies nine positions, matching the maxUserCount cap below, so
            // groups of nine or more show nine members.
            default:
                avatarSize = KikApplication.dpToPx(sizeDpr*15);
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(27)), KikApplication.dpToPx(sizeDpr*8)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(14)), KikApplication.dpToPx(sizeDpr*14)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(8)), KikApplication.dpToPx(sizeDpr*27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(11)), KikApplication.dpToPx(sizeDpr*38)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(20)), KikApplication.dpToPx(sizeDpr*46)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(34)), KikApplication.dpToPx(sizeDpr*46)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(44)), KikApplication.dpToPx(sizeDpr*38)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(46)), KikApplication.dpToPx(sizeDpr*27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(sizeDpr*(40)), KikApplication.dpToPx(sizeDpr*14)));
                usePlaceholderForMissing = true;
                break;

        }

        // ARGB_8888 keeps the alpha channel, so the area outside the circles stays transparent
        // after the CLEAR fill.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        BitmapShader firstShader = null;
        Matrix localMatrix = new Matrix();

        final int groupSize = group.size();

        final int maxUserCount = 9;
        // Caps the loop at nine members, the largest number of positions any layout provides.
        final int listSize = groupSize >= maxUserCount ? maxUserCount : groupSize;
        // With no members only a ring of diameter 36 dp times sizeDpr, centred at 18 dp times
        // sizeDpr, is drawn.
        if (listSize == 0) {
            avatarSize = KikApplication.dpToPx(sizeDpr*36);
            drawOuterRing(avatarSize, new Point(KikApplication.dpToPx(sizeDpr*18), KikApplication.dpToPx(sizeDpr*18)), canvas, clipPath, strokeWidth);
        }
        for (int i = 0; i < listSize; i++) {
            boolean complete = true;
            BitmapHolder userBitmap = new BitmapHolder();
            Contact user = group.get(i);
            // A null contact is never blurred, which also keeps the isSelected call away from
            // null.
            boolean blur = user != null && !user.isSelected() && blurDefault;
            // A null builder skips the load, leaving the holder without a bitmap so the
            // placeholder is used.
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.create(user, requestCallback, processCallback, blur, 4, false, false);
            if (imageRequestBuilder != null) {
                imageLoader.load(imageRequestBuilder, new CacheCallback(userBitmap), true);
            }

            // An unready holder marks this member, and so the whole result, as incomplete.
            if (!userBitmap.isReady()) {
                complete = false;
            }


            Bitmap usersBitmap;
            if (userBitmap.getBitmap() != null && userBitmap.isReady()) {
                // Private users always show the placeholder
                if (user != null && user.isPrivate()) {
                    // A private member shows the placeholder even when an image was loaded.
                    usersBitmap = BitmapUtils2.defaultAvatar;
                } else {
                    usersBitmap = userBitmap.getBitmap();
                }
            } else {
                // The placeholder is blurred only when this member would have been blurred, so
                // blurred and loaded members look alike.
                usersBitmap = BitmapUtils2.defaultAvatar;
                if (blur) {
                    usersBitmap = BitmapUtils.blur(usersBitmap);
                }
            }

            // A single member is drawn with its own geometry instead of the layout table: a ring
            // centred at 36,36 and the image at 18,18, both in dp times sizeDpr.
            if (listSize == 1) {
                avatarSize = KikApplication.dpToPx((int) (sizeDpr * (36)));
                drawOuterRing(avatarSize, new Point(KikApplication.dpToPx((int) (sizeDpr * (36))), KikApplication.dpToPx((int) (sizeDpr * (36)))), canvas, clipPath, strokeWidth);

                drawMemberBitmap(avatarSize, new Point(KikApplication.dpToPx((int) (sizeDpr * (18))), KikApplication.dpToPx((int) (sizeDpr * (18)))), canvas, strokeWidth, clipPath, usersBitmap, localMatrix);
            } else if (i < avatarPositions.size()) {
                // The bounds check skips any member beyond the chosen layout's position count.
                BitmapShader shader = drawMemberBitmap(avatarSize, avatarPositions.get(i), canvas, strokeWidth, clipPath, usersBitmap, localMatrix);

                if (i == 0) {
                    firstShader = shader;
                }
            }

            // Once any member is incomplete the AND keeps result.complete false for the rest of
            // the loop.
            result.complete &= complete;
        }

        // Redraw part of the first avatar so the circle overlaps the last one
        if (usePlaceholderForMissing && firstShader != null) {
            // For five members the first circle sits at 27,11 dp with size 22 and placeholderSize
            // 0, so the excluded rectangle is x below 27 and y below 33; only the right half of
            // the first circle is redrawn, on top of the last member at 43,23.
            Point p = avatarPositions.get(0);
            canvas.save();
            // DIFFERENCE leaves everything outside the rectangle drawable; save and restore keep
            // this clip from affecting later drawing.
            canvas.clipRect(0, 0, p.x + placeholderSize, p.y + avatarSize, Region.Op.DIFFERENCE);
            clipPath.reset();
            clipPath.addCircle(p.x, p.y, (float) avatarSize / 2 + strokeWidth, Path.Direction.CW);
            canvas.drawPath(clipPath, borderPaint);
            clipPath.reset();
            clipPath.addCircle(p.x, p.y, (float) avatarSize / 2, Path.Direction.CW);

            bitmapPaint.setShader(firstShader);
            canvas.drawPath(clipPath, bitmapPaint);

            canvas.restore();
        }

        result.bitmap = bitmap;
        return result;
    }

    /**
     * Loads one image with the load flag set to true and returns whatever the handler stored in
     * the holder by the time load returns, or null when either argument is null or nothing was
     * stored.
     */
    public static Bitmap loadBitmap(ImageLoader imageLoader, ProcessedImageRequest request) {

        Bitmap bitmap = null;
        if (imageLoader != null && request != null) {
            final BitmapHolder holder = new BitmapHolder();
            // The holder is read right after load returns, so a bitmap delivered later is not seen
            // by this call.
            imageLoader.load(request, new ResponseHandler(holder), true);

            bitmap = holder.getBitmap();
        }

        return bitmap;
    }

    /**
     * Always returns a Deferred: with a loader and request it is completed through the adapter,
     * otherwise it is failed at once with IllegalArgumentException.
     */
    public static Deferred loadImageResult(ImageLoader imageLoader, ProcessedImageRequest request, boolean synchronous) {
        Deferred deferred;
        if (imageLoader != null && request != null) {
            deferred = new Deferred();
            imageLoader.load(request, new ResponseListenerAdapter(deferred), synchronous);
        } else {
            deferred = new Deferred();
            // The failure message comes from table entry 8.
            deferred.setFailure(new IllegalArgumentException(encodedStrings[8]));
        }
        return deferred;
    }

    /**
     * Draws one member: a border disc of radius size / 2 plus strokeWidth with borderPaint, then
     * the bitmap clipped to a disc of radius size / 2. Returns the shader so the caller can redraw
     * the same image later; a null bitmap or position draws nothing and returns null.
     */
    private static BitmapShader drawMemberBitmap(int size, Point position, Canvas bigCanvas, int strokeWidth, Path clipPath, Bitmap bitmap, Matrix localMatrix) {
        BitmapShader shader = null;
        if (bitmap != null && position != null) {
            clipPath.reset();
            // clipPath and localMatrix belong to the caller and are reset here before each use, so
            // one instance can serve every member.
            clipPath.addCircle(position.x, position.y, (float) size / 2 + strokeWidth, Path.Direction.CW);
            bigCanvas.drawPath(clipPath, borderPaint);
            clipPath.reset();
            clipPath.addCircle(position.x, position.y, (float) size / 2, Path.Direction.CW);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // X and y are scaled separately, so a non-square bitmap is stretched to fill the
            // square: a 144 by 144 bitmap at size 36 gives 0.25 on both axes.
            float scaleX = (float) size / bitmap.getWidth();
            float scaleY = (float) size / bitmap.getHeight();
            localMatrix.reset();
            localMatrix.postScale(scaleX, scaleY);
            // Moves the scaled image so its top-left lands on the circle's bounding square: a
            // circle at 36,36 with size 36 is translated to 18,18.
            localMatrix.postTranslate(position.x - size / 2, position.y - size / 2);
            shader.setLocalMatrix(localMatrix);
            bitmapPaint.setShader(shader);
            bigCanvas.drawPath(clipPath, bitmapPaint);
        }
        return shader;
    }

    /**
     * Draws an empty member slot: the border disc with borderPaint, then the inner disc with
     * clearPaint instead of an image.
     */
    private static void drawCircleBorder(int size, Point position, Canvas bigCanvas, Path clipPath,int strokeWidth) {
        if (position != null) {
            clipPath.reset();
            clipPath.addCircle(position.x, position.y, (float) size / 2 + strokeWidth, Path.Direction.CW);
            bigCanvas.drawPath(clipPath, borderPaint);
            clipPath.reset();
            clipPath.addCircle(position.x, position.y, (float) size / 2, Path.Direction.CW);
            bigCanvas.drawPath(clipPath, clearPaint);
        }
    }

    /**
     * Filled by the load callbacks and read back by the caller; ready starts true and reset sets
     * it back to true.
     */
    public static final class BitmapHolder {
        private Bitmap bitmap;
        private boolean ready = true;

        public final void reset() {
            this.ready = true;
        }

        public final boolean isReady() {
            return this.ready;
        }

        public final void setBitmap(Bitmap bmap) {
            this.bitmap = bmap;
        }

        public final Bitmap getBitmap() {
            return this.bitmap;
        }
    }

    /**
     * Builds a 640 by 640 share image: the blurred, tinted icon fills the background, the icon
     * sits in a circle near the top, the logo goes at the lower right and two centred text lines
     * go between them. icon64x64 must be non-null, since it is scaled and blurred directly.
     */
    public static Bitmap createShareImage(Context context, String userText, Bitmap icon64x64) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo);
        String shareText = context.getString(R.string.share_image_additional_text);
        // At 220 by 220 the icon gives a circle of radius 110.
        Bitmap scaledIcon = Bitmap.createScaledBitmap(icon64x64, 220, 220, true);
        Bitmap blurredScriBe = BitmapUtils.tint(BitmapUtils.stackBlur(icon64x64, 4));
        Bitmap temp = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(temp);
        Paint tempP = new Paint();
        tempP.setAntiAlias(true);
        tempP.setDither(true);
        tempP.setFilterBitmap(true);

        c.drawBitmap(blurredScriBe, null, new Rect(0, 0, 640, 640), tempP);

        Paint paint = new Paint();
        BitmapShader va = new BitmapShader(scaledIcon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix localMatrix = new Matrix();
        // Translating by 320 - 110 and 267 - 110, that is 210,157, lines the icon up with the
        // circle drawn at 320,267.
        localMatrix.setTranslate(320 - scaledIcon.getWidth() / 2, 267 - scaledIcon.getHeight() / 2);
        va.setLocalMatrix(localMatrix);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        paint.setShader(va);
        // Drawing a circle with the shader paint clips the square icon to a round shape.
        c.drawCircle(320, 267, scaledIcon.getWidth() / 2, paint);


        tempP.setColorFilter(null);
        // The logo is stretched into a 100 by 50 rectangle from 510,556 to 610,606.
        c.drawBitmap(logo, null, new Rect(510, 556, 610, 606), tempP);
        tempP.setColorFilter(null);


        // Both typefaces are loaded from assets named by table entries 4 and 5; drawText with
        // CENTER alignment centres each line on x = 320.
        tempP.setTypeface(Typeface.createFromAsset(context.getAssets(), encodedStrings[4]));

        tempP.setTextAlign(Paint.Align.CENTER);
        tempP.setColor(Color.BLACK);
        tempP.setTextSize(36);

        if (shareText != null) {
            c.drawText(shareText, 320, 430, tempP);
        }

        tempP.setTypeface(Typeface.createFromAsset(context.getAssets(), encodedStrings[5]));
        tempP.setTextSize(30);
        tempP.setColor(context.getResources().getColor(R.color.contacts_username_text));

        if (userText != null) {
            c.drawText(userText, 320, 478, tempP);
        }

        return temp;
    }

    /**
     * Returns the profile picture for the given info, falling back to the placeholder drawable
     * when no request can be built or the loader leaves no bitmap; needs the injected imageLoader
     * to be set.
     */
    public static Bitmap loadProfilePicture(TaskInfo info, Context context) {

        CachedImageRequest request = CachedImageRequest.create(info, null, false, null, false, false);
        if (request == null) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.prof_pic_placeholder);
        }

        final BitmapHolder holder = new BitmapHolder();
        // The two zeros and the trailing true are passed straight to the loader; the holder is
        // read immediately after the call returns.
        imageLoader.get(request, new ResponseListenerDelegate(holder), 0, 0, true);

        if (holder.getBitmap() == null) {
            holder.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.prof_pic_placeholder));
        }

        return holder.getBitmap();
    }

    // Return a scaled version of the desired bounds while maintaining the aspect ratio
    public static Point computeFitSize(int width, int height, int bounds, int adBounds) {
        // A zero dimension would divide by zero in the ratio, so the input size is returned
        // unchanged.
        if (height == 0 || width == 0) {
            return new Point(width, height);
        }

        // The smaller ratio keeps both edges inside the bounds: 400 by 200 into 100 by 100 gives
        // min(0.25, 0.5) = 0.25 and a result of 100 by 50. Sizes below the bounds give ratios
        // above 1 and are enlarged.
        double ratio = Math.min((double) bounds / width, (double) adBounds / height);
        int targetWidth = (int) Math.ceil(width * ratio);
        int targetHeight = (int) Math.ceil(height * ratio);
        return new Point(targetWidth, targetHeight);
    }

    // Scales the given bitmap to fit within the given width and height while maintaining aspect ratio
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A zero target returns null before any scaling; width and height are in dp and are
        // converted to pixels before fitting.
        if (width == 0 || height == 0) {
            return null;
        }

        // The target width and height go through dpToPx before fitting.
        Point scaledSize = BitmapUtils2.computeFitSize(bitmap.getWidth(), bitmap.getHeight(), KikApplication.dpToPx(width), KikApplication.dpToPx(height));
        try {
            return Bitmap.createScaledBitmap(bitmap, scaledSize.x, scaledSize.y, true);

        } catch (OutOfMemoryError e) {
            com.common.logging.Logger2.logError(e);
        }
        return null;
    }


    /**
     * Draws a 54 dp group avatar of empty slots for count members, using the same layouts as
     * createGroupAvatar at a sizeDpr of 1 but with drawCircleBorder in place of member images.
     */
    public static Bitmap createDefaultGroupAvatar(int count) {
        int size = KikApplication.dpToPx(54);
        int strokeWidth = KikApplication.dpToPx(2);

        int placeholderSize = 0;
        int avatarSize = 0;
        boolean usePlaceholderForMissing = true;
        Path clipPath = new Path();
        ArrayList<Point> avatarPositions = new ArrayList<Point>();

        // Unlike createGroupAvatar, count 0 has its own case, which turns off the final redraw and
        // leaves no positions.
        switch(count)  {
            case 0:
                usePlaceholderForMissing = false;
                break;
            case 1:
            case 2:
                avatarSize = KikApplication.dpToPx(36);
                avatarPositions.add(new Point(KikApplication.dpToPx(36), KikApplication.dpToPx(36)));
                avatarPositions.add(new Point(KikApplication.dpToPx(18), KikApplication.dpToPx(18)));
                usePlaceholderForMissing = false;
                break;
            case 3:
                avatarSize = KikApplication.dpToPx(30);
                avatarPositions.add(new Point(KikApplication.dpToPx(15),KikApplication.dpToPx(39)));
                avatarPositions.add(new Point(KikApplication.dpToPx(39), KikApplication.dpToPx(39)));
                avatarPositions.add(new Point(KikApplication.dpToPx(26), KikApplication.dpToPx(15)));
                usePlaceholderForMissing = false;
                break;
            case 4:
                avatarSize = KikApplication.dpToPx(28);
                avatarPositions.add(new Point(KikApplication.dpToPx(14),KikApplication.dpToPx(14)));
                avatarPositions.add(new Point(KikApplication.dpToPx(40), KikApplication.dpToPx(14)));
                avatarPositions.add(new Point(KikApplication.dpToPx(40), KikApplication.dpToPx(40)));
                avatarPositions.add(new Point(KikApplication.dpToPx(14),KikApplication.dpToPx(40)));
                placeholderSize = KikApplication.dpToPx(9);
                break;
            case 5:
                avatarSize = KikApplication.dpToPx(22);
                avatarPositions.add(new Point(KikApplication.dpToPx(27), KikApplication.dpToPx(11)));
                avatarPositions.add(new Point(KikApplication.dpToPx(11), KikApplication.dpToPx(23)));
                avatarPositions.add(new Point(KikApplication.dpToPx(17), KikApplication.dpToPx(42)));
                avatarPositions.add(new Point(KikApplication.dpToPx(37), KikApplication.dpToPx(42)));
                avatarPositions.add(new Point(KikApplication.dpToPx(43), KikApplication.dpToPx(23)));
                break;
            case 6:
                avatarSize = KikApplication.dpToPx(20);
                avatarPositions.add(new Point(KikApplication.dpToPx(18), KikApplication.dpToPx(13)));
                avatarPositions.add(new Point(KikApplication.dpToPx(11), KikApplication.dpToPx(27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(18), KikApplication.dpToPx(41)));
                avatarPositions.add(new Point(KikApplication.dpToPx(36), KikApplication.dpToPx(41)));
                avatarPositions.add(new Point(KikApplication.dpToPx(43), KikApplication.dpToPx(27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(36), KikApplication.dpToPx(13)));
                placeholderSize = KikApplication.dpToPx(5);
                break;
            case 7:
                avatarSize = KikApplication.dpToPx(19);
                avatarPositions.add(new Point(KikApplication.dpToPx(27), KikApplication.dpToPx(11)));
                avatarPositions.add(new Point(KikApplication.dpToPx(14), KikApplication.dpToPx(18)));
                avatarPositions.add(new Point(KikApplication.dpToPx(11), KikApplication.dpToPx(32)));
                avatarPositions.add(new Point(KikApplication.dpToPx(19), KikApplication.dpToPx(43)));
                avatarPositions.add(new Point(KikApplication.dpToPx(35), KikApplication.dpToPx(43)));
                avatarPositions.add(new Point(KikApplication.dpToPx(43), KikApplication.dpToPx(32)));
                avatarPositions.add(new Point(KikApplication.dpToPx(40), KikApplication.dpToPx(18)));
                break;
            case 8:
                avatarSize = KikApplication.dpToPx(17);
                avatarPositions.add(new Point(KikApplication.dpToPx(27), KikApplication.dpToPx(9)));
                avatarPositions.add(new Point(KikApplication.dpToPx(14), KikApplication.dpToPx(14)));
                avatarPositions.add(new Point(KikApplication.dpToPx(9),KikApplication.dpToPx(27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(14),KikApplication.dpToPx(40)));
                avatarPositions.add(new Point(KikApplication.dpToPx(27), KikApplication.dpToPx(45)));
                avatarPositions.add(new Point(KikApplication.dpToPx(40), KikApplication.dpToPx(40)));
                avatarPositions.add(new Point(KikApplication.dpToPx(45), KikApplication.dpToPx(27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(40), KikApplication.dpToPx(14)));
                break;
            default:
                avatarSize = KikApplication.dpToPx(15);
                avatarPositions.add(new Point(KikApplication.dpToPx(27),KikApplication.dpToPx(8)));
                avatarPositions.add(new Point(KikApplication.dpToPx(14),KikApplication.dpToPx(14)));
                avatarPositions.add(new Point(KikApplication.dpToPx(8),KikApplication.dpToPx(27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(11),KikApplication.dpToPx(38)));
                avatarPositions.add(new Point(KikApplication.dpToPx(20),KikApplication.dpToPx(46)));
                avatarPositions.add(new Point(KikApplication.dpToPx(34), KikApplication.dpToPx(46)));
                avatarPositions.add(new Point(KikApplication.dpToPx(44), KikApplication.dpToPx(38)));
                avatarPositions.add(new Point(KikApplication.dpToPx(46),KikApplication.dpToPx(27)));
                avatarPositions.add(new Point(KikApplication.dpToPx(40),KikApplication.dpToPx(14)));
                usePlaceholderForMissing = true;
                break;

        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


        // With no members only the outer ring is drawn, centred at 18,18 dp.
        if (count == 0) {
            avatarSize = KikApplication.dpToPx((int) (36));
            drawOuterRing(avatarSize, new Point(KikApplication.dpToPx((int) (18)), KikApplication.dpToPx((int) (18))), canvas, clipPath, strokeWidth);
        }

        final int maxUserCount = 9;
        final int listSize = count >= maxUserCount ? maxUserCount : count;
        for (int i = 0; i < listSize; i++) {
            // A single slot draws the ring at 36,36 and the slot at 18,18, the same geometry
            // createGroupAvatar uses for one member.
            if (count == 1) {
                avatarSize = KikApplication.dpToPx((int) (36));
                drawOuterRing(avatarSize, new Point(KikApplication.dpToPx((int) (36)), KikApplication.dpToPx((int) (36))), canvas, clipPath, strokeWidth);

                drawCircleBorder(avatarSize, new Point(KikApplication.dpToPx((int) (18)), KikApplication.dpToPx((int) (18))), canvas, clipPath, strokeWidth);
            } else if (i < avatarPositions.size()) {
                drawCircleBorder(avatarSize, avatarPositions.get(i), canvas, clipPath, strokeWidth);
            }
        }

        // The redraw needs at least one position, which count 0 never has.
        if (usePlaceholderForMissing && count > 0 && avatarPositions.size() > 0) {
            Point p = avatarPositions.get(0);
            canvas.save();
            // Excludes the same rectangle as in createGroupAvatar, so the first slot's outline is
            // drawn again over its neighbour.
            canvas.clipRect(0, 0, p.x + placeholderSize, p.y + avatarSize, Region.Op.DIFFERENCE);
            clipPath.reset();
            clipPath.addCircle(p.x, p.y, (float) avatarSize / 2 + strokeWidth, Path.Direction.CW);

            canvas.drawPath(clipPath, borderPaint);
            clipPath.reset();
            clipPath.addCircle(p.x, p.y, (float) avatarSize / 2, Path.Direction.CW);

            // The inner disc is filled with clearPaint, matching the slots drawn by
            // drawCircleBorder.
            canvas.drawPath(clipPath, clearPaint);
            canvas.restore();
        }

        return bitmap;
    }

    /**
     * Strokes a circle of radius size / 2 minus strokeWidth, so a 36 px ring with a 4 px stroke
     * has radius 14 and its outer edge at 16.
     */
    private static void drawOuterRing(int size, Point position, Canvas bigCanvas, Path clipPath,float strokeWidth) {
        clipPath.reset();
        strokePaint.setStrokeWidth(strokeWidth);
        // The stroke width is set on the shared strokePaint on every call, so each ring uses the
        // width passed in.
        clipPath.addCircle(position.x, position.y, (float) size / 2 - strokeWidth, Path.Direction.CW);
        bigCanvas.drawPath(clipPath, strokePaint);
    }

    /**
     * Decodes at full size with default options; returns null when the file is not a decodable
     * image.
     */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    // Builds an intent that opens the crop screen for imageUri and writes the result to outputUri
    public static Intent createCropIntent(Context context, Uri imageUri, Uri outputUri) {
        // An explicit intent targets the crop activity directly; the MIME type and the extra key
        // holding outputUri come from table entries 2 and 3.
        Intent intent = new Intent(context, KikCropActivity.class);
        intent.setDataAndType(imageUri, encodedStrings[2]);
        intent.putExtra(encodedStrings[3], outputUri);
        return intent;
    }

    /**
     * Entries from index 1 on hold encoded text decoded by the static block below; entry 0 is
     * never decoded or read by the methods shown.
     */
    private static final String[] encodedStrings = { "Only skids can't get plaintext. Credits to Halvard.", "0020000210001330000400174002240021600168000270016000238002170018000002001680022900207", "00224002090012800017001640016600150", "002300020100149000060018000253", "0023900211001430000200178001660023800142000200017400253002110020400059001640023700213001480002700239002530020000135", "0023900211001430000200178001660023800142000200017400253002110020400063001810023200208001360002100239002530020000135", "002320021000133000040017400224002160020700031001750025300217001430000200239002360019600149000040016000167002390018100036001320020000241", "00192002100015100023001730022400216001930000300179002240013400193", "0025100217001440000300164002500020000193000250017900169002080014200023001650023600206001930000100160002500015600143000030017300229", "00239002130014100019", "00234002110014300002001640023100200", "0021400216001280000200160", "0021800223001280002600164002370015600136000270016000238002170019300003001770022900211001280001800225002500021300155000190025100169" };

    // Decodes every entry after the first in place: each five-digit group is a char code
    // XORed with a key that depends on the group's position.
    static {
        // Runs once at class initialization, after this array is assigned and before
        // sharedResource, because static initializers execute in source order.
        for (int index = 1; index < encodedStrings.length; index++) {
            String encoded = encodedStrings[index];
            StringBuilder decoded = new StringBuilder();
            // The bound length - 4 means only complete five-digit groups are read, so trailing
            // digits that do not fill a group are ignored.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles with the group index modulo 5: group 0 uses 137, group 1 uses
                // 188, and group 6 gives 6 % 5 = 1 and uses 188 again.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 188;
                        break;
                    case 2:
                        key = 225;
                        break;
                    case 3:
                        key = 118;
                        break;
                    case 4:
                        key = 193;
                        break;
                    case 5:
                        key = 56;
                        break;
                    default:
                        key = 137;
                        break;
                }
                // XOR with the key reverses the encoding, giving one output character per
                // five-digit group.
                decoded.append((char) (key ^ value));
            }
            encodedStrings[index] = decoded.toString();
        }
    }

    /**
     * Declared after the static block, so it receives the already decoded entry 1; moving it above
     * the array or the block would change what it is built from.
     */
    private static final Logger2 sharedResource = Base64Decoder.decode(encodedStrings[1]);
}
