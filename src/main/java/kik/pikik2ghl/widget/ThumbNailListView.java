/*
 * A horizontally scrolling strip that shows one inflated view per distinct item inside an inner
 * LinearLayout, with a subclass filling each view through bindView. The constructor reads the item
 * layout from styled attributes and builds the container, and setDefaultLayout can replace that
 * layout. addItem inflates and binds a new view, binds every earlier view again, records the view
 * and attaches a click listener. removeItem detaches a view and reports the outcome through a new
 * CallbackDispatcher.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenterex.async.CallbackDispatcher;
import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;
import com.fenterex.cache.SoftBitmapCache;
import com.fenterex.sdkutils.notice.KeyValueStore;
import com.fenterex.sdkutils.notice.ValueTransform;

import java.util.HashMap;

import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;

public abstract class ThumbNailListView extends HorizontalScrollView {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, " +
            "go actually learn something. Stealing credit is pathetic, you didn't make this or even " +
            "contribute to it and you know it. Google and DuckDuckGo are amazing tools for " +
            "searching. Did you know both of those have tons of links to learning material for " +
            "almost any topic imaginable including Java, smali, Android, programming, and " +
            "reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";

    private Context context;
    /**
     * Maps each item to its inflated view, and also serves as the duplicate check, so addItem
     * ignores an item that is already present.
     */
    private HashMap viewsByItem = new HashMap();
    private int layoutResId = 0;
    private HashMap itemTags = new HashMap();
    private LinearLayout container;
    TaskChangeNotifier loaderHelper = new TaskChangeNotifier(this);
    private TaskChangeNotifier scrollHelper = new TaskChangeNotifier(this);

    protected abstract void bindView(SoftBitmapCache imageCache, KeyValueStore listeners, 
                                     ValueTransform transform, View view, Object item);

    public final void addItem(SoftBitmapCache imageCache, KeyValueStore listeners, 
                              ValueTransform transform, Object item) {
        if (!viewsByItem.containsKey(item)) {
            
            // Inflated against the container but not attached to it, so the container's layout
            // params apply; layoutResId must name a real layout here, set either by the attribute
            // or by setDefaultLayout.
            View view = LayoutInflater.from(this.context).inflate(this.layoutResId, container, false);
            bindView(imageCache, listeners, transform, view, item);
            view.setTag(item);
            container.addView(view);
            
            // Runs before the new item is put in the map, so the new view is bound once and each
            // older view is bound again.
            for (Object itemKey : viewsByItem.keySet()) {
                bindView(imageCache, listeners, transform, (View)viewsByItem.get(itemKey), itemKey);
            }
            viewsByItem.put(item, view);
            view.setOnClickListener(new ThumbNailItemClickListener(this, item));  
            // The runnable runs on the UI thread 100 ms later, after this call has returned.
            postDelayed(new ThumbNailScrollRunnable(this), 100L);
        }
    }

    public final void setDefaultLayout() {
        this.layoutResId = R.layout.user_media_image_thumb;
    }

    /**
     * An item that is present has its click listener cleared and its view removed, and then
     * dispatchEmpty is called; an item that is absent gets setSuccess(null) instead.
     */
    public final CallbackDispatcher removeItem(Object item) {
        View view = (View)this.viewsByItem.remove(item);
        CallbackDispatcher dispatcher = new CallbackDispatcher();
        
        if (view != null) {
            view.setOnClickListener(null);
            this.container.removeView(view);
            dispatcher.dispatchEmpty();
        }
        else {
            dispatcher.setSuccess(null);
        }
        
        return dispatcher;
    }

    public final EventBus3 getLoadState() {
        return loaderHelper.getBus();
    }

    public ThumbNailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbNailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.cacheAttrs);
        // Index 0 of the styleable array; it falls back to 0 when the attribute is missing.
        layoutResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        this.context = context;
        container = new LinearLayout(context, null);
        // -2 is WRAP_CONTENT for width and -1 is MATCH_PARENT for height, so the row grows
        // sideways and the scroll view can pan it.
        container.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
        // 5 is Gravity.RIGHT, which packs the thumbnails against the right edge.
        container.setGravity(5);
        addView(container);
    }
}
