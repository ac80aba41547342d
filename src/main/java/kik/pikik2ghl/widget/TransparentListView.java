package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list view drawn over its parent's background: no cache colour hint.
 */
public class TransparentListView extends ListView {
   public TransparentListView(Context context, AttributeSet set) {
      super(context, set);
      setCacheColorHint(0);
   }
}
