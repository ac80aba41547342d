/*
 * An AutoCompleteTextView that sets a TypefaceHelper style chosen by an integer layout attribute
 * while keeping the current typeface's style flags. It shows suggestions at any text length. The
 * one-argument constructor has no attributes and skips the typeface step.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.util.TypefaceHelper;

public class KikAutoCompleteTextView
  extends AutoCompleteTextView
{
  public KikAutoCompleteTextView(Context paramContext)
  {
    super(paramContext);
  }

  public KikAutoCompleteTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    applyTypefaceAttrs(paramContext, paramAttributeSet);
  }

  public KikAutoCompleteTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    applyTypefaceAttrs(paramContext, paramAttributeSet);
  }

  private void applyTypefaceAttrs(Context paramContext, AttributeSet paramAttributeSet)
  {
    int k = 0;
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, ResourceIds.Styleable.fontTypeAttrs);
    // A missing attribute returns -1, which reaches the default case and uses Style.ONE.
    int i = localTypedArray.getInt(0, -1);
    localTypedArray.recycle();
    Typeface localTypeface = getTypeface();
    int j;
    // Attribute values 0 to 4 map in order to styles TWO to SIX; any other value gets ONE.
    switch (i)
    {
    case 0:
      j = TypefaceHelper.Style.TWO;
      break;
    case 1:
      j = TypefaceHelper.Style.THREE;
      break;
    case 2:
      j = TypefaceHelper.Style.FOUR;
      break;
    case 3:
      j = TypefaceHelper.Style.FIVE;
      break;
    case 4:
      j = TypefaceHelper.Style.SIX;
      break;
    default:
      j = TypefaceHelper.Style.ONE;
      break;
    }
    // The existing typeface's style, such as bold or italic, is passed along; with no typeface,
    // style 0 is used.
    TypefaceHelper.applyTypeface(this, j, localTypeface != null ? localTypeface.getStyle() : k);
  }

  @Override
  public boolean enoughToFilter()
  {
    // Returning true removes the threshold check, so filtering runs even on empty text.
    return true;
  }
}
