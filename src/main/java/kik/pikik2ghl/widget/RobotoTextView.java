package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenterex.imageutil.ResourceNameResolver;

import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.TypefaceHelper;

/**
 * TextView with the same font selection as RobotoEditText, plus a content description derived from
 * each text that matches a resource name.
 */
public class RobotoTextView extends TextView {
   private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
   private static final String[] TorraBex_Encrypted_Strings = new String[]{"Only skids can\'t get plaintext. Credits to Nimbrel.", "0015900126002120003300209001590012700201000330021000129"};

   static {
      // Decodes every entry after the first in place: five digits per char, XORed with a rotating key
      for(int index = 1; index < TorraBex_Encrypted_Strings.length; ++index) {
         String encoded = TorraBex_Encrypted_Strings[index];
         String decoded = "";

         for(int position = 0; position < encoded.length() - 4; position += 5) {
            char code = (char)Integer.parseInt(encoded.substring(position, position + 5));
            int key;
            switch(position / 5 % 5) {
            case 1:
               key = 43;
               break;
            case 2:
               key = 128;
               break;
            case 3:
               key = 110;
               break;
            case 4:
               key = 156;
               break;
            case 5:
               key = 17;
               break;
            default:
               key = 222;
            }

            decoded = decoded + Character.toString((char)(key ^ code));
         }

         TorraBex_Encrypted_Strings[index] = decoded;
      }

   }

   public RobotoTextView(Context context) {
      this(context, (AttributeSet)null);
   }

   public RobotoTextView(Context context, AttributeSet set) {
      // The one- and two-argument constructors chain here with defStyle 0, so font setup runs
      // exactly once.
      this(context, set, 0);
   }

   public RobotoTextView(Context context, AttributeSet set, int defStyle) {
      super(context, set, defStyle);
      int defaultStyle = 0;
      TypedArray array = context.obtainStyledAttributes(set, ResourceIds.Styleable.fontTypeAttrs);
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
      if(typeface != null) {
         style = typeface.getStyle();
      } else {
         style = defaultStyle;
      }

      TypefaceHelper.applyTypeface(this, fontType, style);
   }

   @Override
   public void setText(CharSequence text, BufferType type) {
      super.setText(text, type);
      // TextView may call setText during construction from XML text; the static block has already
      // run by then, so entry 1 is decoded.
      if(!this.isInEditMode() && DeviceUtils.isHelperReady() && text != null) {
         String resourceName = ResourceNameResolver.lookupResourceName(text.toString(), this.getResources());
         if(resourceName != null) {
            // There is no null check on the current description, so every matching text overwrites
            // the one set before.
            this.setContentDescription(TorraBex_Encrypted_Strings[1] + resourceName.toUpperCase());
         }
      }

   }
}
