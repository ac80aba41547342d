package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import kik.pikik2ghl.R;

public class TabIconImageView extends ImageView {
   private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
   /**
    * The single custom state added to the drawable state while the tab is dark.
    */
   private static final int[] darkStateSet = new int[]{R.attr.state_dark};
   private boolean dark = false;

   public TabIconImageView(Context context, AttributeSet set) {
      this(context, set, 0);
   }

   public TabIconImageView(Context context, AttributeSet set, int defStyle) {
      super(context, set, defStyle);
   }

   public final void setDark(boolean dark) {
      // The state is refreshed only on an actual change, which avoids needless drawable state
      // rebuilds.
      if(this.dark != dark) {
         this.dark = dark;
         this.refreshDrawableState();
      }

   }

   @Override
   public int[] onCreateDrawableState(int extraSpace) {
      int[] state;
      if(this.dark) {
         // One extra slot is reserved because mergeDrawableStates writes into the array's spare
         // space and needs room for the dark state.
         state = super.onCreateDrawableState(extraSpace + 1);
         mergeDrawableStates(state, darkStateSet);
      } else {
         state = super.onCreateDrawableState(extraSpace);
      }

      return state;
   }
}
