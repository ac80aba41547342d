/*
 * An EditText that calls a listener when the user lifts a finger on it while focused and no soft
 * keyboard appears to be open. It can also remove IME_FLAG_NO_ENTER_ACTION from the EditorInfo
 * given to the keyboard, and it lets a listener take over key events before the IME. Listeners are
 * set through setters. enableStripNoEnterAction only has an effect on input connections created
 * after it is called.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class ImeAwareEditText
  extends RobotoEditText
{
  private KeyboardHiddenListener keyboardHiddenListener;
  private DisplayMetrics displayMetrics;
  private Rect visibleFrame = new Rect();
  private boolean stripNoEnterAction = false;
  private PreImeKeyListener preImeKeyListener;

  public ImeAwareEditText(Context paramContext)
  {
    this(paramContext, null);
  }

  public ImeAwareEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.displayMetrics = getResources().getDisplayMetrics();
  }

  public ImeAwareEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.displayMetrics = getResources().getDisplayMetrics();
  }

  public final void enableStripNoEnterAction()
  {
    this.stripNoEnterAction = true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Action 1 is ACTION_UP. The check runs only when the view already has focus.
    if ((paramMotionEvent.getAction() == 1) && (isFocused()))
    {
      // The check fires only for an enabled view with editable text that acts as a text editor.
      boolean bool = (getText() instanceof Editable) && (onCheckIsTextEditor());
      int k;
      if ((bool) && (isEnabled())) {
        k = 1;
      } else {
        k = 0;
      }
      if (k != 0)
      {
        // The same Rect is reused on each touch instead of allocating a new one.
        Rect localRect = this.visibleFrame;
        getWindowVisibleDisplayFrame(localRect);
        // The visible frame reaching the screen bottom means no soft keyboard is shown
        int l = this.displayMetrics.heightPixels - this.visibleFrame.bottom;
        // Example: screen height 1920 with visible bottom 1920 gives 0, under 50, so the listener
        // fires. A keyboard 800 px tall gives bottom 1120 and a gap of 800, so it does not fire.
        if ((l < 50) && (this.keyboardHiddenListener != null)) {
          this.keyboardHiddenListener.onKeyboardHidden();
        }
      }
    }
    // The event always reaches super, so cursor placement and normal touch handling still happen.
    boolean bool1 = super.onTouchEvent(paramMotionEvent);
    return bool1;
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo paramEditorInfo)
  {
    InputConnection localInputConnection = super.onCreateInputConnection(paramEditorInfo);
    // The flag is changed after super has filled in the EditorInfo, so this change overrides
    // super's value. The mask 0xBFFFFFFF keeps every bit except 0x40000000.
    if ((this.stripNoEnterAction) && (paramEditorInfo != null)) {
      // Clears IME_FLAG_NO_ENTER_ACTION
      paramEditorInfo.imeOptions = (0xBFFFFFFF & paramEditorInfo.imeOptions);
    }
    return localInputConnection;
  }

  public final void setKeyboardHiddenListener(KeyboardHiddenListener paramKeyboardHiddenListener)
  {
    this.keyboardHiddenListener = paramKeyboardHiddenListener;
  }

  public final void setPreImeKeyListener(PreImeKeyListener paramPreImeKeyListener)
  {
    this.preImeKeyListener = paramPreImeKeyListener;
  }

  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent paramKeyEvent)
  {
    // A set listener fully replaces the default pre-IME handling, and its return value is what the
    // dispatch reports.
    return this.preImeKeyListener != null
        ? this.preImeKeyListener.onPreImeKey(paramKeyEvent)
        : super.dispatchKeyEventPreIme(paramKeyEvent);
  }

  public static abstract interface PreImeKeyListener
  {
    public abstract boolean onPreImeKey(KeyEvent paramKeyEvent);
  }

  public static abstract interface KeyboardHiddenListener
  {
    public abstract void onKeyboardHidden();
  }
}
