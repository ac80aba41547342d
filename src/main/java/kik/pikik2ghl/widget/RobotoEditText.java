package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenterex.imageutil.ResourceNameResolver;

import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.TypefaceHelper;

/**
 * EditText that picks its font from a styleable attribute and, when the helper is ready, derives a
 * content description from the hint's resource name.
 */
public class RobotoEditText extends EditText {
   private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
   private static final String[] TorraBex_Encrypted_Strings = new String[]{"Only skids can\'t get plaintext. Credits to Nimbrel.", "0004100234000510006800133000410023500046000680013400055"};

   static {
      // Decodes every entry after the first in place: five digits per char, XORed with a rotating key
      for(int index = 1; index < TorraBex_Encrypted_Strings.length; ++index) {
         String encoded = TorraBex_Encrypted_Strings[index];
         String decoded = "";

         // The length - 4 bound only takes complete five-digit groups and ignores shorter trailing
         // digits; a 55-digit entry becomes 11 characters.
         for(int position = 0; position < encoded.length() - 4; position += 5) {
            // If a group is not a number, NumberFormatException is thrown during class
            // initialization and the class cannot be used.
            char code = (char)Integer.parseInt(encoded.substring(position, position + 5));
            int key;
            // The key index cycles 0 to 4 per character, so characters 0, 5 and 10 share the
            // default key.
            switch(position / 5 % 5) {
            case 1:
               key = 191;
               break;
            case 2:
               key = 103;
               break;
            case 3:
               key = 11;
               break;
            case 4:
               key = 200;
               break;
            case 5:
               key = 40;
               break;
            default:
               key = 104;
            }

            decoded = decoded + Character.toString((char)(key ^ code));
         }

         // Overwriting the entry in place means decoding happens once per class load; index 0 is
         // left as it is.
         TorraBex_Encrypted_Strings[index] = decoded;
      }

   }

   public RobotoEditText(Context context) {
      this(context, (AttributeSet)null);
   }

   public RobotoEditText(Context context, AttributeSet set) {
      // Calls the two-argument super rather than passing defStyle 0, which keeps EditText's
      // default edit-text style.
      super(context, set);
      this.initTypeface(context, set);
   }

   public RobotoEditText(Context context, AttributeSet set, int defStyle) {
      super(context, set, defStyle);
      this.initTypeface(context, set);
   }

   private void initTypeface(Context context, AttributeSet set) {
      int defaultStyle = 0;
      TypedArray array = context.obtainStyledAttributes(set, ResourceIds.Styleable.fontTypeAttrs);
      // Index 0 is the first attribute in fontTypeAttrs; -1 when it is absent, which falls through
      // to DEFAULT.
      int fontAttr = array.getInt(0, -1);
      array.recycle();
      Typeface typeface = this.getTypeface();
      int fontType;
      switch(fontAttr) {
      case 0:
         fontType = TypefaceHelper.Style.TWO;
         break;
      case 1:
         fontType = TypefaceHelper.Style.THREE;
         break;
      case 2:
         fontType = TypefaceHelper.Style.FOUR;
         break;
      case 3:
         fontType = TypefaceHelper.Style.FIVE;
         break;
      case 4:
         fontType = TypefaceHelper.Style.SIX;
         break;
      default:
         fontType = TypefaceHelper.Style.ONE;
      }

      int style;
      // Keeps the bold or italic style the superclass applied from XML; 0, the normal style, when
      // no typeface is set.
      if(typeface != null) {
         style = typeface.getStyle();
      } else {
         style = defaultStyle;
      }

      TypefaceHelper.applyTypeface(this, fontType, style);
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // Runs on every layout, but a description is set only while none exists, so the first one
      // derived stays.
      super.onLayout(changed, left, top, right, bottom);
      CharSequence hint = this.getHint();
      if(DeviceUtils.isHelperReady() && this.getContentDescription() == null && hint != null && !this.isInEditMode()) {
         String resourceName = ResourceNameResolver.lookupResourceName(hint.toString(), this.getResources());
         if(resourceName != null) {
            this.setContentDescription(TorraBex_Encrypted_Strings[1] + resourceName.toUpperCase());
         }
      }

   }
}
