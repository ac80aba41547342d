/*
 * Shows an image fetched through an ImageLoader, with a placeholder bitmap standing in while
 * loading, after a failed load or when no request is set. startLoad stores the request, loader and
 * flags, then loadImage asks the loader for a Result whose listener later calls handleResponse.
 * onLayout calls loadImage again, which returns early unless a new load is needed. Every image
 * shown is wrapped by createDrawable, which subclasses can override, and the view stays the
 * drawable's callback until clearDrawable or detaching releases it. Setting a manual bitmap or
 * drawable cancels any pending request and turns loadImage into a no-op until the next startLoad.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.Response;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.ProcessedImageRequest;

import com.common.logging.Logger2;

import kik.pikik2ghl.ResourceIds;

public abstract class KikNetworkedImageView extends ImageView {
    protected static final Response.ErrorListener emptyListener = new EmptyResponseListener();
    protected static final Response.Listener noOpEntry = new NoOpResponseListener();
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private boolean animate;
    private boolean crossFade;
    protected Bitmap currentBitmap;
    Drawable displayDrawable;
    /**
     * Set by showCurrent and cleared by handleResponse when any result arrives, even one without a
     * bitmap.
     */
    boolean fallbackShown;
    ProcessedImageRequest request;
    /**
     * Set by startLoad and cleared when a request is issued, so later layout passes keep the
     * existing result instead of reloading.
     */
    private boolean needsLoad;
    private boolean manualImage = false;
    private Drawable sourceDrawable;
    private int maxWidth;
    private int maxHeight;
    private ImageLoader imageLoader;
    /**
     * The loader's handle for the current request; it is kept after the response arrives so later
     * passes can compare its cache key.
     */
    private ImageLoader.Result pendingResult;
    int placeholderId;

    public KikNetworkedImageView(Context context) {
        this(context, null);
    }

    public KikNetworkedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KikNetworkedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Index 0 of cacheAttrs is read as the placeholder drawable.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.cacheAttrs);
        
        Drawable defaultDrawable = null;
        // A large placeholder can exhaust memory while decoding; the error is logged and the view
        // is built without a placeholder.
        try {
            defaultDrawable = attributes.getDrawable(0);
        } catch (OutOfMemoryError e) {
            Logger2.logError(e);
        }
        
        setPlaceholder(defaultDrawable);
        attributes.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        this.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass reruns the load with inLayoutPass set; usually this returns early
        // because needsLoad was already cleared.
        loadImage(true);
    }

    public void setCurrentBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    /**
     * Reuses the animate value from the previous startLoad and always cross-fades.
     */
    public final void load(ProcessedImageRequest request, ImageLoader loader) {
        startLoad(request, loader, animate, true);
    }

    public final void startLoad(ProcessedImageRequest request, ImageLoader loader, boolean animate, boolean crossFade) {
        this.request = request;
        this.needsLoad = true;
        this.manualImage = false;
        this.imageLoader = loader;
        this.animate = animate;
        this.crossFade = crossFade;
        loadImage(false);
        maxHeight = 0;
        maxWidth = 0;
    }

    private void loadImage(boolean inLayoutPass) {
        if (!manualImage) {
            if (request == null) {
                cancelRequest();
                showCurrent();
            } else {
                // Example: with a pending key equal to the new request's key and crossFade true,
                // the current image stays; a different key with needsLoad true cancels it and
                // shows the placeholder until the new result arrives.
                if (pendingResult != null && pendingResult.getCacheKey() != null) {
                    boolean sameKey = pendingResult.getCacheKey()
                            .equals(request.getCacheKey());
                    // Keep the running request when it already targets the same image, or when no reload was asked for
                    if (sameKey && crossFade || !needsLoad) {
                        return;
                    }
                    pendingResult.cancel();
                    showCurrent();
                    pendingResult = null;
                }
                // Cleared before the call so the layout pass that follows sees no pending reload.
                needsLoad = false;
                pendingResult = imageLoader.get(request, new LoadListener(this, inLayoutPass), maxWidth, maxHeight, animate);
            }
        }
    }

    // Called by the load listener once the image loader has delivered a result
    static void handleResponse(KikNetworkedImageView view, ImageLoader.Result result, boolean inLayoutPass) {
        view.fallbackShown = false;
        if (result.getBitmap() != null) {
            // In a layout pass the new drawable starts empty and blends from the current
            // placeholder bitmap to the loaded one; otherwise the bitmap replaces the image
            // directly.
            if (inLayoutPass) {
                Bitmap bitmap = result.getBitmap();
                view.clearDrawable();
                view.displayDrawable = view.createDrawable(null,
                        view.request == null ? null : view.request.getCacheKey());
                view.displayDrawable.setCallback(view);
                if (view.displayDrawable instanceof BitmapPairDrawable) {
                    ((BitmapPairDrawable) view.displayDrawable).blendBitmaps(view.currentBitmap, bitmap);
                }
                view.setImageDrawable(view.displayDrawable);
            } else {
                view.applyBitmap(result.getBitmap());
            }
        } else {
            // A result without a bitmap falls back to the placeholder.
            view.showCurrent();
        }
    }

    /**
     * The cache key is passed as the fallback name; subclasses override this to change how images
     * are wrapped.
     */
    protected BitmapPairDrawable createDrawable(Bitmap bmp, String fallbackName) {
        return new CircleBitmapDrawable(bmp, fallbackName);
    }

    public final void setPlaceholder(int resource) {
        try {
            setPlaceholder(getResources().getDrawable(resource));
        } catch (OutOfMemoryError e) {
            Logger2.logError(e);
        }
    }

    /**
     * Also drops the request, so later drawables get a null cache key; does nothing when there is
     * no pending result.
     */
    private void cancelRequest() {
        if (pendingResult != null) {
            pendingResult.cancel();
            pendingResult = null;
            request = null;
        }
    }

    public final void setPlaceholder(Drawable drawable) {
        this.sourceDrawable = drawable;
        // Only a BitmapDrawable supplies the fallback bitmap; any other drawable leaves
        // currentBitmap unchanged.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            setCurrentBitmap(((BitmapDrawable)drawable).getBitmap());
        }
    }

    protected final void showCurrent() {
        fallbackShown = true;
        applyBitmap(this.currentBitmap);
    }

    /**
     * Manual images never count as the fallback, even if showCurrent ran earlier.
     */
    protected final boolean isFallbackShown() {
        return fallbackShown && !manualImage;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the in-flight load, blanks the image and clears the drawable's callback so it
        // stops invalidating this view.
        if (pendingResult != null) {
            pendingResult.cancel();
            applyBitmap(null);
            pendingResult = null;
        }
        if (this.displayDrawable != null) {
            this.displayDrawable.setCallback(null);
        }
        super.onDetachedFromWindow();
    }

    public final void setManualBitmap(Bitmap bitmap) {
        // The flag stays set until startLoad clears it, so layout passes will not replace this
        // bitmap.
        manualImage = true;
        cancelRequest();
        applyBitmap(bitmap);
    }

    public final void setManualDrawable(Drawable drawable) {
        manualImage = true;
        cancelRequest();

        clearDrawable();
        displayDrawable = drawable;

        if (displayDrawable != null) {
            this.displayDrawable.setCallback(this);
        }

        setImageDrawable(displayDrawable);
    }

    final void applyBitmap(Bitmap bitmap) {
        boolean update = false;
        // A rebuild is skipped only when the shown drawable is a BitmapDrawable holding this same
        // bitmap instance; a null drawable or any other type always rebuilds.
        Drawable currentImageDrawable = getDrawable();
        if (currentImageDrawable != null && currentImageDrawable instanceof BitmapDrawable) {
           update = ((BitmapDrawable)currentImageDrawable).getBitmap() != bitmap;
        } else {
            update = true;
        }

        if (update) {
            clearDrawable();
            displayDrawable = createDrawable(bitmap, request == null ? null : request.getCacheKey());
            this.displayDrawable.setCallback(this);
            setImageDrawable(displayDrawable);
        }
    }

    final void clearDrawable() {
        // The old drawable's callback is cleared before it is replaced so it can no longer
        // invalidate the view.
        if (this.displayDrawable != null) {
            this.displayDrawable.setCallback(null);
            this.displayDrawable = null;
        }
    }

}
