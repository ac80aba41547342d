/*
 * Returns one of four drawable resource ids at random, each with the same chance.
 */
package kik.pikik2ghl.util;

import java.util.Random;

import kik.pikik2ghl.R;

public final class RandomDrawablePicker {

   private static final int[] drawableIds = new int[]{R.drawable.blue_cone,R.drawable.green_ps,R.drawable.orange_ps,R.drawable.pink_cone};
   /**
    * One Random is shared by every call; java.util.Random can be used from several threads at
    * once.
    */
   private static final Random random = new Random();


   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
   public static int pickDrawableId() {
      // nextInt(4) gives 0 to 3 with equal chance, so each drawable is picked about a quarter of
      // the time.
      return drawableIds[random.nextInt(drawableIds.length)];
   }
}
