/*
 * A text view that cuts its text to its own maximum line count and appends an ellipsis span,
 * measuring candidate text with StaticLayout instead of using the platform's ellipsize. setText
 * and onTextChanged capture the caller's text as originalText and mark it dirty, and setMaxLines
 * and configuration changes also mark it dirty. The next onMeasure, once the width is known,
 * builds the shortened text and writes it back through setText while updatingText is set, so the
 * shortened copy is not captured as the new original. A static initializer builds the ellipsis
 * text before any instance exists.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends RobotoTextView
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Corvane.", "08307" };
  private static final Spanned ellipsis;
  private final List listeners = new ArrayList();
  /**
   * Whether the text last written by onMeasure was cut short; each new result is compared against
   * it to detect a change.
   */
  private boolean ellipsized;
  private float lineSpacingExtra = 0.0F;
  private float lineSpacingMultiplier = 1.0F;
  /**
   * Mirrors the value given to setMaxLines and is what getMaxLines returns, so the default of 0
   * turns truncation off in onMeasure.
   */
  private int maxLinesValue;
  /**
   * The full text before truncation; each truncation starts again from this and never from the
   * text currently shown.
   */
  private Spanned originalText;
  private boolean textDirty;
  /**
   * True only while onMeasure writes its own result, so setText and onTextChanged leave
   * originalText alone during that write.
   */
  private boolean updatingText;

  /**
   * Only entries from index 1 on are rewritten, and index 1 becomes the ellipsis text; index 0 is
   * left as it is.
   */
  static
  {
    // Decodes the string table in place: each 5-digit group is a char XORed with a rotating key
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
    {
      String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String str2 = "";
      // The bound i4 < length - 4 means a trailing group shorter than five characters is ignored.
      for (int i4 = 0; i4 < str.length() - 4; i4 += 5)
      {
        char c = (char)Integer.parseInt(str.substring(i4, i4 + 5));
        int key;
        switch (i4 / 5 % 5)
        {
        case 1:
          key = 219;
          break;
        case 2:
          key = 151;
          break;
        case 3:
          key = 159;
          break;
        case 4:
          key = 137;
          break;
        case 5:
          key = 130;
          break;
        default:
          key = 85;
          break;
        }
        str2 = str2 + Character.toString((char)(key ^ c));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = str2;
    }
    ellipsis = new SpannedString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
  }

  @Override
  public void setText(CharSequence paramCharSequence, TextView.BufferType paramBufferType)
  {
    // Only Spanned input is captured here; other input is captured by onTextChanged, which the
    // superclass calls while setting text.
    if ((!this.updatingText) && ((paramCharSequence instanceof Spanned)))
    {
      this.originalText = ((Spanned)paramCharSequence);
      this.textDirty = true;
    }
    super.setText(paramCharSequence, paramBufferType);
  }

  @Override
  protected void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    super.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
    if (!this.updatingText)
    {
      // The text is rebuilt from its plain characters, so any spans are dropped here.
      this.originalText = new SpannedString(paramCharSequence.toString());
      this.textDirty = true;
    }
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // This first pass sets the measured width that createLayout depends on.
    super.onMeasure(paramInt1, paramInt2);
    if (this.textDirty)
    {
      int i = getMaxLines();
      Spanned localSpanned = this.originalText;
      if (localSpanned != null)
      {
        boolean bool;
        Layout localLayout;
        // A maximum of 0 skips truncation, and text that already fits is left whole.
        if ((i != 0) && ((localLayout = createLayout(localSpanned)).getLineCount() > i))
        {
          // Keeps the text up to the end of the last allowed line; with a maximum of 2,
          // getLineEnd(1) is the offset just past the second line.
          Spanned localSpanned2 = (Spanned)this.originalText.subSequence(0, localLayout.getLineEnd(i - 1));
          // Drop trailing newlines and characters until the text plus the ellipsis fits
          while ((localSpanned2.length() > 0)
              && ((localSpanned2.charAt(localSpanned2.length() - 1) == '\n')
              || (createLayout((Spanned)TextUtils.concat(new CharSequence[] { localSpanned2, ellipsis })).getLineCount() > i)))
          {
            // Each pass drops one character and builds a fresh layout, so the cost grows with how
            // much text must be trimmed.
            localSpanned2 = (Spanned)localSpanned2.subSequence(0, localSpanned2.toString().length() - 1);
          }
          localSpanned = (Spanned)TextUtils.concat(new CharSequence[] { localSpanned2, ellipsis });
          bool = true;
        }
        else
        {
          bool = false;
        }
        // Skipping setText when the text is unchanged avoids a needless relayout, and the finally
        // block clears the flag even if setText throws.
        if (!localSpanned.equals(getText()))
        {
          this.updatingText = true;
          try
          {
            setText(localSpanned);
          }
          finally
          {
            this.updatingText = false;
          }
        }
        this.textDirty = false;
        if (bool != this.ellipsized)
        {
          this.ellipsized = bool;
          for (Object localObject : this.listeners)
          {
          }
        }
      }
      // Measures again because the text may have just been replaced.
      super.onMeasure(paramInt1, paramInt2);
    }
  }

  public EllipsizingTextView(Context paramContext)
  {
    this(paramContext, null);
  }

  public EllipsizingTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, 0);
  }

  public EllipsizingTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    // Calls the superclass directly because this class's own setEllipsize ignores every call,
    // which keeps platform ellipsizing off.
    super.setEllipsize(null);
  }

  private Layout createLayout(Spanned paramSpanned)
  {
    // The width available for text is the measured width minus the horizontal padding, so this is
    // only meaningful after super.onMeasure has run.
    return new StaticLayout(paramSpanned, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
  }

  @Override
  public int getMaxLines()
  {
    return this.maxLinesValue;
  }

  @Override
  protected void onConfigurationChanged(Configuration paramConfiguration)
  {
    this.textDirty = true;
    super.onConfigurationChanged(paramConfiguration);
  }

  /**
   * Ignores every call, so the only truncation comes from onMeasure.
   */
  @Override
  public void setEllipsize(TextUtils.TruncateAt paramTruncateAt)
  {
  }

  @Override
  public void setLineSpacing(float paramFloat1, float paramFloat2)
  {
    // Stored so that createLayout measures with the same spacing the view draws with; this does
    // not mark the text dirty.
    this.lineSpacingExtra = paramFloat1;
    this.lineSpacingMultiplier = paramFloat2;
    super.setLineSpacing(paramFloat1, paramFloat2);
  }

  @Override
  public void setMaxLines(int paramInt)
  {
    super.setMaxLines(paramInt);
    this.maxLinesValue = paramInt;
    this.textDirty = true;
  }
}
