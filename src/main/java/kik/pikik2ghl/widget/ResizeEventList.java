package kik.pikik2ghl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import kik.pikik2ghl.util.ProgressCallback;

/**
 * List view that stores its latest size change and hands it to the scroll listener on the next
 * draw, so the callback runs after the list has been drawn at its new size.
 */
public class ResizeEventList extends TransparentListView {
   private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
   int[] lastSize;
   private ProgressCallback scrollListener;

   public ResizeEventList(Context context, AttributeSet set) {
      super(context, set);
   }

   /**
    * Fading edges are turned off at both ends by returning zero strength.
    */
   @Override
   protected float getBottomFadingEdgeStrength() {
      return 0.0F;
   }

   @Override
   protected float getTopFadingEdgeStrength() {
      return 0.0F;
   }

   /**
    * Always reports window focus, whatever the real window state is.
    */
   @Override
   public boolean hasWindowFocus() {
      return true;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Reports the new and old height once after a size change has been drawn
      if(this.lastSize != null && this.scrollListener != null) {
         this.scrollListener.onProgress(this.lastSize[1], this.lastSize[3]);
         // While no listener is set, the stored size stays pending and is reported on the first
         // draw after one is set.
         this.lastSize = null;
      }

   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Entry order matters: onDraw reads index 1 as the new height and index 3 as the old height.
      this.lastSize = new int[]{width, height, oldWidth, oldHeight};
   }

   public final void setScrollListener(ProgressCallback listener) {
      this.scrollListener = listener;
   }
}
