package kik.pikik2ghl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * Networked image view that displays each loaded bitmap through a FadingImageDrawable; sizing is
 * left to the superclass.
 */
public class SquareNetworkedImageView extends KikNetworkedImageView {
   private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";

   public SquareNetworkedImageView(Context context) {
      super(context);
   }

   public SquareNetworkedImageView(Context context, AttributeSet set) {
      super(context, set);
   }

   public SquareNetworkedImageView(Context context, AttributeSet set, int defStyle) {
      super(context, set, defStyle);
   }

   /**
    * Final, so subclasses cannot swap the drawable type; the url is passed along with the bitmap.
    */
   @Override
   protected final BitmapPairDrawable createDrawable(Bitmap bitmap, String url) {
      return new FadingImageDrawable(bitmap, url);
   }
}
