/*
 * Shows a contact's or a task's picture in a networked image view, with optional blurring and
 * generated avatars for groups that have no bio. The public load methods all funnel into
 * loadImageInternal or the private loadTaskImage, which build a request and hand it to startLoad
 * on the parent view. loadImageInternal records the contact in imageSource, and createDrawable and
 * isShowingPlaceholder later read it to choose a drawable and report placeholder state. The blur
 * fields lastBitmap, scaledBitmap and rawBitmap act as one cache, which setImageBitmap discards
 * whenever a different bitmap is shown.
 */
package com.fenterex.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.Response;

import app.model.Contact;
import kik.app.model.Entry;
import kik.app.model.TaskInfo;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.util.BitmapUtils;
import kik.pikik2ghl.util.BitmapUtils2;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.widget.BitmapPairDrawable;
import kik.pikik2ghl.widget.FadingImageDrawable;
import kik.pikik2ghl.widget.KikNetworkedImageView;

public class ContactImageView extends KikNetworkedImageView
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Torvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Torvane";
    /**
     * Stored on every loadImageInternal call before the private check, so a private contact is
     * still kept here even though nothing is loaded for it.
     */
    private Contact imageSource;
    /**
     * Sharp bitmap saved just before blurring, so it can be put back when a later load asks for no
     * blur.
     */
    private Bitmap lastBitmap;
    /**
     * Stays null until loadTaskImage sets it from the task, and is read only when no contact is
     * stored.
     */
    private Boolean showPlaceholder;
    private Bitmap rawBitmap;
    /**
     * Blurred copy of lastBitmap, computed at most once per shown bitmap.
     */
    private Bitmap scaledBitmap;
    
    /**
     * The flag b turns blurring on, n and b3 go to ImageRequestBuilder, b4 goes to
     * CachedBitmapRequest, and b2 goes to startLoad. When there is no contact, or the contact is
     * private, the request stays null and startLoad is called with null.
     */
    public final void loadImageInternal(final Contact imageSource, final ImageLoader imageLoader, boolean b, final int n, final boolean b2, final boolean b3, final boolean b4) {
        ProcessedImageRequest requestWithDefaultUrl = null;
        Bitmap bitmap;
        boolean showPlaceholder = true;
        this.imageSource = imageSource;
        Contact source = null;
        if (imageSource != null) {
            source = imageSource;
            // A private contact keeps imageSource set but clears source, so no request is built
            // for it, and any manually set drawable is removed.
            if (imageSource.isPrivate()) {
                source = null;
                this.setManualDrawable(null);
            }
            // group entries without a bio get a generated avatar, so no blurred image is kept for them
            if (source instanceof Entry && UserNames.isNullOrEmpty(this.imageSource.getBio())) {
                b = false;
            }
        }
        if (b) {
            bitmap = this.currentBitmap;
            // The blur is computed once and cached in scaledBitmap, and lastBitmap keeps the sharp
            // original so it can be restored when blurring is turned off. If nothing is displayed
            // yet, currentBitmap is set to the cached blur, which may be null.
            if (bitmap != null && this.scaledBitmap == null) {
                this.lastBitmap = this.currentBitmap;
                this.scaledBitmap = BitmapUtils.blur(this.currentBitmap);
            }
            this.currentBitmap = this.scaledBitmap;
        }
        else if (this.currentBitmap != null && this.lastBitmap != null) {
            this.currentBitmap = this.lastBitmap;
        }
        if (source != null) {
            // The generated avatar is picked by the entry's item count, so 3 items shows
            // avatars[3] and 15 items shows avatars[9]. The placeholder is turned off because that
            // avatar is already displayed while the real request loads.
            if (source instanceof Entry && UserNames.isNullOrEmpty(source.getBio())) {
                final Entry entry = (Entry)source;
                entry.getItems();
                this.setImageBitmap(DefaultAvatars.getAvatar(entry.getItems().size()));
                requestWithDefaultUrl = CachedBitmapRequest.create(entry, ProcessedImageRequest.DEFAULT_CONFIG_B, Bitmap.Config.ARGB_8888, ProcessedImageRequest.DEFAULT_CONFIG_A, AppContext.getApp().getContactStore(), b4);
                showPlaceholder = false;
            }
            else {
                // n is 4 when called through loadContactImageWithOptions.
                requestWithDefaultUrl = ImageRequestBuilder.create(source, ProcessedImageRequest.DEFAULT_CONFIG_B, ProcessedImageRequest.DEFAULT_CONFIG_A, b, n, false, b3);
            }
        }
        this.startLoad(requestWithDefaultUrl, imageLoader, b2, showPlaceholder);
    }
    
    @Override
    protected BitmapPairDrawable createDrawable(final Bitmap rawBitmap, final String s) {
        this.rawBitmap = rawBitmap;
        BitmapPairDrawable bitmapPairDrawable;
        if (this.imageSource != null && this.imageSource instanceof Entry && UserNames.isNullOrEmpty(this.imageSource.getBio())) {
            bitmapPairDrawable = new FadingImageDrawable(rawBitmap, s);
        }
        else {
            bitmapPairDrawable = super.createDrawable(rawBitmap, s);
        }
        return bitmapPairDrawable;
    }
    
    protected final boolean hasContactSource() {
        return this.imageSource != null && this.imageSource instanceof Entry;
    }
    
    /**
     * A stored contact takes precedence: its hasPhoto result is returned even after a later
     * loadTaskImage, because loadTaskImage never clears imageSource.
     */
    protected final boolean isShowingPlaceholder() {
        boolean b;
        if (this.imageSource != null) {
            b = this.imageSource.hasPhoto();
        }
        else if (this.showPlaceholder != null) {
            b = this.showPlaceholder;
        }
        else {
            b = false;
        }
        return b;
    }
    
    @Override
    public final void setImageBitmap(final Bitmap bitmap) {
        if (bitmap == null || (this.lastBitmap != null && bitmap != this.lastBitmap)) {
            this.lastBitmap = null;
            this.scaledBitmap = null;
            this.rawBitmap = null;
        }
        super.setImageBitmap(bitmap);
    }
    
    public ContactImageView(final Context context) {
        super(context);
    }
    
    public ContactImageView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public ContactImageView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
    
    /**
     * The request is always started with the third startLoad argument true and the placeholder
     * argument false. The task's hasImage is recorded for isShowingPlaceholder.
     */
    private void loadTaskImage(final TaskInfo taskInfo, final ImageLoader imageLoader, final boolean b, final Response.Listener listener, final boolean b2, final boolean b3) {
        final CachedImageRequest request = CachedImageRequest.create(taskInfo, listener, b, ProcessedImageRequest.DEFAULT_CONFIG_A, b3, b2);
        this.showPlaceholder = taskInfo.hasImage;
        this.startLoad(request, imageLoader, true, false);
    }
    
    /**
     * Passes true for all three boolean options of the private loader, whereas
     * loadTaskImage(TaskInfo, ImageLoader) passes false for each.
     */
    public final void loadTaskImageWithFlags(final TaskInfo taskInfo, final ImageLoader imageLoader) {
        this.loadTaskImage(taskInfo, imageLoader, true, ProcessedImageRequest.DEFAULT_CONFIG_B, true, true);
    }
    
    public final Contact getImageSource() {
        return this.imageSource;
    }
    
    public final void setImageSource(final Contact contact, final ImageLoader imageLoader, final boolean b) {
        this.loadContactImageWithOptions(contact, imageLoader, b, false, false);
    }
    
    public final void loadTaskImage(final TaskInfo taskInfo, final ImageLoader imageLoader) {
        this.loadTaskImage(taskInfo, imageLoader, false, ProcessedImageRequest.DEFAULT_CONFIG_B, false, false);
    }
    
    /**
     * Fixes n at 4 and b3 at false, and passes b3 of this method on as b4.
     */
    public final void loadContactImageWithOptions(final Contact contact, final ImageLoader imageLoader, final boolean b, final boolean b2, final boolean b3) {
        this.loadImageInternal(contact, imageLoader, b, 4, b2, false, b3);
    }
    
    /**
     * The ten avatars are built in the static initializer, so they are created on the first
     * getAvatar call rather than when the view loads.
     */
    private static final class DefaultAvatars
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Torvane";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Torvane";
        private static Bitmap[] avatars;
        
        static {
            DefaultAvatars.avatars = new Bitmap[] { BitmapUtils2.createDefaultGroupAvatar(0), BitmapUtils2.createDefaultGroupAvatar(1), BitmapUtils2.createDefaultGroupAvatar(2), BitmapUtils2.createDefaultGroupAvatar(3), BitmapUtils2.createDefaultGroupAvatar(4), BitmapUtils2.createDefaultGroupAvatar(5), BitmapUtils2.createDefaultGroupAvatar(6), BitmapUtils2.createDefaultGroupAvatar(7), BitmapUtils2.createDefaultGroupAvatar(8), BitmapUtils2.createDefaultGroupAvatar(9) };
        }
        
        /**
         * Clamps the count into the ten-entry table: negative counts use index 0, and counts of 10
         * or more use index 9.
         */
        public static Bitmap getAvatar(final int n) {
            Bitmap bitmap;
            if (n >= 0 && n < 10) {
                bitmap = DefaultAvatars.avatars[n];
            }
            else if (n >= 10) {
                bitmap = DefaultAvatars.avatars[9];
            }
            else {
                bitmap = DefaultAvatars.avatars[0];
            }
            return bitmap;
        }
    }
}
