/*
 * Supplies a preset Paint that erases: shapes drawn with it make the covered pixels of the target
 * fully transparent instead of painting a colour onto them.
 */
package kik.pikik2ghl.util;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

final class ClearPaint extends Paint {

   ClearPaint() {
      this.setAntiAlias(true);
      this.setDither(true);
      this.setFilterBitmap(true);
      this.setStyle(Style.FILL);
      this.setColor(0);
      // CLEAR mode writes zero colour and zero alpha whatever the source is, so the colour set
      // above does not change the result; the fill style makes the whole shape erase, not just its
      // outline.
      this.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
   }

   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
}
