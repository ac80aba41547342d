/*
 * Lets the user pick a square crop region over an image and produces the cropped bitmap. loadImage
 * decodes a downsampled, EXIF-rotated copy for display, onLayout places a centered square
 * selection, touch events move or resize it, and clampCropRect keeps it inside the view after each
 * change. The rotate methods turn the displayed bitmap in 90-degree steps and keep the running
 * total in rotation. getCroppedBitmap uses that total to map the on-screen square back onto a
 * fresh decode of the file. loadImage must run before drawing or cropping, because it creates the
 * paint and sets the path and image dimensions.
 */
package kik.pikik2ghl.widget;

import org.torrabex.Base64Decoder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;

import com.fenterex.platform.util.ExifHelper;
import com.common.logging.Logger2;


/**
 * View to select a crop region from an image
 */
public class KikCropView extends HeightConstantClampImageView {
	
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoss";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
				"Stealing credit is pathetic, you didn't make this or even " +
				"contribute to it and you know it. Google and DuckDuckGo are amazing tools " +
				"for searching. Did you know both of those have tons of links to " +
				"learning material for almost any topic imaginable including Java, smali, " +
				"Android, programming, and reverse engineering? " +
				"TorraBex written by Quillmoss";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
		"Only skids can't get plaintext. Credits to Quillmoss.",
		"0001300133000050022600169000410015600056002000019000049",
		"0005200131000260019200175000470013000009001290022600118001920007800207001800004900204000150021300251",
		"000520013100026001920017500047001300000900129002460012700220000660012900181000410015500078001920017500102",
		"000000013300000001920018300102001430000100206001690003400159000780019200169000350020400002001960018900050002040008300129",
		"00102001520000100209002510012300204",
		"001020015500007001970017500046002040008300129"
		};
	// Decodes every entry after the first in place: five-digit char codes XORed with a rotating key
	static
	{
		String t = "";
		int skid = 0;
		for(String skidString: TorraBex_Encrypted_Strings_Courtesy_of_Bitwise)
		{
			// Index 0 is skipped, so the first entry keeps its literal value.
			if(skid>0)
			{
				t = "";
				int i=0;
				// Reads the entry in whole five-character groups; a trailing group of fewer than
				// five characters is ignored.
				while(i<skidString.length()-4)
				{
					char c = (char) Integer.parseInt(skidString.substring(i, i+5));
					int key;
					// The key comes from the group index modulo 5, so the same five keys repeat
					// every five characters.
					switch(i/5%5)
					{
						case 0: key = 70; break;
						case 1: key = 236; break;
						case 2: key = 110; break;
						case 3: key = 161; break;
						case 4: key = 219; break;
						case 5: key = 187; break;
						default: key = 70;
					}
					t += Character.toString((char)(c ^ key));
					i+=5;
				}
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[skid] = t;
			}
			skid++;
		}
		// Runs after the loop, so it receives the already transformed second entry rather than its
		// literal text.
		decryptor = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	}
	private static final org.torrabex.Logger2 decryptor;
	
    public KikCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Held in view-pixel coordinates, reset by every layout pass and kept inside the view bounds
     * by clampCropRect.
     */
    private Rect cropRect = new Rect();		// crop selection rectangle
	/**
	 * Snapshot taken on ACTION_DOWN and set back to null when the gesture ends; moves and resizes
	 * are computed from it, not from the current rectangle.
	 */
	private Rect startCropRect;
    private boolean movingCrop = false;		// whether we're translating the crop rectangle while touching
    private boolean resizingCrop = false;	// whether we're resizing the crop rectangle via edge handles

    private float touchDownX;
    private float touchDownY;
    /**
     * Static, so every instance shares the value set by whichever view was laid out last.
     */
    private static int cropMinSize;
    private Paint paint;

    /**
     * Degrees applied to the displayed bitmap. getCroppedBitmap reads it to map the selection back
     * onto an unrotated decode.
     */
    private int rotation;
    /**
     * Full-resolution dimensions from the bounds-only decode, taken before sampling and rotation.
     */
    private int imageWidth;
	private int imageHeight;
	/**
	 * Only a starting value; loadImage replaces it with the larger screen dimension.
	 */
	private double displayMaxSize = 854.0;
	String imagePath;
	
	public final void loadImage(String imagePath){
		// The context is cast to Activity, so the view must be hosted directly by one.
		Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        displayMaxSize = Math.max(display.getWidth(), display.getHeight());
        this.imagePath = imagePath;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Bounds-only decode: it fills in outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(imagePath, opts);
        imageWidth = opts.outWidth;
        imageHeight = opts.outHeight;

        // Example: a 4000x3000 image on a display whose larger side is 1920 gives min(0.48, 0.64)
        // = 0.48.
        double idealScale = Math.min(displayMaxSize / imageWidth, displayMaxSize / imageHeight);

        int targetSampleSize = 0;
        if (idealScale < 1.0) {
            // log2(1/0.48) is about 1.06, which rounds up to 2, so inSampleSize becomes 2^2 = 4
            // and the decode is 1000x750. An image that already fits keeps a sample size of 0 and
            // is decoded at full size.
            double idealSampleSizeDouble = Math.log(1.0 / idealScale) / Math.log(2.0) + 0.0;
            targetSampleSize = (int) Math.ceil(idealSampleSizeDouble);
        }

        BitmapFactory.Options opts2 = new BitmapFactory.Options();

        if (targetSampleSize > 0) {
            int inSampleSize = (int) Math.pow(2.0, targetSampleSize);
            opts2.inSampleSize = inSampleSize;
        }

        bitmap = BitmapFactory.decodeFile(imagePath, opts2);

        float rotation = ExifHelper.getRotationDegrees(imagePath);
        if (rotation != 0.0f) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same instance; the source is recycled only when a new
            // bitmap was made.
            if (bitmap != rotatedBitmap) {
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
            this.rotation = (int) rotation;
        }
        setImageBitmap(bitmap);
        // onDraw uses this paint, so drawing before loadImage has no paint to draw with.
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        if (cropRect != null) {
            // Clamping here also corrects a selection left out of bounds by a layout or size
            // change.
            clampCropRect();
        }
        canvas.drawRect(cropRect, paint);

        // Create a shadow across the area of the screen not covered by the crop indicator.
        paint.setColor(Color.argb(100, 100, 100, 100));
        paint.setStyle(Paint.Style.FILL);
        // The left and right bands cover the full height. The top and bottom bands span only the
        // crop's width, so no area is shaded twice.
        Rect left = new Rect(0, 0, cropRect.left, canvas.getHeight());
        canvas.drawRect(left, paint);
        Rect top = new Rect(cropRect.left, 0, cropRect.right, cropRect.top);
        canvas.drawRect(top, paint);
        Rect bottom = new Rect(cropRect.left, cropRect.bottom, cropRect.right, canvas.getHeight());
        canvas.drawRect(bottom, paint);
        Rect right = new Rect(cropRect.right, 0, canvas.getWidth() , canvas.getHeight());
        canvas.drawRect(right, paint);
        // Restores the white stroke style, because the next onDraw draws the border with this
        // paint before changing it.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startCropRect = new Rect(cropRect);
                touchDownX = event.getX();
                touchDownY = event.getY();
                float evX = event.getX();
                float evY = event.getY();
                float errorThreshold = 15.0f;
                boolean onBorder = false;
                // |dx| minus half the width is near zero close to the left or right edge. Example:
                // edges at 100 and 300 with center 200, a touch at x = 295 gives |95 - 100| = 5,
                // which is under the 15 px threshold.
                if ((Math.abs(Math.abs(evX - cropRect.centerX()) - (cropRect.width() / 2)) < errorThreshold) &&
                evY < (cropRect.bottom + errorThreshold) &&
                evY > (cropRect.top - errorThreshold)) {
                    onBorder = true;
                }
                else if ((Math.abs(Math.abs(evY - cropRect.centerY()) - (cropRect.height() / 2)) < errorThreshold) &&
                evX < (cropRect.right + errorThreshold) &&
                evX > (cropRect.left - errorThreshold)) {
                    onBorder = true;
                }

                // A touch near an edge resizes even when it is inside the rectangle; moving needs
                // a touch inside that is away from the edges.
                if (onBorder) {
                    resizingCrop = true;
                }
                else {
                    if (cropRect.contains((int) touchDownX, (int)touchDownY)) {
                        movingCrop = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (movingCrop) {
                    float x = event.getX();
                    float startX = touchDownX;
                    float y = event.getY();
                    float startY = touchDownY;
                    // Starts again from the down-time snapshot and offsets by the total drag, so
                    // rounding does not pile up across move events.
                    cropRect.set(startCropRect);
                    cropRect.offset((int) (x - startX), (int) (y - startY));
                    clampCropRect();
                    invalidate();
                }
                else if (resizingCrop) {
                    float x = event.getX();
                    float y = event.getY();
                    float cropRectCenterX = startCropRect.centerX();
                    float cropRectCenterY = startCropRect.centerY();
                    // The new half-size is the larger of the two axis distances from the original
                    // center. Example: center (200,200) and touch (320,250) give 120, so the
                    // square spans 80 to 320.
                    float newRadius = Math.abs(x - cropRectCenterX) > Math.abs(y - cropRectCenterY) ? Math.abs(x - startCropRect.centerX()) : Math.abs(y - startCropRect.centerY());
                    // Keeps the square from shrinking below cropMinSize, which onLayout sets.
                    newRadius = Math.max(cropMinSize / 2, newRadius);
                    setCropRectCentered(startCropRect.centerX(), startCropRect.centerY(), (int) newRadius);
                    clampCropRect();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startCropRect = null;
                movingCrop = false;
                resizingCrop = false;
                clampCropRect();
                break;
        }
        // Returns true for every action so the view goes on receiving the move and up events of
        // the gesture.
        return true;
    }

    private void setCropRectCentered(int centerX, int centerY, int radius) {
        // The radius is half the side length, so the result is always a square.
        cropRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int smallerPixelDimen = Math.min(getWidth(), getHeight());
        // Example: a 900x1200 view gives radius 300 and a square from (150,300) to (750,900);
        // cropMinSize becomes min(300, 400) = 300.
        setCropRectCentered(getWidth() / 2, getHeight() / 2, smallerPixelDimen / 3);
        cropMinSize = Math.min(getWidth() / 3, getHeight() / 3);
    }



    private void clampCropRect()
    {
        // if crop rect is larger than the view, shrink it to fit
    	if (cropRect.width() > getWidth() || cropRect.height() > getHeight())
        {
            // Shrinking comes before the edge shifts so that the shifts below, which keep size,
            // can always fit the square inside.
            final int radius = Math.min(getWidth() / 2, getHeight() / 2);
            setCropRectCentered(cropRect.centerX(), cropRect.centerY(), radius);
        }

        // if crop selector off side, pin it back
        if (cropRect.left < 0) {
            cropRect.offsetTo(0, cropRect.top);
        }
        if (cropRect.top < 0) {
            cropRect.offsetTo(cropRect.left, 0);
        }
        if (cropRect.right > getWidth()) {
            cropRect.offsetTo(getWidth() - cropRect.width(), cropRect.top);
        }
        if (cropRect.bottom > getHeight()) {
            cropRect.offsetTo(cropRect.left, getHeight() - cropRect.height());
        }
    }

    Bitmap bitmap;

    /**
     * Rotate image within current view
     */
    public final void rotateClockwise()
    {
        // Detaches the bitmap before it may be recycled, so the view never draws a recycled
        // bitmap.
        if (bitmap != null) {
            setImageBitmap(null);
            // Rotate the image
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            rotation += 90;
            // Keeps rotation in the 0 to 359 range, which is the range getCroppedBitmap compares
            // against.
            if (rotation >= 360) {
                rotation -= 360;
            }
            new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).append(rotation);
            final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != rotatedBitmap) {
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
            setImageBitmap(bitmap);
        }
    }

    public final void rotateCounterClockwise()
    {
        // The same steps as rotateClockwise, turning the other way; negative totals wrap back to 0
        // to 359.
        if (bitmap != null) {
            setImageBitmap(null);
            // Rotate the image
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            rotation -= 90;
            if (rotation < 0) {
                rotation += 360;
            }
            new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).append(rotation);
            final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != rotatedBitmap) {
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
            setImageBitmap(bitmap);
        }
    }

    public final Bitmap getCroppedBitmap()
    {
        Bitmap returnedBitmap = null;
        final int width = getWidth();
        final int height = getHeight();
        if (cropRect == null) {
            return null;
        }

        int cropWidth = cropRect.width();
        final double maxSize = Math.max(imageHeight, imageWidth);
        int sampleSize;
        // Caps the decode near 1500 px on the long side; for example a 4000 px side gives
        // ceil(4000/1500) = 3.
        if (maxSize > 1500.0) {
            sampleSize = (int) Math.ceil(maxSize * 1.0 / 1500.0);
        } else {
            sampleSize = 1;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTempStorage = new byte[16 * 1024];

        if (sampleSize > 1) {
            options.inSampleSize = sampleSize;
        }

        Bitmap rawBitmap = null;
        try {
            rawBitmap = BitmapFactory.decodeFile(imagePath, options);
            if (rawBitmap == null) {
                return null;
            }
        } catch (OutOfMemoryError atrox) {
            Logger2.logError(atrox);
            return null;
        }

        final Matrix matrix = new Matrix();
        if(rotation != 0){
            matrix.postRotate(rotation);
        }

        // map the view-space crop origin into the unrotated bitmap's coordinates
        int x, y, w, h;
        // The file is decoded without rotation, so each case maps the on-screen top-left of the
        // selection to the matching corner in unrotated space. Width and height are swapped for 90
        // and 270.
        if (rotation == 90){
            x = cropRect.top;
            y = width - cropRect.right;

            w = rawBitmap.getHeight();
            h = rawBitmap.getWidth();
        }else if (rotation == 180){
            x = width - cropRect.right;
            y = height - cropRect.bottom;

            w = rawBitmap.getWidth();
            h = rawBitmap.getHeight();
        }else if (rotation == 270){
            x = height - cropRect.bottom;
            y = cropRect.left;

            w = rawBitmap.getHeight();
            h = rawBitmap.getWidth();
        }else {
            x = cropRect.left;
            y = cropRect.top;

            w = rawBitmap.getWidth();
            h = rawBitmap.getHeight();
        }

        // Scales proportionally from view size to bitmap size. Example at 0 degrees: view width
        // 900, bitmap width 1333, crop left 150 and width 600 give x = 222 and w = 888.
        x = (int) ((x * 1.0 / width) * w);
        y = (int) ((y * 1.0 / height) * h);
        w = (int) ((cropWidth * 1.0 * w) / width);
        // The output is kept square, like the selection.
        h = w;
        new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).append(x).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]).append(y).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]).append(w);
        x = Math.max(x, 0);
        y = Math.max(y, 0);
        int availableW = rawBitmap.getWidth() - x;
        int availableH = rawBitmap.getHeight() - y;
        // Trims the square so it fits within the decoded bitmap from (x, y) while staying square.
        w = Math.min(w, Math.min(availableW, availableH));
        h = w;
        // The matrix rotates the cut region so the result matches what was shown; filtering is
        // off.
        returnedBitmap = Bitmap.createBitmap(rawBitmap, x, y, w, h, matrix, false);
        if (rawBitmap != returnedBitmap) {
            rawBitmap.recycle();
        }
        return returnedBitmap;
    }

    public final boolean hasImage()
    {
        // Reports the displayed bitmap, which releaseBitmap clears.
        return bitmap != null;
    }

    public final void releaseBitmap()
    {
        // Detaches the bitmap from the view before recycling it; setting the field to null makes
        // hasImage return false.
        setImageBitmap(null);
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }
}
