package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import kik.pikik2ghl.ResourceIds;

/**
 * FrameLayout whose width follows the root view's measured width plus widthOffset, rechecked on
 * each global layout.
 */
public class ScreenWidthContainer extends FrameLayout {
   private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
   private boolean pendingWidthUpdate;
   private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
   int widthOffset;

   public ScreenWidthContainer(Context context, AttributeSet set) {
      this(context, set, 0);
   }

   public ScreenWidthContainer(Context context, AttributeSet set, int defStyle) {
      super(context, set, defStyle);
      this.pendingWidthUpdate = false;
      this.layoutListener = new ShitfulseProtectedCall(this);
      TypedArray array = context.obtainStyledAttributes(set, ResourceIds.Styleable.widthOffsetAttrs);
      // The offset is in pixels and may be negative; it is 0 when the attribute is not set.
      this.widthOffset = array.getDimensionPixelOffset(0, 0);
      array.recycle();
   }

   // Sizes the container to the root view's width plus the configured offset
   static void updateWidthFromRoot(ScreenWidthContainer container) {
      View rootView = container.getRootView();
      if(rootView != null) {
         // Clamped at 0: a root width of 1080 with an offset of -40 gives 1040, and an offset of
         // -1200 gives 0.
         int width = Math.max(0, rootView.getMeasuredWidth() + container.widthOffset);
         ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
         // Writing only on change matters because setLayoutParams requests a layout, and an
         // unconditional call from a layout listener would start a new pass every time.
         if(layoutParams.width != width) {
            layoutParams.width = width;
            // -1 is MATCH_PARENT.
            layoutParams.height = -1;
            container.setLayoutParams(layoutParams);
         }
      }
   }

   private void removeLayoutListener() {
      this.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Removing first prevents a duplicate registration if the view is attached again.
      this.removeLayoutListener();
      this.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.removeLayoutListener();
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      // Only the first setLayoutParams call after inflation is changed to use the display width.
      this.pendingWidthUpdate = true;
   }

   @Override
   public void setLayoutParams(ViewGroup.LayoutParams params) {
      if(this.pendingWidthUpdate) {
         // The flag is cleared even when params is null, so no later call gets the display width.
         this.pendingWidthUpdate = false;
         if(params != null) {
            int widthPixels = this.getContext().getResources().getDisplayMetrics().widthPixels;
            if(widthPixels > 0) {
               params.width = widthPixels;
            }
         }
      }

      super.setLayoutParams(params);
   }
}
