/*
 * A horizontally scrolling strip of contact thumbnails, kept in a single LinearLayout inside the
 * scroll view. Real contacts are tracked in one map keyed by Contact and temporary placeholders in
 * another keyed by an id string, so each key gets at most one view. A placeholder added with
 * addTempThumb can later be swapped for a real contact at the same position through
 * removeTempThumb, or dropped with removeTempView. Each add attaches a click listener and queues a
 * delayed scroll runnable, and two EventBridge buses are exposed for selection events.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterex.async.CallbackDispatcher;
import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus3;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;

import java.util.HashMap;
import java.util.Set;

import app.model.Contact;
import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;

public class KikContactImageThumbNailList
        extends HorizontalScrollView {

    private Context mContext;
    private LinearLayout mContainer;
    private int mLayoutRes = 0;

    /**
     * Maps each Contact to its inflated thumbnail; insertThumb checks it to skip duplicates and
     * removeContact uses it to find the view to drop.
     */
    private HashMap mThumbViews;

    /**
     * Both bridges are built with this list, and their buses are exposed by getSelection and
     * getSecondarySelection.
     */
    EventBridge mSelectionModel;
    EventBridge mSecondarySelectionModel;
    private ImageLoader mImageCallback;
    /**
     * Holds placeholder views by temporary id until they are replaced by a contact or discarded.
     */
    private HashMap mTempThumbViews;

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightowl";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy,"
    					+" go actually learn something. Stealing credit is pathetic,"
    					+" you didn't make this or even contribute to it and you know"
    					+" it. Google and DuckDuckGo are amazing tools for searching."
    					+" Did you know both of those have tons of links to learning"
    					+" material for almost any topic imaginable including Java,"
    					+" smali, Android, programming, and reverse engineering?"
    					+" TorraBex written by Nightowl";
    					
    
    /**
     * Sets the placeholder before loading the contact image through mImageCallback. For ordinary
     * names the star is VISIBLE (0) only when the contact has a photo and GONE (8) otherwise;
     * reserved names always show it with the verified icon.
     */
    private void bindThumb(View view, Contact contact) {
        ImageView star;
        ContactImageView contactImageView = (ContactImageView) view.findViewById(R.id.thumb_image_selected);
        contactImageView.setPlaceholder(mContext.getResources().getDrawable(R.drawable.prof_pic_placeholder));
        contactImageView.setImageSource(contact, mImageCallback, false);
        star = (ImageView) view.findViewById(R.id.thumb_verified_star);
        if (!contact.isReservedName()) {
            int visibility;

            if (contact.hasPhoto()) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            star.setVisibility(visibility);
        } else {
            star.setVisibility(0);
            star.setImageResource(Contact.getVerifiedIconRes());
        }
    }

    private void insertThumb(Contact contact, int index) {
        if (!mThumbViews.containsKey(contact)) {
            // Get the view
            View view = LayoutInflater.from(mContext).inflate(mLayoutRes, mContainer, false);

            // Bind the contact to the view
            bindThumb(view, contact);

            // Add the view to the container
            view.setTag(contact);
            // The -1 from appendThumb and any out-of-range index both append; with 3 children,
            // index 3 also lands at the end.
            if (index >= 0 && index <= mContainer.getChildCount())
                mContainer.addView(view, index);
            else
                mContainer.addView(view);

            // Refresh all of the views
            for (Contact entryContact : (Set<Contact>) mThumbViews.keySet()) {
                bindThumb((View) mThumbViews.get(entryContact), entryContact);
            }

            // Store the view
            mThumbViews.put(contact, view);

            view.setOnClickListener(new ContactThumbClickListener(this, contact));
            // The scroll is posted to run 100 ms later instead of running during this call.
            postDelayed(new ScrollToTopRunnable(this), 100L);
        }
    }

    public final CallbackDispatcher removeContact(Contact contact) {
        // A contact with no stored view still gets a dispatcher back: dispatchEmpty is called when
        // a view was removed, setSuccess(null) when nothing was stored.
        View view = (View) mThumbViews.remove(contact);
        CallbackDispatcher result = new CallbackDispatcher();
        if (view != null) {
            view.setOnClickListener(null);
            mContainer.removeView(view);
            result.dispatchEmpty();
            return result;
        } else {
            result.setSuccess(null);
            return result;
        }
    }

    public final void removeTempThumb(String tempContactId, Contact newContact) {
        View view = (View) mTempThumbViews.remove(tempContactId);
        if (view != null) {
            // The index is read before removal so the contact takes the same slot; a view that is
            // no longer a child gives -1 and the contact is appended instead.
            int index = mContainer.indexOfChild(view);
            mContainer.removeView(view);
            insertThumb(newContact, index);
        }
    }

    public final void removeTempView(String tempContactId) {
        View view = (View) mTempThumbViews.remove(tempContactId);
        if (view != null) {
            view.setOnClickListener(null);
            mContainer.removeView(view);
        }
    }

    public final void addTempThumb(String tempContactId) {
        if (!mTempThumbViews.containsKey(tempContactId)) {
            View view = LayoutInflater.from(mContext).inflate(mLayoutRes, mContainer, false);
            ContactImageView contactImageView;
            contactImageView = (ContactImageView) view.findViewById(R.id.thumb_image_selected);
            contactImageView.setPlaceholder(mContext.getResources().getDrawable(R.drawable.prof_pic_placeholder));
            // A null contact leaves only the placeholder, and the star is hidden with GONE (8).
            contactImageView.setImageSource(null, mImageCallback, false);
            ((ImageView) view.findViewById(R.id.thumb_verified_star)).setVisibility(8);
            // Placeholders always go at the end, unlike insertThumb, which can take a position.
            mContainer.addView(view);
            mTempThumbViews.put(tempContactId, view);
            view.setOnClickListener(new ContactThumbnailClickListener(this, tempContactId));
            postDelayed(new ScrollToTopRunnable2(this), 100L);
        }
    }

    public final EventBus3 getSelection() {
        return mSelectionModel.getBus();
    }

    public final void appendThumb(Contact contact) {
        insertThumb(contact, -1);
    }

    public final void setImageCallback(ImageLoader imageCallback) {
        mImageCallback = imageCallback;
    }

    public final EventBus3 getSecondarySelection() {
        return mSecondarySelectionModel.getBus();
    }

    /**
     * The first styleable attribute is read as the layout resource, defaulting to 0, but the value
     * is then replaced by list_entry_contact_thumb. The container uses WRAP_CONTENT width (-2),
     * MATCH_PARENT height (-1) and gravity 5 (Gravity.RIGHT), and is the scroll view's only child.
     */
    public KikContactImageThumbNailList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mThumbViews = new HashMap();
        mLayoutRes = 0;
        mTempThumbViews = new HashMap();
        mSelectionModel = new EventBridge(this);
        mSecondarySelectionModel = new EventBridge(this);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.cacheAttrs);
        mLayoutRes = array.getResourceId(0, 0);
        array.recycle();
        mContext = context;
        mContainer = new LinearLayout(context, null);
        mContainer.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, -1));
        mContainer.setGravity(5);
        addView(mContainer);
        mLayoutRes = R.layout.list_entry_contact_thumb;
    }

    /**
     * Delegates with a defStyle of 0.
     */
    public KikContactImageThumbNailList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
