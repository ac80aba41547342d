package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenterex.cache.SoftBitmapCache;
import com.fenterex.sdkutils.LazyLoadingImage;
import com.fenterex.sdkutils.notice.KeyValueStore;
import com.fenterex.sdkutils.notice.ValueTransform;

import kik.pikik2ghl.R;

/**
 * The strip of pictures picked so far in the card photo picker: each thumb loads its picture
 * from the picker's image cache.
 */
public class UserMediaImageThumbNailList extends ThumbNailListView {

    public UserMediaImageThumbNailList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultLayout();
    }

    public UserMediaImageThumbNailList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultLayout();
    }

    @Override
    protected void bindView(SoftBitmapCache imageCache, KeyValueStore listeners, ValueTransform transform, View view, Object item) {
        ((LazyLoadingImage) view.findViewById(R.id.user_media_thumb_image)).setImageSource(item, imageCache, listeners, transform);
    }
}
