/*
 * A TextView whose measure pass, if it throws IndexOutOfBoundsException, retries once after
 * replacing the text with its plain String form.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JBSafeTextView
  extends TextView
{
  public JBSafeTextView(Context paramContext)
  {
    this(paramContext, null);
  }

  public JBSafeTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public JBSafeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    try
    {
      // A second failure in the retry is not caught and propagates to the caller.
      super.onMeasure(paramInt1, paramInt2);
    }
    catch (IndexOutOfBoundsException localIndexOutOfBoundsException)
    {
      // Retry with the text as a plain string
      setText(getText().toString());
      super.onMeasure(paramInt1, paramInt2);
    }
  }
}
